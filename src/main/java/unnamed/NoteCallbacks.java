/*
 * Handler is a raw ApiCallback subclass that adds nothing of its own.
 */
package unnamed;

/**
 * Callbacks of the note requests; a Handler takes the saved note as it comes.
 */
public class NoteCallbacks {

    @SuppressWarnings("rawtypes")
    public static class Handler extends ApiCallback {
    }
}
