/*
 * Runs a question search by image. Each page request rebuilds the multipart part from the file, so
 * every page uploads the picture again along with the course, offset and limit.
 */
package unnamed;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchResult;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Questions that match a picture: the keyword is the picture's file path, and the picture is
 * uploaded with the search.
 */
public class PicQuestionSearchViewModel extends QuestionSearchViewModel {

    @Override
    protected Observable<BaseRsp<SearchResult<Question>>> search(int offset, int limit) {
        File file = new File(keyword);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return Api.getInstance().searchPicture(tiCourse, image, offset, limit);
    }
}
