/*
 * A generic one-call callback: invoke takes a value of type T and returns an R.
 */
package unnamed;

/**
 * Gets the advert popup that was loaded (or null) and answers whether it was shown.
 */
public interface AdvertDialogCallback<T, R> {

    R invoke(T info);
}
