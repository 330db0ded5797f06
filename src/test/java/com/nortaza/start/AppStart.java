/*
 * Runs the whole app under Robolectric as one long JUnit method. It first prepares what a phone
 * would provide (permissions, content providers, Bluetooth LE and GPS on), launches the launcher
 * intent, and then replays the steps property one step at a time. The screens list is the activity
 * back stack, and the services map holds one controller per started service. show pushes a screen;
 * followStartedActivities opens started screens, runs services and pops finished screens while
 * passing results back; run advances the app clock while draining the main looper. After each
 * step, print writes out the top screen and whatever is over it, and save renders numbered PNGs.
 */
package com.nortaza.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nortaza.app.NortaZaApp;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, under Robolectric: the application from the manifest, then its launcher
 * activity, with the main looper running. Each screen reached is printed (activity, fragments shown, visible
 * texts with their view ids) and saved as a PNG under target/screens. The steps, in -Dsteps, do the user's part:
 * {@code open:ActivityClass} ({@code open:ActivityClass?key=value&key=value} with extras; a value {@code ClassName{json}} is that Serializable, made by Gson), {@code type:viewId=text}, {@code click:viewId} ({@code viewId#n}: the n-th shown one),
 * {@code tap:Shown text} (a view with no id), {@code enter:viewId} (the keyboard's action key), {@code pick:viewId=n} (turns a number wheel), {@code tone:hz} (what
 * the microphone hears), {@code back}, {@code board:away} / {@code board:near} (the LED board out of range / back), {@code wait:seconds}, separated by ';'. Not a test: surefire runs it only when named (see README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NortaZaApp.class, shadows = ShadowTaskActivity.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Back stack of the shown activities, with the screen on top last; every step acts on it
     * through current().
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Keyed by service class name, so a second start of the same service goes to the running
     * instance instead of a new one.
     */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    /**
     * Counter used as the two-digit prefix of saved image names, so the files sort in the order
     * they were shown.
     */
    private int shots;
    /**
     * ShadowToast keeps only the latest toast, so comparing by identity with the one already
     * printed keeps a toast from being printed again on later screens.
     */
    private android.widget.Toast lastToast;

    @Test
    public void start() throws Exception {
        // As a release build on a phone: resources left open are not reported (CloseGuard is off).
        dalvik.system.CloseGuard.setEnabled(false);
        // Installed before the providers and the launcher screen start.
        com.nortaza.app.CloudStorageRedirect.install();
        Application app = RuntimeEnvironment.getApplication();
        // As on install: the permissions the manifest asks for are granted (the runtime ones as if the user agreed).
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none.
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        // As Android does before the app runs: the content providers of the manifest start (Firebase's among them).
        android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers;
        // The same null guard applies to providers. Each provider is created under its manifest
        // authority before the launcher activity starts.
        for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends android.content.ContentProvider> cls =
                    (Class<? extends android.content.ContentProvider>) Class.forName(provider.name);
            Robolectric.setupContentProvider(cls, provider.authority);
        }
        // As a phone that runs this app: Bluetooth LE hardware, with Bluetooth and location turned on.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The launch is followed by two seconds of app time, so work posted at start runs before
        // the first step.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(launch);
        run(2);
        // With no steps property the split yields one empty string, which is skipped, so the run
        // ends after the launch screen.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("\n>> " + step);
            // Split at the first colon only, so text for type and JSON in open may contain colons.
            String[] parts = step.split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "open":
                    // open:Name?key=value&key=value passes the screen its extras (as text; a value ClassName{json} as that
                    // Serializable, made by Gson from the JSON).
                    String[] nameExtras = arg.split("\\?", 2);
                    // A name with a dot is taken as a full class name; a bare simple name is
                    // looked up among the manifest's activities.
                    String name = nameExtras[0].contains(".") ? nameExtras[0] : findActivity(app, nameExtras[0]);
                    Intent open = new Intent(app, Class.forName(name));
                    for (String pair : nameExtras.length > 1 ? nameExtras[1].split("&") : new String[0]) {
                        String[] keyValue = pair.split("=", 2);
                        String value = keyValue.length > 1 ? keyValue[1] : "";
                        int json = value.indexOf('{');
                        // A brace after at least one character marks ClassName{json}. For example,
                        // for X{"k":1} the index is 1, so class X is parsed from {"k":1}. A value
                        // that starts with a brace (index 0) or has none stays text.
                        if (json > 0) {
                            open.putExtra(keyValue[0], (java.io.Serializable) new com.google.gson.Gson().fromJson(value.substring(json), Class.forName(value.substring(0, json))));
                        } else {
                            open.putExtra(keyValue[0], value);
                        }
                    }
                    show(open);
                    break;
                case "type":
                    String[] idText = arg.split("=", 2);
                    // The cast throws ClassCastException if the id names something other than an
                    // EditText; a step without '=' types empty text.
                    View field = view(idText[0]);
                    ((EditText) field).setText(idText.length > 1 ? idText[1] : "");
                    break;
                case "click":
                    View button = view(arg);
                    // performClick returns false when no listener took the click. That is only
                    // reported, and the run goes on.
                    if (!button.performClick()) {
                        System.out.println("   (" + arg + " has no click listener)");
                    }
                    break;
                case "tap":
                    // A shown text (a label with no id, as on segment buttons): its view, or the nearest one that takes clicks.
                    View label = labelled(arg);
                    // Climbs from the matched text to the first clickable ancestor, stopping at
                    // the window root.
                    while (!label.isClickable() && label.getParent() instanceof View) {
                        label = (View) label.getParent();
                    }
                    label.performClick();
                    break;
                case "choose":
                    // A shown row of an open list (a drop-down's, a dialog's): the list is told of the tap on that row.
                    View row = labelled(arg);
                    // The text must lie inside an AdapterView, otherwise the climb reaches a
                    // parent that is not a View and the cast throws.
                    while (!(row.getParent() instanceof android.widget.AdapterView)) {
                        row = (View) row.getParent();
                    }
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                    // The position and item id come from the list itself, so the item click
                    // listener gets the same arguments as from a real tap.
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    break;
                case "enter":
                    // The keyboard's action key (search, done, go) on a text field.
                    TextView text = (TextView) view(arg);
                    // Masking with IME_MASK_ACTION keeps only the action part of the field's
                    // imeOptions and drops the flag bits.
                    text.onEditorAction(text.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                    break;
                case "pick":
                    // Turns a number wheel to a value, as the user's swipe does (the wheel tells its listener).
                    String[] idValue = arg.split("=", 2);
                    View wheel = view(idValue[0]);
                    // getDeclaredMethod sees only a class's own methods, so the lookup walks up
                    // the superclasses. If none declares the method, the loop ends and the step
                    // changes nothing.
                    for (Class<?> c = wheel.getClass(); c != null; c = c.getSuperclass()) {
                        try {
                            java.lang.reflect.Method set = c.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                            set.setAccessible(true);
                            set.invoke(wheel, Integer.parseInt(idValue[1]), true);
                            break;
                        } catch (NoSuchMethodException notHere) {
                            // The wheel's own class may extend the one that has it.
                        }
                    }
                    break;
                case "tone":
                    // The microphone hears a steady tone of this many Hz (sampled at 44100 Hz) from now on.
                    double hz = Double.parseDouble(arg);
                    // The phase lives in a one-element array so that the anonymous source can
                    // update it. It carries over between reads, so consecutive buffers join
                    // without a jump.
                    double[] phase = {0};
                    org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
                        @Override
                        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                            for (int i = 0; i < size; i++) {
                                // Amplitude 12000 out of the short range's 32767. Each sample
                                // advances the phase by 2*pi*hz/44100; at 441 Hz that is 2*pi/100,
                                // one cycle every 100 samples.
                                data[offset + i] = (short) (12000 * Math.sin(phase[0]));
                                phase[0] += 2 * Math.PI * hz / 44100;
                            }
                            // Every read is filled completely and reports the full size, blocking
                            // or not.
                            return size;
                        }
                    });
                    break;
                case "back":
                    // As on a phone, the key goes to the top window (a dialog shown over the screen, else the screen):
                    // its focused view's key listener first, then the activity (onBackPressed).
                    List<View> shown = windows();
                    // windows() lists the activity's window first and any overlays after it, so
                    // the last root is the one on top.
                    View top = shown.get(shown.size() - 1);
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    break;
                case "board":
                    // board:away takes the LED board out of range (scans and connects find nothing, a connection drops); board:near brings it back.
                    com.LED.blelib.LEDBLELib.getInstance().setInRange(arg.equals("near"));
                    break;
                // wait does nothing itself; its seconds become the run time given below.
                case "wait":
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // Every other step gets one second of app time before the screen is printed.
            run(parts[0].equals("wait") ? Double.parseDouble(arg) : 1);
            print();
            // When the last screen finished during that time, the remaining steps are skipped.
            if (screens.isEmpty()) {
                System.out.println("== the app has closed: no screen is left");
                return;
            }
        }
    }

    /** Lets the main looper and the app's background work go on for the given seconds of app time. */
    private void run(double seconds) throws Exception {
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each outer pass sleeps 20 ms of real time so background threads can progress. It then
        // advances the clock one millisecond at a time for 50 ms, running due main-looper tasks at
        // each tick. One second of app time therefore takes 20 passes and about 400 ms of real
        // sleep.
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            for (int ms = 0; ms < 50; ms++) {
                runDue(looper, 20);
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            followStartedActivities();
        }
        // A final drain of up to 1000 tasks due at the end time, then one more check for started
        // screens and services.
        runDue(looper, 1000);
        followStartedActivities();
    }

    /** Runs the main looper's due tasks, at most so many: a task that posts itself with no delay (a busy loop, as the
     * lesson player's LED sync) spins a few times each millisecond, as on a phone, instead of holding the clock. */
    private static void runDue(ShadowLooper looper, int most) {
        // Stops at the limit, when the queue is empty, or at the first task whose time is still
        // ahead of the clock.
        for (int n = 0; n < most && !looper.isIdle() && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); n++) {
            looper.runOneTask();
        }
    }

    /**
     * Handles what the app asked to start since the last call: activities are shown and system
     * screens answered, then the app's own services are run. It then applies finishAffinity and
     * pops finished screens, passing results down the stack.
     */
    private void followStartedActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent with no component is implicit and is handled as a system screen.
            if (next.getComponent() == null) {
                answerSystemScreen(next);
            } else {
                show(next);
            }
        }
        // The app's own services that it starts run, as Android would run them (one instance per service).
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // Implicit service intents, and services whose class lies outside the app's package,
            // are dropped and not run.
            if (service.getComponent() == null || !service.getComponent().getClassName().startsWith(app.getPackageName())) {
                continue;
            }
            org.robolectric.android.controller.ServiceController<?> running = services.get(service.getComponent().getClassName());
            if (running == null) {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                running = Robolectric.buildService(cls, service).create();
                services.put(service.getComponent().getClassName(), running);
            }
            // Each start delivers this intent to the running instance's onStartCommand.
            running.withIntent(service).startCommand(0, services.size());
        }
        // finishAffinity (the home's back, a logout) closes the screens under the one that called it too, as Android does.
        for (int i = screens.size() - 1; i >= 0; i--) {
            // finishedAffinity is a flag kept by ShadowTaskActivity, and the topmost screen with
            // it decides what closes. With 4 screens and the flag on index 3, under is 3, so
            // indexes 0 to 2 close. With the flag on index 1, under is 2, so indexes 0 and 1 close
            // and the screen above stays.
            if (((ShadowTaskActivity) org.robolectric.shadow.api.Shadow.extract(screens.get(i).get())).finishedAffinity) {
                int under = i == screens.size() - 1 ? i : i + 1;
                for (ActivityController<? extends Activity> closed : screens.subList(0, under)) {
                    closed.get().finish();
                    closed.destroy();
                }
                screens.subList(0, under).clear();
                break;
            }
        }
        // A finishing screen under the closed one is already stopped: it is destroyed without being resumed, and the
        // first live screen under them resumes, as Android does.
        boolean top = true;
        // top is true only on the first pass, for the screen that was resumed.
        while (!screens.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
            (top ? done.pause().stop() : done).destroy();
            top = false;
            if (!screens.isEmpty() && !current().isFinishing()) {
                // A screen started for a result hands it back to the one that asked, as Android does.
                org.robolectric.shadows.ShadowActivity finished = shadowOf(done.get());
                try {
                    // The finished screen's own starting intent identifies the request it answers,
                    // and it goes with the result code and data that screen set.
                    shadowOf(current()).receiveResult(done.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
                } catch (RuntimeException notForResult) {
                    // Started without asking for a result: nothing comes back.
                }
                // restart then resume takes the uncovered screen back through onRestart, onStart
                // and onResume, after it has received its result.
                screens.get(screens.size() - 1).restart().resume();
                print();
            }
        }
    }

    /**
     * A system screen (an intent for no activity of the app: the Bluetooth prompt, location settings, a mail
     * chooser) is printed and answered as the phone would: Bluetooth is on, so its prompt answers OK; the others
     * are left with back (cancelled).
     */
    private void answerSystemScreen(Intent intent) {
        System.out.println("   (system screen: " + intent.getAction() + ")");
        // Only the enable-Bluetooth request is accepted, since start switched the adapter on.
        // Every other implicit intent gets RESULT_CANCELED with no data.
        int result = android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        try {
            // The result goes to the screen on top, the one that just started the intent.
            shadowOf(current()).receiveResult(intent, result, null);
        } catch (RuntimeException notForResult) {
            // Started without asking for a result: nothing comes back.
        }
    }

    private void show(Intent intent) throws Exception {
        // The covered screen loses window focus first and is then paused and stopped, but stays on
        // the stack.
        if (!screens.isEmpty()) {
            current().onWindowFocusChanged(false);
            screens.get(screens.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() without the looper idling of visible(): a busy loop (a task that posts itself with no delay, as the
        // lesson player's LED sync) would hold that idling for ever; run() runs the looper, a few tasks a millisecond.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        Activity shown = controller.get();
        // Setting the window type, setting mDecor and calling makeVisible attach the decor view to
        // the window manager by hand, so the screen can be drawn and found among the window views.
        shown.getWindow().getAttributes().type = android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, shown, "mDecor", shown.getWindow().getDecorView());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, shown, "makeVisible");
        // Marks it the top resumed activity, then runs up to 1000 due tasks so its first posted
        // work happens before it is printed.
        controller.topActivityResumed(true);
        runDue(shadowOf(Looper.getMainLooper()), 1000);
        screens.add(controller);
        print();
    }

    private Activity current() {
        // Throws when the stack is empty, so callers check screens.isEmpty() first.
        return screens.get(screens.size() - 1).get();
    }

    /**
     * The shown view with this id ("id#n": the n-th one, as in a list's rows), in the topmost window that has one
     * (a dialog or sheet over the activity comes first).
     */
    private View view(String idName) {
        Activity activity = current();
        String[] nameIndex = idName.split("#", 2);
        // getIdentifier returns 0 for an unknown name, which skips the search and falls through to
        // the exception.
        int id = activity.getResources().getIdentifier(nameIndex[0], "id", activity.getPackageName());
        // The index is 1-based: list#2 is the second visible match in depth-first order.
        int index = nameIndex.length > 1 ? Integer.parseInt(nameIndex[1]) : 1;
        List<View> roots = windows();
        // Windows are searched from the top down. A window with fewer matches than the index is
        // passed over, so a lower window with enough matches can still answer.
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
            List<View> found = new ArrayList<>();
            shown(roots.get(i), id, found);
            if (found.size() >= index) {
                return found.get(index - 1);
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
    }

    private View labelled(String text) {
        List<View> roots = windows();
        // The first match from the top window down, depth-first within each window.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = withText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no shown text \"" + text + "\" on " + current().getClass().getSimpleName());
    }

    private static View withText(View view, String text) {
        // A hidden or gone view is skipped with its whole subtree, so only text the user could see
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, case included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects, depth-first, every visible view with the id; a hidden parent hides its children
     * too.
     */
    private static void shown(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Whose window it is (the dialog that shows it), where the window says so. */
    private static String owner(View root) {
        try {
            // A dialog's decor view holds its Window in the private mWindow field, and the class
            // of that window's callback is printed. Any other root lacks the field or yields null,
            // and the exception leaves an empty label.
            java.lang.reflect.Field window = root.getClass().getDeclaredField("mWindow");
            window.setAccessible(true);
            return " (" + ((android.view.Window) window.get(root)).getCallback().getClass().getName() + ")";
        } catch (ReflectiveOperationException | RuntimeException notADialog) {
            return "";
        }
    }

    /** The current activity's window, then the dialogs, sheets and pop-ups shown over it. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        View decor = current().getWindow().getDecorView();
        roots.add(decor);
        // Every view attached through WindowManagerGlobal is a candidate. Windows of other
        // activities on the stack are left out, and only shown windows made on the current screen
        // are kept.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.isShown() && !isActivityWindow(root) && madeOnCurrent(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** A dialog belongs to the screen it was made on: a covered screen's dialogs are hidden with it, as on a phone. */
    private boolean madeOnCurrent(View root) {
        android.content.Context context = root.getContext();
        // Unwraps ContextWrapper layers, such as themed contexts, down to an Activity or to the
        // last base context.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A window whose context leads to no activity is kept on every screen.
        return !(context instanceof Activity) || context == current();
    }

    private boolean isActivityWindow(View root) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get().getWindow().getDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    private static String findActivity(Application app, String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // The first manifest activity whose name ends in "." plus the simple name wins. The
            // dot keeps a different class whose name merely ends with the same letters from
            // matching.
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName + " in the manifest");
    }

    /**
     * Number of board commands already printed, so each print shows only those sent since.
     */
    private int boardSeen;

    private void print() throws Exception {
        if (screens.isEmpty()) {
            return;
        }
        Activity activity = current();
        StringBuilder out = new StringBuilder("== screen: " + activity.getClass().getName() + "\n");
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    out.append("   fragment: ").append(fragment.getClass().getName()).append('\n');
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        texts(root, activity.getResources(), out);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out.append("   toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // What the LED board stand-in was told since the last screen (at most its last ten commands).
        List<String> sent = com.LED.blelib.LEDBLELib.getInstance().getCommands();
        // The count covers all new commands, but at most the last ten are listed. With boardSeen 5
        // and 20 commands sent, the line says 15 new and lists commands 10 to 19.
        if (sent.size() > boardSeen) {
            out.append("   board (").append(sent.size() - boardSeen).append(" new): ")
                    .append(String.join(", ", sent.subList(Math.max(boardSeen, sent.size() - 10), sent.size()))).append('\n');
        }
        boardSeen = sent.size();
        List<View> roots = windows();
        // The first root is the activity's own window, already printed above.
        for (View over : roots.subList(1, roots.size())) {
            out.append("   over it: ").append(over.getClass().getSimpleName()).append(owner(over)).append('\n');
            texts(over, activity.getResources(), out);
        }
        System.out.print(out);
        // Each overlay is saved as its own image, named after the activity with -over added.
        save(root, activity.getClass().getSimpleName());
        for (View over : roots.subList(1, roots.size())) {
            save(over, activity.getClass().getSimpleName() + "-over");
        }
    }

    private static void texts(View view, Resources res, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed. A view whose id has no resource name gets the id in
        // hex, and a view with no id gets empty brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    id = res.getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException e) {
                    id = Integer.toHexString(view.getId());
                }
            }
            out.append("   [").append(id).append("] ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), res, out);
            }
        }
    }

    private void save(View root, String name) throws Exception {
        // A view that has not been laid out has no size to back a bitmap, so it is skipped without
        // using a number.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir property overrides the folder, and mkdirs creates it when missing.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // The counter grows only for saved images, so the third saved image is named 03- followed
        // by the name. The %02d pads to two digits; past 99 the prefix grows to three.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // The quality argument does not affect PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   (saved " + file + ")");
    }
}
