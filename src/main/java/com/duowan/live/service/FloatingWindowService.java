/*
 * Runs a floating control window over other apps, with an optional guide overlay shown until the
 * user dismisses it. While the window shows, it keeps an ongoing foreground notification. Callers
 * use the static helpers, which start this service with a numeric command, and onStartCommand
 * turns each command into a FloatingWindowHandler message. Button callbacks from the two layouts
 * post to the same handler, so attach, detach, status and navigation steps run in queue order on
 * the thread that created it. Every attach or detach request ends with a broadcast saying whether
 * the float window is showing, and a screen-off event asks the float layout to stop recording.
 */
package com.duowan.live.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.utils.JDimensUtil;

import java.lang.ref.WeakReference;

public class FloatingWindowService extends Service implements FloatWindowLayout.OnBtnClickedListener, GuideWindowLayout.OnBtnClickedListener {

    /**
     * Created in initWindow; onStartCommand, the listener callbacks and screenOffReceiver all post
     * to it, so initWindow must run before any of them.
     */
    private FloatingWindowHandler handler = null;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private FloatWindowLayout floatLayout = null;
    private GuideWindowLayout guideLayout = null;
    /**
     * Together with the stored dismissal flag, decides in initWindow whether guideLayout and
     * windowParams are created; when they stay null, every guide step below is skipped.
     */
    private boolean guideEnabled = false;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SCREEN_OFF is only delivered to receivers registered at runtime, which is why this
            // receiver is registered in onCreate.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                handler.sendEmptyMessage(FloatingWindowHandler.MSG_STOP_RECORDING_IFNECESSARY);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // initWindow creates the handler before registerScreenOffReceiver runs, so a screen-off
        // broadcast never finds a null handler.
        ScreenRecorder.getInstance().init();
        initWindow();
        registerScreenOffReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // A missing extra yields 0, which falls to the default branch and is only logged; the
            // notification's PendingIntent starts this service without the extra, so a tap on it
            // lands there too.
            int command = intent.getIntExtra("com.duowan.screenrecorder.COMMAND", 0);
            switch (command) {
                case 1: { // 通知窗口状态
                    handler.sendEmptyMessage(FloatingWindowHandler.MSG_FLOATING_WINDOW_STATUS);
                    break;
                }
                case 2: { // 显示窗口
                    boolean localRecorder = intent.getBooleanExtra("key.local.recorder", false);
                    // The flag is set on the layout directly, before the queued attach message
                    // runs, so the layout already has it when it is attached.
                    floatLayout.setLocalRecorder(localRecorder);
                    handler.sendEmptyMessage(FloatingWindowHandler.MSG_ATTACH_WINDOW);
                    break;
                }
                case 3: { // 隐藏悬浮窗
                    handler.sendEmptyMessage(FloatingWindowHandler.MSG_DETACH_WINDOW);
                    break;
                }
                case 4: {
                    handler.sendEmptyMessage(FloatingWindowHandler.MSG_RELEASE_VIEW);
                    break;
                }
                default: {
                    Log.e("Video Recorder - Floating Window Service", "Receive Invalid Command: " + command);
                    break;
                }
            }
        }

        // Not sticky: if the process is killed, the service is not recreated until a caller starts
        // it again.
        return FloatingWindowService.START_NOT_STICKY;
    }

    /**
     * windowParams is built only for the guide overlay; the float layout attaches itself through
     * its own attach(). While the guide exists, the float controls stay disabled until onOkClicked
     * re-enables them.
     */
    private void initWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        handler = new FloatingWindowHandler(this);
        floatLayout = new FloatWindowLayout(this.getApplicationContext());
        floatLayout.setOnBtnClickedListener(this);

        // 初始化引导界面
        boolean forbidShow = AppPreferences.getBoolean2("key.forbid.show.guide_window");

        if (guideEnabled && !forbidShow) {
            guideLayout = new GuideWindowLayout(this.getApplicationContext());
            guideLayout.setOnBtnClickedListener(this);

            floatLayout.disableControls();

            windowParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_OVERLAY is required from Android O on; older releases use
            // TYPE_SYSTEM_ALERT.
            windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // 设置图片格式，效果为背景透明
            windowParams.format = PixelFormat.RGBA_8888;
            // 设置Window flag
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // 设置悬浮窗的长得宽
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onRecordToggled(boolean isRecording) {
    }

    @Override
    public void onViewClicked() {
        // Queue order matters: DETACH runs first and itself queues a STATUS message, so the
        // handler processes DETACH, then RESET, then STATUS.
        handler.sendEmptyMessage(FloatingWindowHandler.MSG_DETACH_WINDOW);
        handler.sendEmptyMessage(FloatingWindowHandler.MSG_RESET_WINDOW);
    }

    @Override
    public void onExitConfirmed() {
        handler.sendEmptyMessage(FloatingWindowHandler.MSG_DETACH_WINDOW);
        // A service can only start an activity with FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP drops
        // activities above an existing instance. The launch is issued here while the detach
        // message is still queued.
        Intent intent = new Intent("com.duowan.live.ChooseGame");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onSettingsClicked() {
        handler.sendEmptyMessage(FloatingWindowHandler.MSG_DETACH_WINDOW);
        handler.sendEmptyMessage(FloatingWindowHandler.MSG_GOTO_SETTINGS);
    }

    /**
     * The view is removed here, before guideLayout is nulled, because MSG_DETACH removes the guide
     * only while guideLayout is non-null. The stored flag makes initWindow skip the guide on every
     * later service creation.
     */
    @Override
    public void onOkClicked(View v) {
        // 移除引导界面
        windowManager.removeView(guideLayout);
        guideLayout.setOnBtnClickedListener(null);
        guideLayout = null;
        windowParams = null;

        // 恢复原界面
        floatLayout.enableControls();

        AppPreferences.putBoolean3("key.forbid.show.guide_window", true);
    }

    public static void showWindow(Context context) {
        showWindow(context, false);
    }

    public static void showWindow(Context context, boolean isLocalRecorder) {
        // setPackage restricts the action intent to this app, so startService resolves it to this
        // service.
        Intent intent = new Intent("com.duowan.live.FloatingWindowService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.duowan.screenrecorder.COMMAND", 2);
        intent.putExtra("key.local.recorder", isLocalRecorder);
        context.startService(intent);
    }

    public static void hideWindow(Context context) {
        Intent intent = new Intent("com.duowan.live.FloatingWindowService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.duowan.screenrecorder.COMMAND", 3);
        context.startService(intent);
    }

    public static void resetWindow(Context context) {
        Intent intent = new Intent("com.duowan.live.FloatingWindowService");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.duowan.screenrecorder.COMMAND", 4);
        context.startService(intent);
    }

    private static class FloatingWindowHandler extends Handler {

        public static final int MSG_ATTACH_WINDOW = 1;
        public static final int MSG_DETACH_WINDOW = 2;
        public static final int MSG_FLOATING_WINDOW_STATUS = 3;
        public static final int MSG_RESET_WINDOW = 4;
        public static final int MSG_GOTO_SETTINGS = 5;
        public static final int MSG_STOP_RECORDING_IFNECESSARY = 6;
        /**
         * The what values only need to be distinct within this handler.
         */
        public static final int MSG_RELEASE_VIEW = 10;

        /**
         * A weak reference keeps queued messages from holding the service; once it has been
         * collected, incoming messages are logged and dropped.
         */
        private final WeakReference<FloatingWindowService> serviceRef;

        public FloatingWindowHandler(FloatingWindowService owner) {
            serviceRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            FloatingWindowService service = serviceRef.get();
            if (service == null) {
                JLog.error(Developer.Jagle, "service is null");
                return;
            }
            switch (msg.what) {
                case MSG_ATTACH_WINDOW: {
                    // The attached check makes repeated show commands harmless: only the first one
                    // attaches and raises the notification, but every call still broadcasts the
                    // status.
                    if (!service.floatLayout.isAttached()) {
                        try {
                            // Waits 500 ms on the handler's thread, the main thread where onCreate
                            // built it, before attaching; an interrupt just ends the wait early.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        service.floatLayout.attach();

                        if (service.guideLayout != null) {
                            // Places the guide 105 dp down through windowParams.y, converted to
                            // pixels by JDimensUtil.dipToPx.
                            service.windowParams.y = JDimensUtil.dipToPx(service.getApplicationContext(), 105);
                            service.windowManager.addView(service.guideLayout, service.windowParams);
                        }

                        // startForeground here and stopForeground on detach tie the service's
                        // foreground state to the window being visible.
                        service.showNotification();
                    }
                    // 通知窗口状态
                    sendEmptyMessage(MSG_FLOATING_WINDOW_STATUS);
                    break;
                }
                case MSG_DETACH_WINDOW: {
                    if (service.floatLayout.isAttached()) {
                        service.floatLayout.detach();

                        if (service.guideLayout != null) {
                            service.windowManager.removeView(service.guideLayout);
                        }
                        service.hideNotification();
                    }
                    // 通知窗口状态
                    sendEmptyMessage(MSG_FLOATING_WINDOW_STATUS);
                    break;
                }
                case MSG_FLOATING_WINDOW_STATUS: {
                    Intent statusIntent = new Intent("com.duowan.screenrecorder.broadcast.FLOATING_WINDOW_STATUS");
                    // Only runtime-registered receivers get this broadcast; the extra carries the
                    // float layout's attached state after the preceding attach or detach.
                    statusIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                    statusIntent.putExtra("com.duowan.screenrecorder.broadcast.FLOATING_WINDOW_IS_SHOWED", service.floatLayout.isAttached());
                    service.sendBroadcast(statusIntent);
                    break;
                }
                case MSG_RESET_WINDOW: {
                    // 复位，重新开始
                    Intent intent = new Intent("com.duowan.live.ChooseGame");
                    // CLEAR_TASK with NEW_TASK finishes every activity in the target task before
                    // starting this one, unlike onExitConfirmed's CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("pageThree", true);

                    service.startActivity(intent);
                    break;
                }
                case MSG_GOTO_SETTINGS: {
                    Intent intent = new Intent("com.duowan.live.AppSettingActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                    break;
                }
                case MSG_STOP_RECORDING_IFNECESSARY: {
                    // Posted by screenOffReceiver; whether anything is recording is decided inside
                    // the float layout.
                    service.floatLayout.stopIfRecording();
                    break;
                }
                case MSG_RELEASE_VIEW: {
                    // Reached through command 4 (resetWindow); it releases the float layout
                    // without detaching it or touching the notification.
                    service.floatLayout.release();
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }

    private void registerScreenOffReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        registerReceiver(screenOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenOffReceiver);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        JLog.error(Developer.Jagle, getClass().getSimpleName() + "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        JLog.info(Developer.Jagle, getClass().getSimpleName() + " onTrimMemory ... level:" + level);
    }

    private void showNotification() {
        Intent intent = new Intent(this, FloatingWindowService.class);
        // Request code 0 and no flags; the intent carries no command extra.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);

        Notification.Builder builder = new Notification.Builder(this);
        Notification notification = builder
                .setContentIntent(pendingIntent)
                .setSmallIcon(JApplication.getAppIcon())
                .setContentText(getString(R.string.fw_notification_showing))
                .setContentTitle(JApplication.getAppName())
                .setOngoing(true)
                .getNotification();

        // Notification id 1 is reused on each attach, so the single ongoing notification is
        // replaced rather than duplicated.
        startForeground(1, notification);
    }

    private void hideNotification() {
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true);
    }

}
