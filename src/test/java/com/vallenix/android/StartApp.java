/*
 * Runs the whole app inside one Robolectric test. start signs in from the data directory and opens
 * the launcher activity, then seeds download commands and handouts, replays taps and a route, and
 * prints the screen after each step. Each step ends in settle, the only place new activities and
 * service commands are picked up, so a step's effects appear only after it. controllers lists live
 * activities oldest first, and its last entry is the screen that taps, routes and prints act on.
 */
package com.vallenix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.stub.BackendServer;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HttpClientManager;
import unnamed.JsonMapper;
import unnamed.UserManager;
import unnamed.Router;
import unnamed.StorageConfig;

/**
 * Starts the app as the host does (application, then the launcher activity) against the backend
 * stand-in (signed in as <data>/session.json when there is one), and prints each screen that comes up. Run by the README's start command, not by the
 * tests: -Dstub.data=<dir>, -Dtaps=id1,id2 (id=text types the text into that view; a tap that
 * names no id taps the view showing that text), -Droute=/some/path.
 * Once the app is up, the service commands in <data>/downloads.json are sent and the handouts under
 * <data>/material are put into the app's handout cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * launch and settle append to this list, and settle removes finishing activities, so the last
     * entry is the top screen.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One instance per service class name. It is created at its first command and reused, so state
     * kept by the service carries across commands.
     */
    private final Map<String, Service> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        // The default is relative, so it resolves against the working directory of the test run.
        File data = new File(System.getProperty("stub.data", "stubs/data"));
        BackendServer backend = new BackendServer(data);
        // Started before any app code runs, so the first requests already have a server to answer
        // them.
        backend.start();
        File account = new File(data, "session.json");
        // The file holds a whole response envelope, and only its data becomes the user. Setting it
        // before launch means the first activity already sees isLogin true. Without the file the
        // app starts signed out.
        if (account.isFile()) {
            BaseRsp<User> rsp = JsonMapper.getInstance().fromJson(new String(Files.readAllBytes(account.toPath()), "UTF-8"),
                    new TypeToken<BaseRsp<User>>() { }.getType());
            UserManager.getInstance().setUser(rsp.getData());
        }
        // The launcher activity declared in the manifest, as the host would start it.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print("start");
        // Runs after the start printout, so that printout shows the app before any download
        // command.
        seedDownloads(data);
        String taps = System.getProperty("taps", "");
        // The empty default splits to one empty entry, which is skipped. "a, ,b" taps a then b,
        // each with its own printout.
        for (String tap : taps.split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                print("tap " + tap.trim());
            }
        }
        String route = System.getProperty("route", "");
        if (!route.isEmpty()) {
            // Opens from whatever activity is on top after the taps. The settle is needed because
            // opening only queues the start.
            Router.getInstance().open(top(), route);
            settle();
            print("route " + route);
        }
        // Reached only when every step finished without an exception.
        backend.stop();
    }

    private void launch(Intent intent) throws Exception {
        // The class comes from the intent's component. setup takes the activity through creation
        // to a resumed, visible state.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controllers.add(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /**
     * Runs the main looper, its clock moving on with the time waited, until no request is running
     * and nothing new happens, starting the activities that were opened and destroying those that
     * finished. An intent for another app (no component) is printed, not started.
     */
    private void settle() throws Exception {
        // Stops after 6 rounds in a row with no change and no running HTTP call, or after 200
        // rounds. Each round moves the looper clock 50 ms and sleeps 50 ms of real time. A quiet
        // app settles in 6 rounds, 300 ms of looper time, and a busy one is cut off after 200
        // rounds, 10 s.
        for (int quiet = 0, round = 0; quiet < 6 && round < 200; round++) {
            // Runs every task due within the next 50 ms of looper time, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = false;
            // At most one service command and one activity start are taken per round. Later ones
            // wait for following rounds, and the reset quiet count keeps the loop running for
            // them.
            Intent command = shadowOf(app).getNextStartedService();
            if (command != null) {
                String name = command.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get());
                }
                // startId is the round number, so it rises within one settle and starts again at 0
                // in the next.
                services.get(name).onStartCommand(command, 0, round);
                changed = true;
            }
            if (next != null && next.getComponent() == null) {
                StringBuilder line = new StringBuilder("== intent for another app: ").append(next.getAction());
                Bundle extras = next.getExtras();
                // Extras print as key=value pairs, and array values print element by element. An
                // intent with no extras prints only its action.
                for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
                    Object value = extras.get(key);
                    line.append(' ').append(key).append('=')
                            .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
                }
                System.out.println(line);
            } else if (next != null) {
                // A clear-task start, like TargetExamNavigator.openHome, first finishes every
                // activity. The loop below destroys them in this same round, leaving the new
                // activity alone on top.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> controller : controllers) {
                        controller.get().finish();
                    }
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controllers.add(Robolectric.buildActivity(cls, next).setup());
                changed = true;
            }
            // Iterates over a copy so that entries can be removed from controllers inside the
            // loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing()) {
                    controllers.remove(controller);
                    // Goes through pause, stop and destroy in lifecycle order, so the activity's
                    // teardown code runs.
                    controller.pause().stop().destroy();
                    changed = true;
                }
            }
            // An OkHttp call in flight on the shared client resets the quiet count, so a screen is
            // not counted as settled while it still waits for a response.
            boolean requesting = HttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() > 0;
            quiet = changed || requesting ? 0 : quiet + 1;
            Thread.sleep(50);
        }
        // Warning-level and higher log lines from this settle are printed once at its end.
        // Clearing the log keeps them out of the next settle's output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= android.util.Log.WARN) {
                System.out.println("[log " + item.tag + "] " + item.msg);
            }
        }
        ShadowLog.clear();
    }

    /**
     * Sends each command of <data>/downloads.json (its extras) to the download service, and copies
     * <data>/material into the handout cache.
     */
    private void seedDownloads(File data) throws Exception {
        // Optional file. Without it no command is sent.
        File commands = new File(data, "downloads.json");
        if (commands.isFile()) {
            List<Map<String, Object>> list = JsonMapper.getInstance().fromJson(new String(Files.readAllBytes(commands.toPath()), "UTF-8"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> extras : list) {
                Intent intent = new Intent(app, com.vallenix.android.module.video.service.DownloadService.class);
                for (Map.Entry<String, Object> extra : extras.entrySet()) {
                    Object value = extra.getValue();
                    // Numbers arrive as Double and are put in as long extras, dropping any
                    // fraction: {"id": 12} puts 12L, and 1.5 puts 1L.
                    if (value instanceof Double) {
                        intent.putExtra(extra.getKey(), ((Double) value).longValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(extra.getKey(), (Boolean) value);
                    } else {
                        // Strings, nulls and nested values all go in as their String.valueOf text.
                        intent.putExtra(extra.getKey(), String.valueOf(value));
                    }
                }
                // Under Robolectric this only queues the intent. settle later builds the service
                // and delivers it.
                app.startService(intent);
            }
        }
        File material = new File(data, "material");
        if (material.isDirectory()) {
            // The handouts go into a "material" folder under StorageConfig's download root.
            Path target = new File(StorageConfig.getInstance().getDownloadRoot(), "material").toPath();
            try (java.util.stream.Stream<Path> paths = Files.walk(material.toPath())) {
                // The first path Files.walk yields is material itself, which relativizes to "" and
                // resolves to target itself. Walk order visits each directory before its contents,
                // so folders exist before files are copied into them.
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Path copy = target.resolve(material.toPath().relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(copy);
                    } else {
                        // Copying without options throws when the file already exists, so the
                        // cache must not already hold these files.
                        Files.copy(path, copy);
                    }
                }
            }
        }
        // Delivers the queued commands and runs what they post.
        settle();
        // Real time, not looper time, lets work on other threads move on before the second settle
        // runs whatever it posted.
        Thread.sleep(500);
        settle();
    }

    private Activity top() {
        // null when every activity has finished.
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context is often a wrapper around its activity. Unwrapping until an
            // Activity appears lets it be compared with top(). A dialog built on the application
            // context never matches, so it is neither tapped nor printed.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Only dialogs still showing and owned by the top activity count.
            if (dialog.isShowing() && context == top()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private void tap(String step) throws Exception {
        // With a limit of 2, "name=a=b" gives id "name" and typed text "a=b".
        String idName = step.split("=", 2)[0];
        // getIdentifier returns 0 when the app has no id by that name, and the step is then taken
        // as visible text.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = null;
        if (id == 0 && top() != null) {
            view = findByText(top().getWindow().getDecorView(), idName);
        }
        List<Dialog> dialogs = dialogs();
        // The newest dialog is searched first, since it lies over the others.
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            view = dialogs.get(i).getWindow().getDecorView().findViewById(id);
        }
        if (view == null && id != 0 && top() != null) {
            // When no dialog holds the id, the top activity's window is searched.
            view = top().getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            System.out.println("== no view " + idName + " to tap");
            return;
        }
        if (step.contains("=")) {
            ((TextView) view).setText(step.substring(idName.length() + 1));
        } else {
            // Runs the click listener at once. The screens it opens appear only after the settle
            // below.
            view.performClick();
        }
        settle();
    }

    /**
     * The nearest clickable view that is, or holds, a text view showing that text.
     */
    private static View findByText(View view, String text) {
        // Hidden views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A matching label inside a clickable row returns the row. If nothing above is
            // clickable, the climb ends at the window's top view, which is then returned.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Depth-first in child order, so the first match in that order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print(String step) {
        Activity activity = top();
        System.out.println("== screen after " + step + ": " + (activity == null ? "none" : activity.getClass().getName()));
        if (activity != null) {
            // Prints only the content frame, not the system decor around it.
            printView(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        }
        for (Dialog dialog : dialogs()) {
            System.out.println("== dialog " + dialog.getClass().getName());
            // The whole decor view of each dialog is printed, since its content fills it.
            printView(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void printView(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids made at run time (View.generateViewId) are no resources and have no name.
            try {
                // A resource id carries its package in the top byte. A top byte of 0 is printed as
                // a number without any name lookup.
                line.append(" #").append((view.getId() >>> 24) == 0 ? String.valueOf(view.getId())
                        : view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        // Empty text is left out, so only non-empty text is shown in quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // VISIBLE adds nothing. Any other value is marked gone or invisible.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        // Children of a hidden group are not printed, matching what findByText can reach.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
