/*
 * Builds a PUT request for a note through the ApiRequest base class. The optional callback is
 * handed to that base class.
 */
package unnamed;

import com.vallenix.android.question.common.data.Note;

import okhttp3.Request;

/**
 * Result type Note: the response body is read as a Note.
 */
public class UpdateNoteRequest extends ApiRequest<Note> {

    private final int courseId;
    private final int noteId;
    private final Note note;

    public UpdateNoteRequest(int courseId, int noteId, Note note, ApiCallback<Note> callback) {
        super(Note.class, callback);
        this.courseId = courseId;
        this.noteId = noteId;
        this.note = note;
    }

    public UpdateNoteRequest(int courseId, int noteId, Note note) {
        // Without a callback, the base class receives null.
        this(courseId, noteId, note, null);
    }

    @Override
    protected Request createRequest() {
        // No slash is added before "android/", so the base URL must end with one. With course 3
        // and note 7 the path is "android/3/notes/7". The body is the note serialized by json().
        return new Request.Builder().url(HttpSettings.getBaseUrl() + "android/" + courseId + "/notes/" + noteId).put(json(note)).build();
    }
}
