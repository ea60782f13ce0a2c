/*
 * Upload-success dialog with a single confirm button. The back key can close it but a touch
 * outside cannot. The confirm button only notifies the listener, and the show and dismiss
 * overrides keep the showing flag current.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

import ui.SpinnerDrawable;

import androidx.core.content.ContextCompat;

/**
 * 上传成功弹框
 */

public class VideoUploadSuccessDialog extends Dialog {
    // 确认按钮
    public TextView confirmView;

    public interface Lisenter {
        void onConfirm();
    }

    /**
     * Changed only by the show and dismiss overrides.
     */
    public boolean showing;

    public boolean isDialogShowing() {
        return showing;
    }

    public Lisenter listener;

    public void setListener(Lisenter listener) {
        this.listener = listener;
    }

    public VideoUploadSuccessDialog(final Context context) {
        super(context, R.style.VecustomDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.ve_video_success_dialog);
        SpinnerDrawable drawable;
        confirmView = findViewById(R.id.tv_confirm);

        drawable = new SpinnerDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.ve_white));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open; closing it is left to the listener.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }

}
