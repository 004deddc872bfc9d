package com.eltavo.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.web.BrowserUtils;
import server.ReplacementServer;
import testsupport.ClockedAudioTrack;
import testsupport.CallbackMediaScanner;
import testsupport.LoopingMediaPlayer;
import testsupport.TestServer;

/**
 * Starts the app the way a launcher does, under Robolectric as the host: the replacement server
 * on loopback, then the manifest's launcher activity, following every activity it starts. It plays
 * the phone (media store with its own tones and a scanner, live-wallpaper chooser, network switch,
 * permission questions, SMS inbox) and the user, nothing of the app's work. Takes the steps of
 * -Dsteps (comma separated; default: accept the consent, then the four tabs):
 *   click:ID   a finger on the middle of the shown view with that id name
 *   tap:TEXT   a finger on the middle of the shown view whose text is TEXT, or on a link with that text
 *   (click:ID#N and tap:TEXT#N take the Nth shown match; while a dialog is shown, only its window is reached)
 *   type:ID=TEXT   set the text of that view; type:ID=sms:PHONE types the last code the server sent to PHONE
 *   swipe:ID   drag the pager to its next page;  scroll:ID   drag the list to its end and pull once more
 *   back       press back (the top window gets the key first);  wait:MS   let the main looper run MS milliseconds
 *   relaunch   finish every activity and open the app again from the launcher, in the same process
 *   allow, deny   answer the permission question just asked, or the system's write-settings page
 *   offline, online   the phone's network switch (offline, no connection reaches the server)
 *   wallpaper  confirm the live-wallpaper chooser: the system creates the wallpaper service and shows its engine
 * After the start and after each step it writes NN-step.png (native graphics) and NN-step.txt (the
 * view tree, the toasts shown since the step before, a system page over the app, the live
 * wallpaper's player) into target/start-runner/.
 * -Dloggable=TAG,... turns the phone's log on for those tags (setprop log.tag.TAG VERBOSE, before the
 * app starts) and prints their lines.
 * Not a test of a job, and named so that `mvn test` skips it: mvn test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ClockedAudioTrack.class, LoopingMediaPlayer.class, CallbackMediaScanner.class})
public class StartRunner {
    private static final String DEFAULT_STEPS = "wait:1000,click:agree,wait:1000,click:navigation_category,"
            + "click:navigation_audio,click:navigation_mine,click:navigation_video";
    /** Pages of the system that open over the app; they have no activity here. */
    /** NAME#N: the Nth shown match. */
    private static final Pattern NTH = Pattern.compile("(.+)#(\\d+)");
    private static final List<String> SYSTEM_PAGES = Arrays.asList(Settings.ACTION_MANAGE_WRITE_SETTINGS,
            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

    private final File out = new File("target/start-runner");
    private android.app.Application app;
    private ReplacementServer server;
    private Activity current;
    /** The activities started so far that have not finished; the last is current and resumed. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** How each activity of the stack was started (its request code says whether for a result). */
    private final Map<Activity, ShadowActivity.IntentForResult> started = new HashMap<>();
    private ShadowActivity.PermissionsRequest answered;
    /** The system's permission question the current activity started, answered through the activity's result. */
    private Intent permissionQuestion;
    /** The intents of the step just taken that no activity here opens. */
    private final List<Intent> notFollowed = new ArrayList<>();
    /** The system page shown over the app, or null. */
    private Intent systemPage;
    private NetworkInfo network;
    /** While the phone is offline, the port the stopped server takes again when it is back online; else 0. */
    private int offlinePort;
    private WallpaperService.Engine wallpaper;
    private int shot;
    private int toastsSeen;
    /** The tags of -Dloggable, and how many of each one's lines are printed. */
    private final Map<String, Integer> logged = new HashMap<>();

    @Test
    public void run() throws Exception {
        server = TestServer.start();
        // The phone's log switch, set before the app is created.
        for (String tag : System.getProperty("loggable", "").split(",")) {
            if (!tag.isBlank()) {
                ShadowLog.setLoggable(tag.trim(), Log.VERBOSE);
                logged.put(tag.trim(), 0);
            }
        }
        app = RuntimeEnvironment.getApplication();
        try {
            start();
        } finally {
            TestServer.stop(server);
        }
    }

    private void start() throws Exception {
        out.mkdirs();
        for (File f : out.listFiles()) {
            f.delete();
        }
        // The phone: a media store with its own tones, a live-wallpaper chooser, writing system
        // settings off until the user allows it, storage with room (2 GB free of 4 GB).
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        ShadowStatFs.registerStats(app.getDataDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "com.android.wallpaper.livepicker";
        chooser.activityInfo.name = "LiveWallpaperChange";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), chooser);
        writeSettings(AppOpsManager.MODE_DEFAULT);
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        launch();
        settle(200);
        record("start");
        String steps = System.getProperty("steps", DEFAULT_STEPS);
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            take(step);
            settle(500);
            record(step.replaceAll("[^\\p{L}\\p{N}_=-]", "_"));
        }
        System.out.println("StartRunner: " + shot + " screenshots and view trees in " + out.getAbsolutePath()
                + "; last activity " + current.getClass().getName());
    }

    /** The launcher opens the manifest's launcher activity. */
    private void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String name = found.get(0).activityInfo.name;
        launcher.setClassName(app, name);
        stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup());
        current = stack.get(0).get();
    }

    private void take(String step) throws Exception {
        if (step.equals("back") && systemPage != null) {
            backToApp();
        } else if (step.equals("back")) {
            // The key goes to the top window: a dialog shown over the activity, else the activity.
            topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("click:")) {
            touch(find(step.substring(6)));
        } else if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else if (step.startsWith("type:")) {
            String[] idText = step.substring(5).split("=", 2);
            View v = find(idText[0]);
            String text = idText.length > 1 ? idText[1] : "";
            if (text.startsWith("sms:")) {
                // The phone's inbox: the last code the server sent to that number.
                text = server.verifyCode(text.substring(4));
                if (text == null) {
                    throw new IllegalStateException("no SMS code was sent to " + idText[1].substring(4));
                }
            }
            ((TextView) v).setText(text);
        } else if (step.startsWith("swipe:")) {
            View pager = find(step.substring(6));
            boolean vertical = pager instanceof ViewPager2
                    && ((ViewPager2) pager).getOrientation() == ViewPager2.ORIENTATION_VERTICAL;
            drag(pager, vertical ? 0 : -0.6f * pager.getWidth(), vertical ? -0.6f * pager.getHeight() : 0);
        } else if (step.startsWith("scroll:")) {
            View list = find(step.substring(7));
            for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
                drag(list, 0, -0.8f * list.getHeight());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            drag(list, 0, -0.3f * list.getHeight());
        } else if (step.equals("relaunch")) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.get(i).get().finish();
                stack.get(i).close();
            }
            stack.clear();
            started.clear();
            systemPage = null;
            launch();
        } else if (step.equals("allow") || step.equals("deny")) {
            answer(step.equals("allow"));
        } else if (step.equals("offline") || step.equals("online")) {
            // Offline, no connection reaches the server: it stops listening; back online it listens
            // on the same port again, with the users, logins and codes it held.
            if (step.equals("offline") && offlinePort == 0) {
                offlinePort = URI.create(server.url()).getPort();
                server.stop();
            } else if (step.equals("online") && offlinePort != 0) {
                server.start(offlinePort);
                offlinePort = 0;
            }
            shadowOf(app.getSystemService(ConnectivityManager.class))
                    .setActiveNetworkInfo(step.equals("online") ? network : null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (step.equals("wallpaper")) {
            showWallpaper();
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A finger on the shown view whose text or one of whose links reads text (TEXT#N: the Nth of them). */
    private void tap(String text) {
        Matcher nth = NTH.matcher(text);
        String wanted = nth.matches() ? nth.group(1) : text;
        TextView v = (TextView) shown(nth.matches() ? Integer.parseInt(nth.group(2)) : 1, "\"" + text + "\"",
                view -> view instanceof TextView && (((TextView) view).getText().toString().equals(wanted)
                        || link((TextView) view, wanted) != null));
        ClickableSpan link = link(v, wanted);
        if (link != null) {
            link.onClick(v);
        } else {
            touch(v);
        }
    }

    /**
     * The nth view (from 1) of the top window that matches and is shown on screen, in the order of
     * the view tree: while a dialog is shown, a finger reaches only the dialog's window.
     */
    private View shown(int n, String what, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(topWindow(), match, found);
        if (found.size() < n) {
            throw new IllegalStateException("no view " + what + (n > 1 ? " #" + n : "") + " shown in "
                    + current.getClass().getSimpleName() + " (" + found.size() + " shown)");
        }
        return found.get(n - 1);
    }

    private static void collect(View v, Predicate<View> match, List<View> found) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (match.test(v)) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), match, found);
        }
    }

    private static ClickableSpan link(TextView v, String text) {
        if (!(v.getText() instanceof Spanned)) {
            return null;
        }
        Spanned s = (Spanned) v.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(text)) {
                return span;
            }
        }
        return null;
    }

    /** A finger down and up on the middle of v's part on screen: the view under it that takes touches gets it. */
    private static void touch(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, down, action, r.exactCenterX(), r.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A finger on the middle of v, moved by (dx, dy) in about 150 ms and lifted. */
    private static void drag(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 9) / 9f;
            MotionEvent e = MotionEvent.obtain(down, down + 16L * i, action, x + dx * f, y + dy * f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The system's answer: the write-settings page, else the runtime permission question just asked. */
    private void answer(boolean allow) {
        if (systemPage != null) {
            if (allow && Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(systemPage.getAction())) {
                writeSettings(AppOpsManager.MODE_ALLOWED);
            }
            backToApp();
            return;
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            throw new IllegalStateException("no permission question is open in " + current.getClass().getSimpleName());
        }
        answered = asked;
        if (allow) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The system hands the answer back as the result of its question, which the activity dispatches.
        shadowOf(current).receiveResult(permissionQuestion, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private void writeSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The user confirms the chooser: the system creates the chosen service and its engine and shows it. */
    private void showWallpaper() throws Exception {
        if (systemPage == null || !WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(systemPage.getAction())) {
            throw new IllegalStateException("no live-wallpaper chooser is open");
        }
        ComponentName chosen = systemPage.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        WallpaperService service = Robolectric.setupService(
                Class.forName(chosen.getClassName()).asSubclass(WallpaperService.class));
        wallpaper = service.onCreateEngine();
        wallpaper.onCreate(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceCreated(wallpaper.getSurfaceHolder());
        wallpaper.onVisibilityChanged(true);
        backToApp();
    }

    /** The system page closes and the app comes back to the front. */
    private void backToApp() {
        systemPage = null;
        stack.get(stack.size() - 1).restart().resume();
    }

    /**
     * Runs the main looper for the given time, in real time too (the app's network calls run on
     * their own threads), then follows the activities the app started and finished.
     */
    private void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            printLog();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (next.getComponent() == null && SYSTEM_PAGES.contains(next.getAction()) && systemPage == null) {
                systemPage = next;
                below.pause().stop();
                continue;
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                permissionQuestion = next; // allow and deny answer it
                continue;
            } else if (next.getComponent() == null) {
                System.out.println("StartRunner: not followed (no activity here): " + next + " data " + next.getDataString());
                notFollowed.add(next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                below.pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                below.stop();
                current = stack.get(stack.size() - 1).get();
                started.put(current, asked);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // A finished activity gives the screen back to the one below it (back, finish()), with its
        // result when it was started for one.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            stack.remove(i).close();
            ShadowActivity.IntentForResult asked = started.remove(c.get());
            if (i == stack.size() && i > 0) {
                Activity below = stack.get(i - 1).get();
                if (asked != null && asked.requestCode >= 0) {
                    shadowOf(below).receiveResult(asked.intent, shadowOf(c.get()).getResultCode(),
                            shadowOf(c.get()).getResultIntent());
                }
                stack.get(i - 1).restart().resume();
                current = below;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        printLog();
    }

    /**
     * Prints the lines of the loggable tags logged since the call before, unless
     * -Drobolectric.logging already prints the whole log.
     */
    private void printLog() {
        for (Map.Entry<String, Integer> tag : logged.entrySet()) {
            List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(tag.getKey());
            for (ShadowLog.LogItem line : lines.subList(Math.min(tag.getValue(), lines.size()), lines.size())) {
                if (ShadowLog.stream == null) {
                    System.out.println("VDIWEA".charAt(line.type - Log.VERBOSE) + "/" + line.tag + ": " + line.msg
                            + (line.throwable != null ? " " + line.throwable : ""));
                }
            }
            tag.setValue(lines.size());
        }
    }

    /** The shown view with that id name (ID#N: the Nth of them). */
    private View find(String idName) {
        Matcher nth = NTH.matcher(idName);
        String name = nth.matches() ? nth.group(1) : idName;
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + name);
        }
        return shown(nth.matches() ? Integer.parseInt(nth.group(2)) : 1, name, v -> v.getId() == id);
    }

    /** The window on top: the last dialog shown over the activity, else the activity's. */
    private View topWindow() {
        List<View> roots = roots();
        return roots.get(roots.size() - 1);
    }

    /** The activity's window, then the windows of the dialogs shown over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        if (current instanceof FragmentActivity) {
            addDialogs(((FragmentActivity) current).getSupportFragmentManager(), roots);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog shows over the activity it belongs to, not over one started on top of it.
            Activity owner = BrowserUtils.INSTANCE.findActivity(d.getContext());
            if (d.isShowing() && d.getWindow() != null && (owner == current || owner == null)
                    && !roots.contains(d.getWindow().getDecorView())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private void addDialogs(FragmentManager fm, List<View> roots) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing() && d.getWindow() != null) {
                    roots.add(d.getWindow().getDecorView());
                }
            }
            if (f.isAdded()) {
                addDialogs(f.getChildFragmentManager(), roots);
            }
        }
    }

    private void record(String step) throws Exception {
        String base = String.format("%02d-%s", shot++, step);
        List<View> roots = roots();
        View main = roots.get(0);
        int w = Math.max(1, main.getWidth());
        int h = Math.max(1, main.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        main.draw(canvas);
        for (View dialog : roots.subList(1, roots.size())) {
            // A dialog window sits centred over the activity, with the usual dim behind it.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, base + ".txt"), "UTF-8")) {
            txt.println("activity " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
            if (systemPage != null) {
                txt.println("system page over the app: " + systemPage.getAction());
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                txt.println("permission question: " + String.join(", ", asked.requestedPermissions));
            }
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (Toast toast : toasts.subList(toastsSeen, toasts.size())) {
                txt.println("toast \"" + (toast.getView() != null ? texts(toast.getView())
                        : ReflectionHelpers.getField(shadowOf(toast), "text")) + "\"");
            }
            toastsSeen = toasts.size();
            for (Intent intent : notFollowed) {
                txt.println("not followed (no activity here): " + intent.getAction() + " " + intent.getDataString());
            }
            notFollowed.clear();
            if (wallpaper != null) {
                txt.println("live wallpaper " + wallpaper.getClass().getSimpleName() + players(wallpaper));
            }
            for (View root : roots) {
                dump(root, 0, txt);
            }
        }
    }

    /** The texts shown in a custom toast's view. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /** The state of each media player the wallpaper engine holds. */
    private static String players(Object engine) throws IllegalAccessException {
        StringBuilder line = new StringBuilder();
        for (Field f : engine.getClass().getDeclaredFields()) {
            if (MediaPlayer.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                MediaPlayer p = (MediaPlayer) f.get(engine);
                line.append(", ").append(f.getName()).append(p == null ? " none" : " " + shadowOf(p).getState()
                        + (p.isLooping() ? " looping" : "") + (shadowOf(p).isPrepared() ? " " + p.getDuration() + " ms" : ""));
            }
        }
        return line.toString();
    }

    private void dump(View v, int depth, PrintWriter txt) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(v.getId());
            }
        }
        line.append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof WebView) {
            line.append(" url=").append(shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof Checkable) {
            line.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        }
        if (v.isSelected()) {
            line.append(" selected");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(v instanceof EditText ? " text=" : " \"").append(((TextView) v).getText())
                    .append(v instanceof EditText ? "" : "\"");
        }
        txt.println(line);
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, txt);
            }
        }
    }
}
