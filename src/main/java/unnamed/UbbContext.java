/*
 * An immutable value pair handed to UBB rendering.
 */
package unnamed;

/**
 * Where a piece of UBB belongs: the course prefix and the question.
 */
public class UbbContext {

    /**
     * The fields are public and final, set once by the constructor.
     */
    public final String prefix;
    public final long questionId;

    public UbbContext(String prefix, long questionId) {
        this.prefix = prefix;
        this.questionId = questionId;
    }
}
