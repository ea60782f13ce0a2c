/*
 * Shows a full-screen input view as an overlay window. The view is created on the first show and
 * torn down on hide or when it dismisses itself. Sent text is posted as an event carrying the
 * message. The view is attached to the window manager only when overlay permission is granted.
 * After release, every reference is dropped and show does nothing.
 */
package app.live.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import app.permission9.PermissionHelper2;
import app.report4.ReportUtils2;
import app.window.LayoutParamsFactory;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.emotion.impl.widget.SimpleInputView;
import notice.bean.NameCountHolder;

public class FloatInputWindow {
    public static final String TAG = "a";

    public Context context;
    public WindowManager windowManager;
    public SimpleInputView inputView;
    public SimpleInputView.OnSimpleInputCallback inputCallback;

    public FloatInputWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (inputView == null) {
            addSimpleInputView();
        }
        // Checked again because creation returns early when there is no window manager.
        if (inputView != null) {
            inputView.setVisibility(View.VISIBLE);
            ReportUtils2.reportEventWithValue("usr/click/reply/smallwindow", "用户/点击/回复按钮/悬浮窗");
        }
    }

    public void hide() {
        removeSimpleInputView();
    }

    public void release() {
        // Hide runs first, while the window manager is still set, so the view can be detached
        // before the references are dropped.
        hide();
        context = null;
        windowManager = null;
        inputView = null;
        inputCallback = null;
    }

    public final void addSimpleInputView() {
        L.info(TAG, "SimpleInputView->addSimpleInputView");
        if (windowManager == null) {
            return;
        }

        inputView = new SimpleInputView(context);
        inputCallback = new SimpleInputView.OnSimpleInputCallback() {
            @Override
            public void sendMsg(String msg) {
                L.info(TAG, "SimpleInputView->sendMsg");
                ArkUtils.send(new NameCountHolder(msg, 0));
            }

            @Override
            public void onDismiss() {
                removeSimpleInputView();
            }
        };
        inputView.setSimpleInputCallback(inputCallback);

        WindowManager.LayoutParams layoutParams = LayoutParamsFactory.createDialogParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // This check runs after the view and callback are built. On denial, inputView stays set,
        // so later show calls skip creation, make the unattached view visible and report the click
        // without trying to attach again.
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error(TAG, "没有悬浮窗权限");
            return;
        }
        windowManager.addView(inputView, layoutParams);
    }

    public final void removeSimpleInputView() {
        L.info(TAG, "SimpleInputView->removeSimpleInputView");
        if (inputView != null && windowManager != null) {
            inputView.setVisibility(View.GONE);
            // removeView is called only when the view has a parent, because a view left unattached
            // after a permission denial has none.
            if (inputView.getParent() != null) {
                windowManager.removeView(inputView);
            }
            inputView = null;
            inputCallback = null;
        }
    }
}
