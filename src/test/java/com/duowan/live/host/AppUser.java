package com.duowan.live.host;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.duowan.networkmars.stand.WupStandIn;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushMgr;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user's hands on the running app, shared by the start command ({@link AppHostRun}) and the
 * tests that go through the app as a user does: the app's servers (their stand-in) run beside it,
 * the app's services run as Android runs them (a started service is created once and gets each
 * start, a bind reaches its onBind), and {@link #play} clicks, types, presses back and allows
 * permissions, follows each activity that the app starts and prints each screen's texts.
 * The app's native libraries (the dynamic-resource loader's System.loadLibrary, the media SDK's
 * native methods, the audio engine's capture, the soft video encoder, the 2D avatar renderer's CL2D
 * bridge, the beauty renderer's engine, the VR video renderer) are Robolectric no-ops; the media SDK's session answers as the device's media library
 * does ({@link HostMedia}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppUser.HostServices.class, AppUser.HostCamera.class, HostMedia.class, HostMedia.Library.class}, instrumentedPackages = {"com.dallevex.dynamicres.impl.utils", "com.dallevex.sdk", "com.dallevex.live.cl2d", "com.dallevex.mint.capture.audio", "com.dallevex.hyencoder", "com.dallevex.torritix", "com.dallevex.hyrender"})
public abstract class AppUser {
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /** The app's wup servers, started beside the app (at the setting hyns.wup.address, else on a free port). */
    protected static WupStandIn servers;
    private static String givenAddress;
    /**
     * The port of the first stand-in of this JVM: the stand-ins of later test classes listen on it
     * again, as the app keeps per process what it fetched from its servers once (the
     * dynamic-resource list, whose archive URLs name the stand-in's address).
     */
    private static int sPort;
    private static String givenAccounts;
    private static String givenCover;
    private static String givenLogin;
    private static String givenFeedback;
    private static String givenFeedbackUpload;
    /** The uptime that the last test reached. */
    private static long sClock;
    protected Activity current;
    /** The toasts shown since the last step began. */
    protected final List<String> toasts = new ArrayList<>();
    /** The number of the next screen printed. */
    protected int screen;
    private int startId;
    private ShadowActivity.PermissionsRequest answered;
    /** The notifications printed already. */
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Whether the user left the app with the home key (its process is in the background until a screen of it opens). */
    private boolean away;
    /** The system's (or another app's) screen that the app opened last and awaits an answer from. */
    private Intent system;
    /** The screens under the current one (the nearest first), each with the intent that started the one above it. */
    private final Deque<Activity> below = new ArrayDeque<>();
    private final Map<Activity, Intent> startedBy = new IdentityHashMap<>();
    /** The controller of each screen that the host opened, which destroys it once it is finished or cleared. */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new IdentityHashMap<>();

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

    /** The device's camera: the host keeps the one that the app opened last, to show it a code (scan:TEXT). */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open() {
            return opened = ShadowCamera.open();
        }

