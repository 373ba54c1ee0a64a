/*
 * Subclasses build the OkHttp Request in createRequest; syncCall executes it, unwraps the BaseRsp
 * envelope and converts its data to the type given at construction. call runs syncCall on the HTTP
 * listener's executor, showing the optional progress dialog first. On the activity's UI thread it
 * then dismisses that dialog before onSuccess or onError runs. Every failure reaches onError as an
 * ApiException.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request of the app's own request classes, on the app's HTTP client: the response envelope's
 * data is the result. call() runs it in the background with its progress dialog, if any, and
 * hands the result back on the main thread; syncCall() runs it on the caller's thread.
 */
public abstract class ApiRequest<T> {

    protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Void.class makes every call yield null, whatever the data holds.
     */
    private final Type dataType;
    private final ApiCallback<T> callback;

    protected ApiRequest(Type dataType, ApiCallback<T> callback) {
        this.dataType = dataType;
        this.callback = callback;
    }

    protected abstract Request createRequest();

    protected static RequestBody json(Object body) {
        return RequestBody.create(JSON, JsonMapper.getInstance().toJson(body));
    }

    /**
     * Null means no dialog. A subclass that returns a class must be called with an FbActivity,
     * because call casts the activity to reach its DialogManager.
     */
    public Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
        return null;
    }

    public T syncCall(Activity activity) throws ApiException {
        HttpClientManager.HttpClientListener listener = HttpClientManager.getInstance().getListener();
        // Checked before any request is made, so an offline call fails fast with a plain
        // ApiException that carries no status.
        if (!listener.isNetworkConnected()) {
            throw new ApiException("network unavailable");
        }
        try (Response response = HttpClientManager.getInstance().getClient().newCall(createRequest()).execute()) {
            String body = response.body().string();
            // An empty body parses to no envelope, and the call then counts as a success with a
            // null result.
            BaseRsp<JsonElement> rsp = body.isEmpty() ? null
                    : JsonMapper.getInstance().fromJson(body, new TypeToken<BaseRsp<JsonElement>>() { }.getType());
            if (rsp != null && !rsp.isSuccess()) {
                throw new ApiException(rsp.getMessage());
            }
            // Data is first read as a raw JsonElement and only then converted to dataType, so one
            // envelope type serves every request.
            T result = rsp == null || rsp.getData() == null || dataType == Void.class ? null
                    : JsonMapper.getInstance().getGson().fromJson(rsp.getData(), dataType);
            listener.onResponse(this, response, result);
            return result;
        } catch (ApiException e) {
            // Rethrown as it is, so the envelope's message and the exception's type aren't wrapped
            // again below.
            throw e;
        } catch (IOException | RuntimeException e) {
            // String.valueOf turns a missing message into the text null instead of passing null
            // on.
            throw new ApiException(String.valueOf(e.getMessage()));
        }
    }

    public void call(Activity activity) {
        Class<? extends FbProgressDialogFragment> dialogClass = getProgressDialogClass();
        if (dialogClass != null) {
            ((FbActivity) activity).getDialogManager().show(dialogClass);
        }
        HttpClientManager.getInstance().getListener().execute(() -> {
            // done is assigned on two paths, so it is copied into then, which the UI lambda can
            // capture as effectively final.
            Runnable done;
            try {
                T result = syncCall(activity);
                done = () -> onSuccess(result);
            } catch (ApiException e) {
                done = () -> onError(e);
            }
            Runnable then = done;
            activity.runOnUiThread(() -> {
                if (dialogClass != null) {
                    ((FbActivity) activity).getDialogManager().dismiss(dialogClass);
                }
                then.run();
            });
        });
    }

    /**
     * A status is first offered to the callback, then to the app's status handling; if neither
     * takes it, the request failed.
     */
    private void onError(ApiException e) {
        if (e instanceof HttpStatusException) {
            HttpStatusException statusException = (HttpStatusException) e;
            // This short-circuits: when the callback takes the status, the app-wide onStatusCode
            // is never consulted. A 401 that the callback ignores goes on to onStatusCode.
            if ((callback != null && callback.onHttpStatusException(statusException))
                    || HttpClientManager.getInstance().getListener().onStatusCode(statusException.getStatusCode(), e)) {
                return;
            }
        }
        onFailed(e);
    }

    protected void onSuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void onFailed(ApiException exception) {
        Log.w("ApiRequest", getClass().getSimpleName() + " failed", exception);
    }
}
