/*
 * Declares the callbacks a phone camera preview screen exposes: preview readiness, loading, toast
 * and error display, upload stop, UI-thread dispatch, and access to its activity and sticker view.
 */
package com.dallevex.live.pcplay;

import android.app.Activity;

import com.dallevex.live.textwidget.view.LivingStickerView;

public interface IPhoneCameraView {
    void onPreviewReady();

    void hideLoading();

    void showToast(String msg);

    void showErrorTip(String tip);

    Activity getActivity();

    void stopUpload();

    void runOnUiThread2(Runnable r);

    void showStartLive();

    LivingStickerView getStickerView();
}
