/*
 * Static helpers that show and remove system overlay windows through the app context's
 * WindowManager: a reusable toast TextView, a full-screen alert view, and timed display of text.
 * Each show method first checks overlay permission; without it, the method logs and returns, and
 * showToast returns null. The TextView from showToast is added hidden. showTextForDuration later
 * makes it visible with a message and schedules the caller's runnable, which cancelDelayed can
 * unschedule.
 */
package live.floating;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.livefloating.floating.FloatingActionButton;
import com.dallevex.live.livefloating.view.LiveAlertView;

import java.lang.ref.WeakReference;

import app.permission9.PermissionHelper2;
import screencapture.WindowParamsFactory;

public class FloatingViewHelper {

    /**
     * Same as removeAlertView; the alert's button wrapper calls this one.
     */
    public static void hide(LiveAlertView view) {
        removeAlertView(view);
    }

    public static TextView showToast(WindowManager windowManager) {
        WindowManager.LayoutParams fWMParams;
        if (!PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted()) {
            L.error("FloatingViewHelper", "没有悬浮窗权限");
            return null;
        }
        if (windowManager == null) {
            L.error("FloatingViewHelper", "windowManager == null");
            return null;
        }
        // Inflated with no parent because the WindowManager, not a view tree, holds it.
        TextView text = (TextView) LayoutInflater.from(ArkValue.gContext).inflate(R.layout.hyzs_service_toast_view, null);
        text.setVisibility(View.VISIBLE);
        fWMParams = FloatingActionButton.FloatParamsFactory.createParams(ArkValue.gContext);
        fWMParams.gravity = Gravity.CENTER;
        // The view is attached once and then set GONE, so later messages only change its
        // visibility and text instead of adding it again.
        windowManager.addView(text, fWMParams);
        text.setVisibility(View.GONE);
        return text;
    }

    public static void removeAlertView(LiveAlertView view) {
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("FloatingViewHelper", "windowManager == null");
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
            // Only a view that is still attached is removed, because WindowManager.removeView
            // throws for a view it does not hold; a second call then only hides the view.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
    }

    public static void cancelDelayed(Runnable runnable) {
        ArkValue.gMainHandler.removeCallbacks(runnable);
    }

    public static void showAlert(String title, String message, String positive, String negative, boolean cancelable, LiveAlertView.OnButtonClickListener listener) {
        if (!PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted()) {
            L.error("FloatingViewHelper", "没有悬浮窗权限");
            return;
        }
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("FloatingViewHelper", "windowManager == null");
            return;
        }
        final LiveAlertView alertView = new LiveAlertView(ArkValue.gContext);
        final WindowManager.LayoutParams fWMParams = WindowParamsFactory.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fWMParams.gravity = Gravity.CENTER;
        // A failed addView is printed and passed to crashIfDebug, and the view's setup continues
        // either way.
        try {
            windowManager.addView(alertView, fWMParams);
        } catch (Exception e) {
            e.printStackTrace();
            ArkUtils.crashIfDebug("addLiveAlertView", e);
        }
        alertView.setVisibility(View.VISIBLE);
        alertView.setTitle(title);
        alertView.setMessage(message);
        alertView.setPositiveTitle(positive);
        alertView.setNegativeTitle(negative);
        alertView.setCancelable(cancelable);
        // Each button first removes the alert, then forwards the click to the caller's listener,
        // which may be null.
        alertView.setOnButtonClickListener(new LiveAlertView.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                FloatingViewHelper.hide(alertView);
                if (null != listener) {
                    listener.onPositiveClick(view);
                }
            }

            @Override
            public void onNegativeClick(View view) {
                FloatingViewHelper.hide(alertView);
                if (null != listener) {
                    listener.onNegativeClick(view);
                }
            }
        });
        alertView.setVisibility(View.VISIBLE);
    }

    public static void showTextForDuration(TextView textView, String msg, Runnable autoRemoveTipRunnable, int showDuration) {

        if (!PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted()) {
            L.error("FloatingViewHelper", "没有悬浮窗权限");
            return;
        }
        if (textView == null) {
            return;
        }
        WeakReference<TextView> tvSoftCreenInfo = new WeakReference<TextView>(textView);
        if (tvSoftCreenInfo.get() == null) {
            return;
        }
        tvSoftCreenInfo.get().setVisibility(View.VISIBLE);
        tvSoftCreenInfo.get().setText(msg);

        // Removing before reposting restarts the timer, so a new message gets the full
        // showDuration milliseconds rather than ending at an earlier call's deadline.
        ArkValue.gMainHandler.removeCallbacks(autoRemoveTipRunnable);
        ArkValue.gMainHandler.postDelayed(autoRemoveTipRunnable, showDuration);
    }
}
