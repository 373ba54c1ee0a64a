/*
 * A base callback whose defaults do nothing. Returning false from onHttpStatusException passes the
 * status on to the request's own handling; subclasses override only what they need.
 */
package unnamed;

import com.vallenix.android.network.exception.HttpStatusException;

/**
 * Told the result of a request. onHttpStatusException returns whether it handled that status.
 */
public class ApiCallback<T> {

    public void onSuccess(T result) {
    }

    public boolean onHttpStatusException(HttpStatusException exception) {
        return false;
    }
}
