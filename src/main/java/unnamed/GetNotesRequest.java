/*
 * Builds a GET for the notes on a set of questions in one course; the response is parsed as a list
 * of Note.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.question.common.data.Note;

import java.util.List;

import okhttp3.Request;

/**
 * The user's notes on the questions: one entry per question, null where there is none.
 */
public class GetNotesRequest extends ApiRequest<List<Note>> {

    private final int courseId;
    private final int[] questionIds;

    public GetNotesRequest(int courseId, int[] questionIds) {
        super(new TypeToken<List<Note>>() { }.getType(), null);
        this.courseId = courseId;
        this.questionIds = questionIds;
    }

    @Override
    protected Request createRequest() {
        StringBuilder ids = new StringBuilder();
        // Joins the ids with commas. For example, {3, 7} gives 3,7 and the URL ends
        // /notes?questionIds=3,7, while an empty array leaves the parameter empty.
        for (int id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return new Request.Builder().url(HttpSettings.getBaseUrl() + "android/" + courseId + "/notes?questionIds=" + ids).build();
    }
}
