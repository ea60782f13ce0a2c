package com.duowan.live.host;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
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
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (surefire ignores the name): boots the Application, opens the launcher activity (or
 * host.activity), plays host.actions as a user would, follows each activity that the app starts,
 * and prints every screen's activity and visible texts, with a PNG of each. Started by {@link AppHost}.
 * The app's services run as Android runs them: a service that the app starts or binds is created
 * once, each start reaches its onStartCommand and a bind gets its onBind.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHostRun.HostServices.class, instrumentedPackages = {"com.dallevex.dynamicres.impl.utils", "com.dallevex.sdk"})
public class AppHostRun {
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private Activity current;
    private int screen;
    private int startId;
    private ShadowActivity.PermissionsRequest answered;

    /** Binds reach the app's own service (created on first use), as on a device. */
    @Implements(Instrumentation.class)
    public static class HostServices extends ShadowInstrumentation {
        @Override
        protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
            ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
            ServiceController<? extends Service> service = given.componentNameForBindService == null ? service(intent) : null;
            if (service == null) return given;
            System.out.println("[host] bound: " + service.get().getClass().getName());
            return new ServiceConnectionDataWrapper(new ComponentName(service.get(), service.get().getClass()), service.get().onBind(intent));
        }
    }

    /** The same run on a plain Application, for a start whose application does not boot yet. */
    @Config(application = Application.class)
    public static class PlainApplication extends AppHostRun {
    }

    @Test
    public void run() throws Exception {
        // frames come as time passes, not each time the looper runs (a screen's endless animation
        // would keep it from ever standing still); animations are off, as the device setting
        // "animator duration scale: off" makes them (no render thread runs the RenderNode ones here)
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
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
            } else if (step.equals("allow")) {
                allow();
            } else if (step.startsWith("click:")) {
                tap(step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] it = step.substring(5).split("=", 2);
                ((TextView) view(it[0])).setText(it.length > 1 ? it[1] : "");
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle();
        }
    }

    /**
     * The user taps "Allow" on the system's permission dialog: the permissions that the screen
     * asked for last are granted and the answer reaches the screen, as Android delivers it.
     */
    private void allow() {
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(current).getLastRequestedPermission();
        if (asked == null || asked == answered) throw new IllegalArgumentException("no permission asked on " + current.getClass().getName());
        answered = asked;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        ReflectionHelpers.setField(current, "mHasCurrentPermissionsRequest", false);
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /**
     * Taps a view by id name (ID=TEXT: the one of that id that shows TEXT): the tap reaches the
     * view, or, when it takes no clicks, the nearest view around it that does, as a finger would.
     */
    private void tap(String idName) {
        String[] it = idName.split("=", 2);
        View v = it.length > 1 ? viewWithText(current.getWindow().getDecorView(), it[0], it[1]) : view(it[0]);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getName());
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.hasOnClickListeners() ? target : v).performClick();
    }

    private View viewWithText(View v, String idName, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && v.getId() > 0 && idName.equals(v.getResources().getResourceEntryName(v.getId()))
                && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), idName, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : current.findViewById(id);
        Dialog dialog = dialog();
        if (dialog != null && id != 0 && dialog.findViewById(id) != null) v = dialog.findViewById(id);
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
        do {
            idle();
        } while (services());
        if (follow()) return;
        show();
        frames(2000);
        do {
            idle();
        } while (services());
        follow();
    }

    /**
     * Runs the main looper until it has stayed empty for half a second of real time (ten seconds
     * at most), so that what the app's background threads (its server calls) post back is run too.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long quiet = System.currentTimeMillis();
        long end = quiet + 10_000;
        while (System.currentTimeMillis() - quiet < 500 && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.idle();
                quiet = System.currentTimeMillis();
            }
        }
        frames(100); // a few frames: the screen is laid out and drawn
    }

    /** Lets ms milliseconds pass, frame by frame, so that animations run their course. */
    private static void frames(long ms) {
        for (long t = 0; t < ms; t += 16) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The app's service that the intent names, created on first use; null for another app's. */
    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> service(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : ri != null ? ri.serviceInfo.name : null;
        if (cls == null || (intent.getComponent() != null && !app.getPackageName().equals(intent.getComponent().getPackageName()))) return null;
        ServiceController<? extends Service> c = SERVICES.get(cls);
        if (c == null) {
            try {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), intent).create();
            } catch (ClassNotFoundException e) {
                return null;
            }
            SERVICES.put(cls, c);
        }
        return c;
    }

    /** Runs the services that the app started meanwhile; true when there was one. */
    private boolean services() {
        boolean ran = false;
        for (Intent s; (s = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> c = service(s);
            if (c == null) continue;
            System.out.println("[host] service: " + c.get().getClass().getName() + " " + s.getAction());
            c.withIntent(s).startCommand(0, ++startId);
            ran = true;
        }
        return ran;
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
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(current).getLastRequestedPermission();
        if (asked != null && asked != answered) System.out.println("[host] permissions asked: " + String.join(", ", asked.requestedPermissions));
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("[host] dialog: " + dialog.getClass().getName());
            texts(dialog.getWindow().getDecorView());
        }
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

    /** The dialog that shows over the screen (the latest one shown), or null. */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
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
