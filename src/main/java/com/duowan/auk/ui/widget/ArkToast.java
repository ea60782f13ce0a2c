package com.duowan.auk.ui.widget;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.duowan.auk.ArkValue;

/**
 * Shows a toast from any thread, one at a time: a new one replaces the one showing.
 */
public class ArkToast {

    private static Toast sToast;

    public static void show(int resId) {
        Context context = ArkValue.gContext;
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(int resId, int duration) {
        Context context = ArkValue.gContext;
        if (context != null) {
            show(context.getString(resId), duration);
        }
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, boolean cancelLast, int duration) {
        show(text, duration);
    }

    public static void show(final CharSequence text, final int duration) {
        if (text == null || ArkValue.gContext == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, duration);
                }
            });
        }
    }

    private static void showNow(CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        sToast = Toast.makeText(ArkValue.gContext, text, length);
        sToast.show();
    }
}
