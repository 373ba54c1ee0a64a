/*
 * Implementers are told the new orientation as an int.
 */
package unnamed;

public interface OrientationAware {
    void onOrientationChanged(int orientation);
}
