/*
 * Adds a LiveStateView as a system overlay showing frame rate and resolution, and removes it
 * again. Adding needs overlay permission and a WindowManager; without either, it logs and returns
 * null.
 */
package live.floating;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.livefloating.view.LiveStateView;

import app.permission9.PermissionHelper2;
import screencapture.WindowParamsFactory;

/**
 * Adds and removes the floating live state view
 */
public class LiveStateHelper {
    public static LiveStateView addStateView(int fps, int videoWidth, int videoHeight) {
        if (!PermissionHelper2.forContext(ArkValue.gContext).getOverlayPermission().isGranted()) {
            L.error("LiveStateHelper", "没有悬浮窗权限");
            return null;
        }

        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("LiveStateHelper", "windowManager == null");
            return null;
        }

        final LiveStateView floatingView = new LiveStateView(ArkValue.gContext);
        final WindowManager.LayoutParams fWMParams = WindowParamsFactory.createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A wrap-content window pinned to the left edge and vertically centered.
        fWMParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The view is attached before its frame rate and resolution are set, and the caller keeps
        // the returned view to pass to removeStateView.
        windowManager.addView(floatingView, fWMParams);
        floatingView.setFrameRate(fps);
        floatingView.setResolution(new Point(videoWidth, videoHeight));
        return floatingView;
    }

    public static void removeStateView(LiveStateView view) {
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("LiveStateHelper", "windowManager == null");
            return;
        }
        if(view != null) {
            view.setVisibility(View.GONE);
            // Removal happens only while the view is attached, so a second call just hides the
            // view instead of reaching removeView.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
    }
}
