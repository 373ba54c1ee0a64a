/*
 * Tags each line with the implementing runtime class's simple name, which is empty for anonymous
 * classes.
 */
package unnamed;

/**
 * A view that writes debug lines under its class name.
 */
public interface LoggableView {

    default void d(String msg) {
        AppLogger.log(getClass().getSimpleName(), msg);
    }
}
