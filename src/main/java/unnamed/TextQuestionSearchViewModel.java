/*
 * Provides the one request the base QuestionSearchViewModel leaves abstract, a plain text search.
 */
package unnamed;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchResult;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;

/**
 * Questions whose text matches the keyword.
 */
public class TextQuestionSearchViewModel extends QuestionSearchViewModel {

    @Override
    protected Observable<BaseRsp<SearchResult<Question>>> search(int offset, int limit) {
        // tiCourse and keyword come from the base class, and offset and limit are passed through
        // unchanged as the page window.
        return Api.getInstance().searchQuestions(tiCourse, keyword, offset, limit);
    }
}
