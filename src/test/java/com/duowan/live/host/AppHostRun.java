package com.duowan.live.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (surefire ignores the name): boots the Application, opens the launcher activity (or
 * host.activity), plays host.actions as a user would, follows each activity that the app starts,
 * and prints every screen's activity and visible texts, with a PNG of each. Started by {@link AppHost}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHostRun {
    private Activity current;
    private int screen;

    /** The same run on a plain Application, for a start whose application does not boot yet. */
    @Config(application = Application.class)
    public static class PlainApplication extends AppHostRun {
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[host] application: " + app.getClass().getName());
        String cls = System.getProperty("host.activity", "");
        if (cls.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
            cls = ri.activityInfo.name;
        }
        Intent intent = new Intent().setClassName(app, cls);
        for (String kv : System.getProperty("host.extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        open(intent);
        for (String step : System.getProperty("host.actions", "").split(";")) {
            step = step.trim();
            if (step.isEmpty() || current == null) continue;
            System.out.println("[host] step: " + step);
            if (step.equals("back")) {
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("click:")) {
                view(step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                String[] it = step.substring(5).split("=", 2);
                ((TextView) view(it[0])).setText(it.length > 1 ? it[1] : "");
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
        }
    }

    private View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : current.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + current.getClass().getName());
        return v;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> ac = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(ac, intent).setup();
        current = c.get();
        settle();
    }

    /**
     * Runs the main looper, follows a started activity, prints the screen; then lets two seconds
     * pass (a splash's timeout) and follows what the app starts meanwhile.
     */
    private void settle() throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (follow()) return;
        show();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow();
    }

    private boolean follow() throws Exception {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("[host] toast: " + toast);
        ShadowToast.reset();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return false;
        System.out.println("[host] started: " + next.getComponent().getClassName());
        open(next);
        return true;
    }

    private void show() throws Exception {
        System.out.println("[host] screen " + screen + ": " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        View decor = current.getWindow().getDecorView();
        texts(decor);
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("host.out", "target/host"), "screen-" + screen++ + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[host] wrote " + out);
    }

    private static void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
                System.out.println("[host]   " + name + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
