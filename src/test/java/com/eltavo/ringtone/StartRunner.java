package com.eltavo.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;
import testsupport.ClockedAudioTrack;
import testsupport.TestServer;

/**
 * Starts the app the way a launcher does, under Robolectric as the host: the replacement server
 * on loopback, then the manifest's launcher activity, following every activity it starts. Takes
 * the steps of -Dsteps (comma separated; default: accept the consent, then the four tabs):
 *   click:ID   click the view with that id name (also in dialogs)
 *   tap:TEXT   click the shown text (the clickable view holding it), e.g. a settings row
 *   type:ID=TEXT   set the text of that view
 *   back       press back
 *   wait:MS    let the main looper run MS milliseconds
 * After the start and after each step it writes NN-step.png (native graphics) and NN-step.txt (the
 * view tree) into target/start-runner/.
 * Not a test of a job, and named so that `mvn test` skips it: mvn test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ClockedAudioTrack.class)
public class StartRunner {
    private static final String DEFAULT_STEPS = "wait:1000,click:agree,wait:1000,click:navigation_category,"
            + "click:navigation_audio,click:navigation_mine,click:navigation_video";

    private final File out = new File("target/start-runner");
    private Activity current;
    /** The activities started so far that have not finished; current is the last. */
    private final List<Activity> stack = new ArrayList<>();
    private int shot;

    @Test
    public void run() throws Exception {
        ReplacementServer server = TestServer.start();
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
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String name = found.get(0).activityInfo.name;
        launcher.setClassName(app, name);
        current = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
                .setup().get();
        stack.add(current);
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
            record(step.replaceAll("[^A-Za-z0-9_=-]", "_"));
        }
        System.out.println("StartRunner: " + shot + " screenshots and view trees in " + out.getAbsolutePath()
                + "; last activity " + current.getClass().getName());
    }

    private void take(String step) {
        if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("click:")) {
            View v = find(step.substring(6));
            v.performClick();
        } else if (step.startsWith("tap:")) {
            // A finger on a shown text: the click goes to the clickable view that holds it.
            View v = findText(step.substring(4));
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (step.startsWith("type:")) {
            String[] idText = step.substring(5).split("=", 2);
            View v = find(idText[0]);
            ((TextView) v).setText(idText.length > 1 ? idText[1] : "");
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Runs the main looper for the given time, in real time too (the app's network calls run on
     * their own threads), then follows the activities the app started.
     */
    private void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("StartRunner: not followed (no activity here): " + next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                stack.add(current);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // A finished activity gives the screen back to the one below it (back, finish()).
        List<Activity> alive = new ArrayList<>();
        for (Activity a : stack) {
            if (!a.isFinishing()) {
                alive.add(a);
            }
        }
        if (!alive.isEmpty()) {
            stack.retainAll(alive);
            current = stack.get(stack.size() - 1);
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalStateException("no view " + idName + " shown in " + current.getClass().getSimpleName());
    }

    private View findText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findText(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalStateException("no text " + text + " shown in " + current.getClass().getSimpleName());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's window, then the windows of the dialogs shown over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        if (current instanceof FragmentActivity) {
            addDialogs(((FragmentActivity) current).getSupportFragmentManager(), roots);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && !roots.contains(d.getWindow().getDecorView())) {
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
            for (View root : roots) {
                dump(root, 0, txt);
            }
        }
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
