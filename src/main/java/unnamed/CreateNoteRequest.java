/*
 * Posts a note as JSON to its course's notes endpoint and hands the response, read as a Note, to
 * the given callback.
 */
package unnamed;

import com.vallenix.android.question.common.data.Note;

import okhttp3.Request;

/**
 * Creates the note of its question; 409 when that question has one already.
 */
public class CreateNoteRequest extends ApiRequest<Note> {

    private final int courseId;
    private final Note note;

    public CreateNoteRequest(int courseId, Note note, ApiCallback<Note> callback) {
        super(Note.class, callback);
        this.courseId = courseId;
        this.note = note;
    }

    @Override
    protected Request createRequest() {
        // For example, with course 5 the URL is the base URL followed by "android/5/notes".
        return new Request.Builder().url(HttpSettings.getBaseUrl() + "android/" + courseId + "/notes").post(json(note)).build();
    }
}
