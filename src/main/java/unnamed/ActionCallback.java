/*
 * Holds Listener, a one-method callback whose onFinish is called once some action is done.
 */
package unnamed;

public class ActionCallback {

    public interface Listener {
        void onFinish();
    }
}
