/*
 * Keeps a list of activity classes and, given a path, builds and starts an intent for the one
 * whose route pattern matches with the highest priority. init stores the application context used
 * when no context is given, and RouterInitializer registers the activities. open goes through
 * resolve, which relies on trim and match. The started activity calls inject, which reads its
 * extras back into fields through convert.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens activities by path. Each registered @Route pattern is matched segment by segment, "{name}"
 * segments taking any value; the path's variables, query and request parameters travel as intent
 * extras (strings, or JSON for other objects) and fill the activity's @PathVariable and
 * @RequestParam fields. A path that no activity serves is reported and nothing opens.
 */
public class Router {

    private static final String TAG = "Router";
    private static final Router instance = new Router();

    /**
     * Registration order matters only for ties: with equal priority the first registered match
     * wins, because a later match needs a strictly higher priority to replace it.
     */
    private final List<Class<? extends Activity>> routes = new ArrayList<>();
    /**
     * Application context from init, used by open when the caller passes null. It is null until
     * init runs.
     */
    private Context context;

    public static Router getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Registering the same activity again has no effect.
     */
    public void register(Class<? extends Activity> activityClass) {
        if (!routes.contains(activityClass)) {
            routes.add(activityClass);
        }
    }

    public boolean open(Context context, String url) {
        return open(context, new RouteRequest.Builder().path(url).build());
    }

    /**
     * Falls back to the init context when none is given. Returns false only when no route matches.
     */
    public boolean open(Context context, RouteRequest request) {
        if (context == null) {
            context = this.context;
        }
        Intent intent = resolve(context, request);
        if (intent == null) {
            return false;
        }
        // A result is requested only from an activity context with a nonzero request code.
        // Otherwise the code is dropped and a plain start is used, adding FLAG_ACTIVITY_NEW_TASK
        // outside an activity, because Android requires it to start an activity from a
        // non-activity context.
        if (request.requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, request.requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Opens the request from a fragment, whose onActivityResult gets the request code's result.
     */
    public boolean open(Fragment fragment, RouteRequest request) {
        // Unlike the context overload, this always uses startActivityForResult, even for a request
        // code of 0. requireContext throws if the fragment is not attached.
        Intent intent = resolve(fragment.requireContext(), request);
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, request.requestCode);
        return true;
    }

    /**
     * The intent for the activity that serves the request's path, or null when none does.
     */
    public Intent resolve(Context context, RouteRequest request) {
        // Only the URI's path takes part in matching. Scheme and host are ignored, and the query
        // comes back later as extras.
        Uri uri = Uri.parse(request.path);
        // Example: "/question/42/" trims to "question/42" and splits into ["question", "42"]. An
        // empty path gives [""], a single empty segment.
        String[] segments = trim(uri.getPath()).split("/");
        Class<? extends Activity> target = null;
        Map<String, String> variables = null;
        // Starts below every int so the first match always wins. After that only a strictly higher
        // priority replaces it, across all patterns of all routes.
        int best = Integer.MIN_VALUE;
        for (Class<? extends Activity> activityClass : routes) {
            Route route = activityClass.getAnnotation(Route.class);
            for (String pattern : route.value()) {
                Map<String, String> matched = match(trim(pattern).split("/"), segments);
                // Example: with "question/{id}" at priority 0 and "question/new" at priority 1,
                // the path "question/new" matches both and the second wins, while "question/42"
                // matches only the first and gives {id=42}.
                if (matched != null && route.priority() > best) {
                    best = route.priority();
                    target = activityClass;
                    variables = matched;
                }
            }
        }
        if (target == null) {
            Log.w(TAG, "no route serves " + request.path);
            return null;
        }
        Intent intent = new Intent(context, target);
        // Extras go in three layers, and a later layer overwrites an earlier key: path variables,
        // then query parameters, then request params.
        intent.addFlags(request.flags);
        for (Map.Entry<String, String> entry : variables.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        for (Map.Entry<String, Object> entry : request.params.entrySet()) {
            Object value = entry.getValue();
            // Null params are skipped rather than written as extras.
            if (value == null) {
                continue;
            }
            // Strings, numbers and booleans become their text, so 5 becomes "5". Any other object
            // is written as JSON, so every extra set here is a String, and convert turns it back
            // into the field's type.
            boolean plain = value instanceof String || value instanceof Number || value instanceof Boolean;
            intent.putExtra(entry.getKey(), plain ? String.valueOf(value) : JsonMapper.getInstance().toJson(value));
        }
        return intent;
    }

    /**
     * Strips every leading and trailing slash, not just one, so "//a/b//" gives "a/b". A null path
     * becomes the empty string.
     */
    private static String trim(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    /**
     * Returns the captured variables, or an empty map for a match without variables. Returns null
     * when the segment counts differ or a literal segment differs; literal comparison is
     * case-sensitive.
     */
    private static Map<String, String> match(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) {
            return null;
        }
        Map<String, String> variables = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                // Variable segments are URL-decoded and their braces are stripped from the key, so
                // "a%20b" under "{name}" gives name="a b".
                variables.put(pattern[i].substring(1, pattern[i].length() - 1), Uri.decode(segments[i]));
            } else if (!pattern[i].equals(segments[i])) {
                return null;
            }
        }
        return variables;
    }

    /**
     * Fills the activity's @PathVariable and @RequestParam fields from its intent's extras.
     */
    public void inject(Activity activity) {
        // When the intent has no extras, no field is filled.
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (Field field : ReflectUtils.getAllFields(activity.getClass())) {
            String name = field.getName();
            RequestParam requestParam = field.getAnnotation(RequestParam.class);
            if (field.getAnnotation(PathVariable.class) == null && requestParam == null) {
                continue;
            }
            // The field name is the primary key. A @RequestParam with a nonempty alternate falls
            // back to that key only when the field name is absent from the extras.
            if (!extras.containsKey(name) && requestParam != null && !requestParam.alternate().isEmpty()) {
                name = requestParam.alternate();
            }
            if (!extras.containsKey(name)) {
                continue;
            }
            // A failed conversion or assignment, such as non-numeric text for an int field, is
            // logged. That field keeps its current value, and the other fields are still filled.
            try {
                field.setAccessible(true);
                field.set(activity, convert(extras.get(name), field));
            } catch (Exception e) {
                Log.w(TAG, "cannot fill " + field, e);
            }
        }
    }

    /**
     * Non-string values and String fields pass through unchanged. Text is parsed for int, long,
     * boolean, double and float, primitive or boxed; boolean text other than "true" in any case
     * gives false. Any other type is read as JSON with the field's generic type, so List<Long>
     * keeps its element type.
     */
    private static Object convert(Object value, Field field) {
        Class<?> type = field.getType();
        if (!(value instanceof String) || type == String.class) {
            return value;
        }
        String text = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        }
        return JsonMapper.getInstance().fromJson(text, field.getGenericType());
    }
}