        @Implementation
        protected static Camera open(int cameraId) {
            System.out.println("[device] camera " + cameraId + " opened");
            return opened = ShadowCamera.open(cameraId);
        }
    }

    /** Starts the app's servers before the app boots. */
    @BeforeClass
    public static void startServers() throws IOException {
        givenAddress = System.getProperty("hyns.wup.address");
        givenAccounts = System.getProperty("signin.accounts");
        servers = new WupStandIn();
        int port = servers.start(givenAddress == null || givenAddress.isEmpty() ? "http://127.0.0.1:" + sPort + "/" : givenAddress);
        sPort = port;
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        System.out.println("[host] wup stand-in: " + System.getProperty("hyns.wup.address"));
        // the cover server's and the old app's login server's stand-ins run on the same server
        givenCover = System.getProperty("live.cover.address");
        if (givenCover == null) {
            System.setProperty("live.cover.address", "http://127.0.0.1:" + port);
        }
        givenLogin = System.getProperty("live.login.address");
        if (givenLogin == null) {
            System.setProperty("live.login.address", "http://127.0.0.1:" + port + "/user/login");
        }
        // and the feedback servers' (FeedbackReplies)
        givenFeedback = System.getProperty("mtp.feedback.app.address");
        if (givenFeedback == null) {
            System.setProperty("mtp.feedback.app.address", "http://127.0.0.1:" + port);
        }
        givenFeedbackUpload = System.getProperty("mtp.feedback.upload.address");
        if (givenFeedbackUpload == null) {
            System.setProperty("mtp.feedback.upload.address", "http://127.0.0.1:" + port);
        }
    }

    @After
    public void keepClock() {
        sClock = Math.max(sClock, SystemClock.uptimeMillis());
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
        restore("hyns.wup.address", givenAddress);
        restore("signin.accounts", givenAccounts);
        restore("live.cover.address", givenCover);
        restore("live.login.address", givenLogin);
        restore("mtp.feedback.app.address", givenFeedback);
        restore("mtp.feedback.upload.address", givenFeedbackUpload);
        SERVICES.clear();
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Frames come as time passes, not each time the looper runs (a screen's endless animation
     * would keep it from ever standing still); animations are off, as the device setting
     * "animator duration scale: off" makes them (no render thread runs the RenderNode ones here).
     */
    @Before
    public void deviceSettings() {
        // the app's static state lives on from earlier tests in this sandbox (as in one process),
        // so its clock goes on from theirs too: times it kept (a last click, say) stay behind
        if (SystemClock.uptimeMillis() < sClock) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(sClock - SystemClock.uptimeMillis() + 1000));
        }
        ShadowChoreographer.setPaused(true);
        // the device's shared storage is mounted, as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone's cameras: a back one (id 0) and a front one (id 1)
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    /** Opens the launcher activity, as the user's tap on the app's icon does. */
    protected void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
        open(new Intent().setClassName(app, ri.activityInfo.name));
    }

    /**
     * From the launcher through the privacy agreement and a login as anchor / secret (without the
     * setting signin.accounts, the sign-in accounts are that one anchor, in a file of their own).
     */
    protected void login() throws Exception {
        anchorAccount();
        launch();
        play("click:ltv_agree;type:user_name=anchor;type:password=secret;click:login_iv_policy_check;click:login");
    }

    /** Without the setting signin.accounts, the sign-in accounts are the one anchor / secret, in a file of their own. */
    protected static void anchorAccount() throws IOException {
        String accounts = System.getProperty("signin.accounts");
        if (accounts == null || accounts.isEmpty()) {
            File file = File.createTempFile("accounts", ".properties");
            file.deleteOnExit();
            try (FileWriter w = new FileWriter(file)) {
                w.write("anchor=secret\n");
            }
            System.setProperty("signin.accounts", file.getPath());
        }
    }

    /**
     * Plays steps separated by ';': click:ID (or click:ID=TEXT, the view of that id that shows
     * TEXT), click?:ID (the same, when such a view shows: e.g. a notice that only a first visit
     * brings up), type:ID=TEXT, ime:ID (the user presses the keyboard's action key, e.g. send, on that
     * field), back (the showing dialog takes it first), allow (the user allows what the screen asked for, see {@link #allow}), allow? (the
     * same, when the screen asks: an app asks once for what it was granted before), scan:TEXT (the
     * user holds a QR code of TEXT in front of the screen's camera, see {@link #scan}), home (the
     * user leaves the app, see {@link #home}), push:JSON (the push service delivers a message, see
     * {@link #push}), notification or notification:TITLE (the user taps a notification, see
     * {@link #notification}), link:URL (the user taps a link on the web page, see {@link #link}).
     */
    protected void play(String steps) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty() || current == null) continue;
            System.out.println("[host] step: " + step);
            toasts.clear();
            if (step.equals("back")) {
                Window.Callback to = dialog() != null ? dialog() : current;
                to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.equals("allow")) {
                allow();
            } else if (step.equals("allow?")) {
                if (asked()) allow();
            } else if (step.startsWith("click:")) {
                tap(step.substring(6));
            } else if (step.startsWith("click?:")) {
                if (shows(step.substring(7))) tap(step.substring(7));
            } else if (step.startsWith("ime:")) {
                TextView field = (TextView) view(step.substring(4));
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("scan:")) {
                scan(step.substring(5));
            } else if (step.equals("home")) {
                home();
            } else if (step.startsWith("push:")) {
                push(step.substring(5));
            } else if (step.startsWith("notification")) {
                notification(step.startsWith("notification:") ? step.substring(13) : null);
            } else if (step.startsWith("link:")) {
                link(step.substring(5));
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
     * The user holds a QR code of text in front of the camera that the screen opened: the screen's
     * preview surfaces are up (the system creates them once the screen shows), and the camera's
     * next preview frame (NV21) shows the code, black on white, in its middle.
     */
    private void scan(String text) throws Exception {
        surfacesCreated(current.getWindow().getDecorView());
        idle();
        Camera camera = HostCamera.opened;
        if (camera == null || Shadows.shadowOf(camera).isReleased()) throw new IllegalArgumentException("no camera open on " + current.getClass().getName());
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 0xff);
        Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        int side = Math.min(w, h) / 3;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, Collections.singletonMap(EncodeHintType.MARGIN, 2));
        int left = (w - code.getWidth()) / 2;
        int top = (h - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) frame[(top + y) * w + left + x] = 0;
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * The user presses the home key: the screen stops and the app's process goes to the background
     * (it comes back to the front when one of its screens opens again).
     */
    private void home() {
        Instrumentation hands = InstrumentationRegistry.getInstrumentation();
        hands.callActivityOnPause(current);
        hands.callActivityOnStop(current);
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        away = true;
    }

    private static void importance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * The push service delivers a message (its JSON body) to the app: the broadcast goes to each
     * receiver the app named to the push SDK (PushMgr), as the push service sends it.
     */
    private static void push(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ComponentName receiver : PushMgr.getInstace().getAppReceivers()) {
            Intent intent = new Intent().setComponent(receiver);
            intent.putExtra(CommonHelper.PUSH_BROADCAST_TYPE, CommonHelper.PUSH_BROADCAST_ON_APP_MSG_RECEIVED);
            intent.putExtra(CommonHelper.YY_PUSH_KEY_MSGID, System.currentTimeMillis());
            intent.putExtra(CommonHelper.YY_PUSH_KEY_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
            app.sendBroadcast(intent);
        }
        idle();
        Thread.sleep(500); // the app handles a message on its background threads
    }

    /** Prints each notification that the app posted since the last look at the notification shade. */
    private void notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (!notified.add(posted.getNotification())) continue;
            Notification n = posted.getNotification();
            List<String> shown = new ArrayList<>();
            if (n.contentView != null) {
                drawn(n.contentView.apply(RuntimeEnvironment.getApplication(), null), shown);
            } else {
                shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE, "") + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT, ""));
            }
            System.out.println("[host] notification: " + String.join(", ", shown));
        }
    }

    /** The texts of a notification's own layout. */
    private static void drawn(View v, List<String> all) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) drawn(((ViewGroup) v).getChildAt(i), all);
        }
    }

    /** The user taps the latest notification (or the latest of that title) in the notification shade. */
    private static void notification(String title) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        for (int i = shown.length - 1; i >= 0; i--) {
            Notification n = shown[i].getNotification();
            if (title == null || title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE, ""))) {
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(shown[i].getTag(), shown[i].getId());
                n.contentIntent.send();
                return;
            }
        }
        throw new IllegalArgumentException("no notification " + (title == null ? "" : title));
    }

    /** The user taps a link to url on the web page that the screen shows: its web view's client decides where it goes. */
    private void link(String url) {
        WebView web = webView(current.getWindow().getDecorView());
        if (web == null) throw new IllegalArgumentException("no web page on " + current.getClass().getName());
        if (!Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void surfacesCreated(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfacesCreated(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Whether the screen asks the user for something (a permission, a system screen's answer). */
    private boolean asked() {
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(current).getLastRequestedPermission();
        return system != null || (asked != null && asked != answered);
    }

    /**
     * The user taps "Allow" on the system's permission dialog: the permissions that the screen
     * asked for last are granted and the answer reaches the screen, as Android delivers it. On a
     * system screen that the app opened for an answer, the user allows what it asks (turns on
     * "display over other apps" on that settings page, or starts the screen capture that the
     * system's dialog offers) and comes back: the app gets the answer with RESULT_OK.
     */
    private void allow() {
        if (system != null) {
            Intent asked = system;
            system = null;
            Intent data = null;
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction())) {
                ShadowSettings.setCanDrawOverlays(true);
            } else {
                data = new Intent();
            }
            Shadows.shadowOf(current).receiveResult(asked, Activity.RESULT_OK, data);
            return;
        }
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(current).getLastRequestedPermission();
        if (asked == null || asked == answered) throw new IllegalArgumentException("no permission asked on " + current.getClass().getName());
        answered = asked;
        focus(current, false); // the system's permission dialog holds the focus until it closes
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        ReflectionHelpers.setField(current, "mHasCurrentPermissionsRequest", false);
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        focus(current, true);
    }

    /**
     * Taps a view by id name (ID=TEXT: the one of that id that shows TEXT): the tap reaches the
     * view, or, when it takes no clicks, the nearest view around it that does (a list's row: the list's
     * item click), as a finger would.
     */
    private void tap(String idName) {
        String[] it = idName.split("=", 2);
        View v = it.length > 1 ? viewWithText(it[0], it[1]) : view(it[0]);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getName());
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) { // a row: the tap reaches the list's item click, as Android's touch does
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : v).performClick();
    }

    /** Whether a view of that id name (ID=TEXT: showing TEXT) shows on the dialog or the screen. */
    private boolean shows(String idName) {
        String[] it = idName.split("=", 2);
        if (it.length > 1) return viewWithText(it[0], it[1]) != null;
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        Dialog dialog = dialog();
        View v = id == 0 ? null : dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : find(id);
        return v != null && v.isShown();
    }

    /** The shown view of that id name that shows text, on the showing dialog or else the screen; null when none. */
    protected View viewWithText(String idName, String text) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : viewWithText(dialog.getWindow().getDecorView(), idName, text);
        return found != null ? found : viewWithText(current.getWindow().getDecorView(), idName, text);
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

    /** The view of that id name, on the showing dialog or else the screen. */
    protected View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : find(id);
        Dialog dialog = dialog();
        if (dialog != null && id != 0 && dialog.findViewById(id) != null) v = dialog.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + current.getClass().getName());
        return v;
    }

    /** The view of that id on the tab's activity that a tab screen shows (hidden tabs hold the same ids), else on the screen. */
    private View find(int id) {
        Activity tab = current instanceof ActivityGroup ? ((ActivityGroup) current).getCurrentActivity() : null;
        View v = tab == null ? null : tab.findViewById(id);
        return v != null ? v : current.findViewById(id);
    }

    /** The texts that the screen (and the dialog over it) shows, as the user reads them. */
    protected List<String> texts() {
        List<String> all = new ArrayList<>();
        texts(current.getWindow().getDecorView(), all);
        Dialog dialog = dialog();
        if (dialog != null) texts(dialog.getWindow().getDecorView(), all);
        return all;
    }

    @SuppressWarnings("unchecked")
    protected void open(Intent intent) throws Exception {
        Class<? extends Activity> ac = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (current != null && current.getClass() == ac && RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(current, intent);
            settle();
            return;
        }
        if (away) {
            importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            away = false;
        }
        if (current != null) {
            focus(current, false);
            below.push(current);
            startedBy.put(current, intent);
            current = null;
        }
        // as Android: CLEAR_TASK (with NEW_TASK) finishes the task's screens, CLEAR_TOP those above the
        // screen's own one and that one too, unless SINGLE_TOP keeps it to take the intent
        int flags = intent.getFlags();
        boolean task = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        Activity same = null;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Activity a : below) if (same == null && a.getClass() == ac && !a.isFinishing()) same = a;
        }
        boolean keep = same != null && !task && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (Activity a : below) {
            if (!task && (same == null || (a == same && keep))) break;
            a.finish();
            if (a == same && !task) break;
        }
        destroyFinished();
        if (keep) {
            below.remove(same);
            startedBy.remove(same);
            current = same;
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(current, intent);
            focus(current, true);
            settle();
            return;
        }
        // the servers' answers come after the screen's first frame (which attaches its views), as a
        // device draws it before the network answers
        servers.hold(true);
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(ac, intent).setup();
            current = controller.get();
            controllers.put(current, controller);
            frames(16);
            focus(current, true);
        } finally {
            servers.hold(false);
        }
        settle();
    }

    /**
     * The screen's window gains or loses the focus, as the window manager gives it to the window
     * of the resumed screen on top (after its first frame) and takes it from the one it covers.
     */
    private static void focus(Activity activity, boolean hasFocus) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        if (root != null) ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(hasFocus);
    }

    /**
     * Runs the main looper, follows a started activity, prints the screen; then lets two seconds
     * pass (a splash's timeout) and follows what the app starts meanwhile.
     */
    protected void settle() throws Exception {
        do {
            idle();
        } while (services());
        if (follow()) return;
        if (back()) {
            settle();
            return;
        }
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
                // the tasks due now; one that posts itself again at once runs on in the next frame
                for (int n = 0; n < 500 && !looper.isIdle(); n++) looper.runOneTask();
                if (!looper.isIdle()) frames(16);
                quiet = System.currentTimeMillis();
            }
        }
        frames(100); // a few frames: the screen is laid out and drawn
    }

    /** Lets ms milliseconds pass, frame by frame, so that animations run their course. */
    private static void frames(long ms) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 16) {
            // the frame's tasks; one that posts itself again at once (e.g. a scroller polling the
            // clock) runs on in the next frame, as the clock moves meanwhile on a device
            long end = SystemClock.uptimeMillis() + 16;
            for (int n = 0; n < 500 && !main.isIdle() && main.getNextScheduledTaskTime().toMillis() <= end; n++) {
                main.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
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
        if (c == null || c.get().getApplication() != app) {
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
    protected boolean services() {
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
        if (toast != null && toast.length() == 0 && ShadowToast.getLatestToast().getView() instanceof ViewGroup) {
            // a toast of the app's own layout shows the texts of its views
            ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof TextView) {
                    shown.append(shown.length() > 0 ? " " : "").append(((TextView) view.getChildAt(i)).getText());
                }
            }
            toast = shown;
        }
        if (toast != null) {
            System.out.println("[host] toast: " + toast);
            toasts.add(toast.toString());
        }
        ShadowToast.reset();
        notifications();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return false;
        Application app = RuntimeEnvironment.getApplication();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            return false; // the permission dialog: the screen's last permission request (allow)
        }
        if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
            System.out.println("[host] system screen: " + (next.getAction() != null ? next.getAction() : next.getComponent().flattenToShortString()));
            system = next;
            return false;
        }
        System.out.println("[host] started: " + next.getComponent().getClassName());
        open(next);
        return true;
    }

    /**
     * A screen that finished goes (is destroyed) and the screen under it shows again, as Android
     * returns to it; a result that the finished screen set (e.g. a scanner's code) reaches it.
     */
    private boolean back() {
        destroyFinished();
        ShadowActivity done = Shadows.shadowOf(current);
        if (!current.isFinishing() || below.isEmpty()) return false;
        Activity under = below.pop();
        Intent asked = startedBy.remove(under);
        String result = "";
        try {
            if (done.getResultIntent() != null) {
                Shadows.shadowOf(under).receiveResult(asked, done.getResultCode(), done.getResultIntent());
                result = " (result " + done.getResultCode() + ")";
            }
        } catch (RuntimeException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) throw e;
            // started without asking for a result: nothing goes back
        }
        destroy(current);
        System.out.println("[host] back to: " + under.getClass().getName() + result);
        current = under;
        focus(current, true);
        return true;
    }

    /** Destroys the finished screens under the current one, as Android destroys a finished activity. */
    private void destroyFinished() {
        for (Activity a : new ArrayList<>(below)) {
            if (a.isFinishing()) {
                below.remove(a);
                startedBy.remove(a);
                destroy(a);
            }
        }
    }

    private void destroy(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Prints the screen: its activity, texts, the dialog over it and the permissions it asked for. */
    protected void show() throws Exception {
        System.out.println("[host] screen " + screen++ + ": " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView());
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(current).getLastRequestedPermission();
        if (asked != null && asked != answered) System.out.println("[host] permissions asked: " + String.join(", ", asked.requestedPermissions));
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("[host] dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * The dialog that shows over the screen (the latest one shown, or else the latest one still
     * showing over a screen that is not closed: the one under a dialog that went away), or null.
     */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c instanceof Activity && !((Activity) c).isFinishing()) return shown.get(i);
        }
        return null;
    }

    private static void print(View v) {
        List<String> all = new ArrayList<>();
        texts(v, all);
        for (String line : all) System.out.println("[host]   " + line);
    }

    /** Each shown text (or hint) as "id name: text". */
    private static void texts(View v, List<String> all) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
                all.add(name + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), all);
        }
    }
}
