/*
 * Both callbacks do nothing by default, so implementers override only what they need.
 */
package unnamed;

/**
 * Told when its page of a pager is shown or left.
 */
public interface PageVisibleListener {

    default void onPageVisible() {
    }

    default void onPageHidden() {
    }
}
