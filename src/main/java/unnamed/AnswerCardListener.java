/*
 * A callback from an answer card to its host, passing the chosen entry's index.
 */
package unnamed;

/**
 * The screen behind an answer card: opens the question at that index.
 */
public interface AnswerCardListener {

    void selectQuestion(int index);
}
