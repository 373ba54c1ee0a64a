/*
 * Three states of a load; only SUCCESS answers true to isSuccess.
 */
package unnamed;

public enum LoadState {
    LOADING, SUCCESS, FAILED;

    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
