/*
 * A single-method consumer of one value, usable as a lambda target.
 */
package unnamed;

public interface Callback<T> {
    void accept(T value);
}
