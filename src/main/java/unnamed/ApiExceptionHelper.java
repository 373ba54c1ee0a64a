/*
 * Reads the status out of an API failure; a plain ApiException, such as the one syncCall throws
 * when offline, gives 0.
 */
package unnamed;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;

public class ApiExceptionHelper {

    /**
     * The HTTP status of the failure, or 0 when it is not one.
     */
    public static int getStatusCode(ApiException exception) {
        return exception instanceof HttpStatusException ? ((HttpStatusException) exception).getStatusCode() : 0;
    }
}
