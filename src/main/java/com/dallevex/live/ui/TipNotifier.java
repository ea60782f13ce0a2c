/*
 * Shows a short tip, first as a top snack bar and, when that snack bar fails to show, as a centred
 * toast. One shared instance keeps weak references to the last snack bar and the last toast. Each
 * new tip first hides the previous snack bar, if still reachable, and reuses the previous toast by
 * replacing its text. showResource resolves a string resource and hands it to showMessage, which
 * always asks show for the warning style.
 */
package com.dallevex.live.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.Toast;

import com.duowan.auk.ArkValue;

import java.lang.ref.WeakReference;

/**
 * 提示展示：优先展示 TopSnackBar，展示失败时退回到居中的 Toast。
 * 上一次的 TopSnackBar 和 Toast 只用 WeakReference 持有。
 */
public class TipNotifier {

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static TipNotifier instance = new TipNotifier();

        public static TipNotifier getInstance() {
            return instance;
        }
    }

    public static TipNotifier getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Weak references let the old toast or snack bar be collected; once a reference is cleared,
     * the next call builds a new one.
     */
    public WeakReference<Toast> toastRef;
    public WeakReference<TopSnackBar> topSnackBarRef;

    /**
     * 展示对应资源的内容。
     *
     * @param resourceId 字符串资源 ID
     */
    public static void showResource(int resourceId, boolean isLong) {
        String msg = ArkValue.gContext.getString(resourceId);
        showMessage(msg, isLong);
    }

    /**
     * 展示当前字符串内容。
     *
     * @param msg 串
     */
    public static void showMessage(String msg, boolean isLong) {
        show(msg, isLong, 1);
    }

    /**
     * type 为 1 时以警告样式展示，其他值为普通样式。
     */
    @SuppressLint("ShowToast")
    public static void show(String msg, boolean isLong, int type) {
        TipNotifier tipNotifier = getInstance();
        if (tipNotifier.topSnackBarRef != null && tipNotifier.topSnackBarRef.get() != null) {
            // Animation is switched off so the old bar is hidden at once, before the new bar
            // appears in the same place.
            tipNotifier.topSnackBarRef.get().setAnimated(false);
            tipNotifier.topSnackBarRef.get().hide();
        }
        TopSnackBar sb = TopSnackBar.makeCurrent(isLong, msg, 3 * 1000);
        sb.setType(type == 1 ? TopSnackBar.SnackBarType.TYPE_WARNING : TopSnackBar.SnackBarType.TYPE_NORMAL);
        // Only a snack bar whose show() returned true is remembered; a false result falls through
        // to the toast path.
        if (sb.show()) {
            tipNotifier.topSnackBarRef = new WeakReference<>(sb);
            return;
        }
        Toast toast;
        if (tipNotifier.toastRef != null && tipNotifier.toastRef.get() != null) {
            toast = tipNotifier.toastRef.get();
            // A reused toast keeps the gravity and duration it was built with, and only its text
            // changes.
            toast.setText(msg);
        } else {
            // The toast path ignores isLong and always uses LENGTH_SHORT.
            toast = Toast.makeText(ArkValue.gContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            tipNotifier.toastRef = new WeakReference<>(toast);
        }
        toast.show();
    }
}
