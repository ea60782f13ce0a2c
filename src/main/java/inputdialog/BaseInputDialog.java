package inputdialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dallevex.live.textwidget.api.IInputDialogListener;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.api.IToolDialogListener;

/**
 * An input dialog shown as a floating window: show inflates getLayoutId() into hostDialogFragment,
 * lets the subclass bind its input view to it (initContent) and adds it to the window manager.
 * Closing the input view (onViewClose) dismisses it: the content is released, the window removed,
 * and the input listener and the tool dialog listener are told.
 */
public abstract class BaseInputDialog implements IInputViewCallback {

    public Context context;
    public IInputDialogListener listener;
    public IToolDialogListener toolDialogListener;
    public WindowManager windowManager;
    public View hostDialogFragment;

    public BaseInputDialog(Context context, IInputDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract int getLayoutId();

    public abstract void initContent();

    public abstract void releaseContent();

    public WindowManager.LayoutParams createLayoutParams() {
        final int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, 0, PixelFormat.TRANSLUCENT);
    }

    public void setToolDialogListener(IToolDialogListener toolDialogListener) {
        this.toolDialogListener = toolDialogListener;
    }

    public void show(WindowManager windowManager) {
        if (hostDialogFragment != null || windowManager == null || context == null) {
            return;
        }
        this.windowManager = windowManager;
        hostDialogFragment = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        initContent();
        windowManager.addView(hostDialogFragment, createLayoutParams());
    }

    public void dismiss() {
        final View host = hostDialogFragment;
        if (host == null) {
            return;
        }
        hostDialogFragment = null;
        releaseContent();
        if (windowManager != null) {
            windowManager.removeView(host);
        }
        if (listener != null) {
            listener.hideDialog();
        }
        if (toolDialogListener != null) {
            toolDialogListener.onDialogDestroy();
        }
    }

    @Override
    public void onViewClose() {
        dismiss();
    }
}
