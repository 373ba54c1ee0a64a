/*
 * Caches notes in memory under "courseId/questionId" keys, e.g. course 3 and question 100 give
 * "3/100"; putting again replaces that note, and access is synchronized on the instance.
 */
package unnamed;

import com.vallenix.android.question.common.data.Note;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's notes known on this device, by course and question.
 */
public class NoteManager {

    private static final NoteManager instance = new NoteManager();

    private final Map<String, Note> notes = new HashMap<>();

    public static NoteManager getInstance() {
        return instance;
    }

    public synchronized void putNote(int courseId, Note note) {
        notes.put(courseId + "/" + note.getQuestionId(), note);
    }

    public synchronized void removeNote(int courseId, int questionId) {
        notes.remove(courseId + "/" + questionId);
    }
}
