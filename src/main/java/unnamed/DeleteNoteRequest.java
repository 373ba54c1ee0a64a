/*
 * Sends a DELETE for one note of a course, with the question id as a query parameter. There is no
 * callback, and any body is read as Void.
 */
package unnamed;

import okhttp3.Request;

public class DeleteNoteRequest extends ApiRequest<Void> {

    private final int courseId;
    private final int questionId;
    private final int noteId;

    public DeleteNoteRequest(int courseId, int questionId, int noteId) {
        super(Void.class, null);
        this.courseId = courseId;
        this.questionId = questionId;
        this.noteId = noteId;
    }

    /**
     * Lets whoever receives this request learn which course it was for.
     */
    public int getRequestCourseId() {
        return courseId;
    }

    @Override
    protected Request createRequest() {
        // For example, course 5, note 9 and question 3 give the base URL followed by
        // "android/5/notes/9?questionId=3".
        return new Request.Builder().url(HttpSettings.getBaseUrl() + "android/" + courseId + "/notes/" + noteId
                + "?questionId=" + questionId).delete().build();
    }
}
