package com.duowan.live.one.util;

import com.dallevex.live.common.api.ui.ToastApi;

/**
 * The old framework's toast calls, shown through ToastHelper. The flag centres the toast.
 */
public class ToastUtil {

    public static void showToast(String message) {
        ToastHelper.showToast(message, false);
    }

    public static void showToast(String message, boolean centered) {
        ToastHelper.showToast(message, centered);
    }

    public static void showToast(int resId) {
        ToastHelper.showResToast(resId, false);
    }

    public static void showToast(int resId, boolean centered) {
        ToastHelper.showResToast(resId, centered);
    }

    public static void showToastRes(int resId) {
        ToastHelper.showResToast(resId, false);
    }

    public static void show(String message) {
        ToastHelper.showToast(message, false);
    }

    public static void show(String message, boolean centered) {
        ToastHelper.showToast(message, centered);
    }

    public static void showResToastShort(int resId) {
        ToastHelper.showResToastShort(resId);
    }

    public static void showToastShort(String message) {
        ToastHelper.showToastShort(message);
    }

    public static ToastApi getToastApi() {
        return ToastHelper.getToastApi();
    }
}
