/*
 * Runs a single signature check on the app and shows a blocking warning when it fails.
 * showSecureAlert returns early, once the alertShown gate, context validity and debuggable checks
 * are applied, unless the context is a live Activity or non-Activity in a non-debuggable build on
 * the first call. In that case SignCheckTask reads the sign state on a background thread and posts
 * SecurityAlertCallbackTask to the main thread. That task builds the alert only when the app is
 * unsigned and hands the alert or null to the callback. Both alert buttons end the process.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import androidx.core.util.Consumer;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.widget.LiveAlert;
import com.dallevex.mobile.security.script.ScriptEngine;
import com.dallevex.mtp.utils.ThreadUtils;

public class MobileSecurityGuard {
    public static MobileSecurityGuard instance;
    /**
     * Set before the context and debuggable checks, so even a call that skips checking uses up the
     * single attempt.
     */
    public boolean alertShown = false;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MobileSecurityGuard getInstance() {
        if (instance == null) {
            instance = new MobileSecurityGuard();
        }
        return instance;
    }

    /**
     * Only Activity contexts are inspected; any other context counts as valid.
     */
    public final boolean isContextInvalid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                L.error("MobileSecurity", "showVerifyAlert: activity not valid");
                return true;
            }
        }
        return false;
    }

    public boolean isSigned() {
        try {
            // Any exception from the script engine counts as unsigned, which leads to the alert.
            return ScriptEngine.getInstance().getSignState();
        } catch (Exception e) {
            return false;
        }
    }

    public final LiveAlert buildAlert(Context context) {
        // The dialog cannot be cancelled, so the buttons are the only way out. The positive one
        // opens a download page through the application context, where FLAG_ACTIVITY_NEW_TASK is
        // needed, and exits after 800 ms so the view intent is dispatched before the process ends.
        LiveAlert alert = new LiveAlert.Builder(context)
                .setTitle("安全警告")
                .setMessage("您正在使用非官方正版的应用")
                .setPositiveButton("更新")
                .setNegativeButton("退出")
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Uri uri = Uri.parse("http://download.example/apk/zs?key=zsandroid");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ArkValue.gContext.startActivity(intent);
                            ArkValue.gMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    System.exit(0);
                                }
                            }, 800);


                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            System.exit(0);
                        }
                    }
                })
                .show();
        return alert;
    }

    /**
     * 检测Debuggable
     */
    public boolean isDebuggable(Context context) {
        try {
            // A nonzero result of ANDing the flags with FLAG_DEBUGGABLE means debuggable. An
            // exception is treated as not debuggable.
            int debuggabled = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            return debuggabled != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The callback gets null on every early return and when the app is signed, and a non-null
     * alert only when it is unsigned. An exception in this synchronous part is logged and the
     * callback is not called.
     */
    public void showSecureAlert(Context context, Consumer<LiveAlert> callback) {
        try {
            // 检测开关，仅检测一次
            if (alertShown) {
                if (callback != null) {
                    callback.accept(null);
                }
                return;
            }
            alertShown = true;
            if (isContextInvalid(context)) {
                if (callback != null) {
                    callback.accept(null);
                }
                return;
            }
            boolean debuggable = isDebuggable(context);
            if (debuggable) {
                // 不做检测
                if (callback != null) {
                    callback.accept(null);
                }
                return;
            }
            // The signature check runs off the main thread.
            ThreadUtils.runAsync(
                    new SignCheckTask(this, context, callback)
            );
        } catch (Exception e) {
            L.error("MobileSecurity_showSecureAlert", e);
        }
    }

    /**
     * Static bridge used by the nested task to build the alert.
     */
    public static LiveAlert createAlertFor(MobileSecurityGuard guard, Context context) {
        return guard.buildAlert(context);
    }

    private class SignCheckTask implements Runnable {
        private final MobileSecurityGuard guard;
        private final Context context;
        private final Consumer<LiveAlert> callback;

        SignCheckTask(MobileSecurityGuard guard, Context context, Consumer<LiveAlert> callback) {
            this.guard = guard;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean signed = guard.isSigned();
            // The result is posted back to the main thread because building and showing the alert
            // touches UI.
            ThreadUtils.runOnMainThread(new SecurityAlertCallbackTask(this, signed));
        }

        private class SecurityAlertCallbackTask implements Runnable {
            private final SignCheckTask task;
            private final boolean signed;

            SecurityAlertCallbackTask(SignCheckTask task, boolean signed) {
                this.task = task;
                this.signed = signed;
            }

            @Override
            public void run() {
                LiveAlert alert = null;
                if (!signed) {
                    // The alert stays null when the app is signed.
                    alert = createAlertFor(task.guard, task.context);
                }
                Consumer<LiveAlert> cb = task.callback;
                if (cb != null) {
                    cb.accept(alert);
                }
            }
        }
    }
}
