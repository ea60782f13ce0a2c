/*
 * Base for handlers of scanned QR-code links: each subclass decides in intercept whether a link is
 * its own, and all share the application context and a toast helper.
 */
package com.dallevex.hybrid.react.dev;

import android.content.Context;
import android.widget.Toast;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.utils.ThreadCenter;

public abstract class AbsQrCodeInterceptor {

    /**
     * 拦截扫描的二维码处理
     *
     * @param link 二维码拦截
     * @return 是否处理过
     */
    public abstract boolean intercept(String link);

    public Context getApplicationContext() {
        return HYReact.getApplication();
    }

    public static void showToast(final Context context, final String message) {
        // Posting to the main handler lets HTTP callbacks running on other threads show a toast.
        ThreadCenter.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
