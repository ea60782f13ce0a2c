/*
 * Modal upload-progress dialog with a spinner, a tips line and a cancel button. Touching outside
 * does not close it. show and dismiss start and stop the spinner and keep the showing flag
 * current. The cancel button only notifies the listener; the dialog does not close itself.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

import ui.ColoredDrawable;
import ui.SpinnerDrawable;

import androidx.core.content.ContextCompat;

/**
 * 上传进度对话框
 */

public class VideoUploadProgressDialog extends Dialog {
    // 菊花
    public AnimatableView loadingView;
    // 提示
    public TextView tipsView;
    // 取消按钮
    public TextView cancelView;

    public interface Lisenter {
        void cancel();
    }

    /**
     * Updated only through the show and dismiss overrides below.
     */
    public boolean showing;

    public boolean isDialogShowing() {
        return showing;
    }

    public Lisenter listener;

    public void setListener(Lisenter listener) {
        this.listener = listener;
    }

    public VideoUploadProgressDialog(final Context context) {
        super(context, R.style.VecustomDialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ve_video_progress_dialog);
        ColoredDrawable coloredDrawable;
        loadingView = findViewById(R.id.loading_img);

        tipsView = findViewById(R.id.tv_progress_tips);

        cancelView = findViewById(R.id.tv_cancel);

        // The spinner is a SpinnerDrawable tinted with a resource colour and animated through the
        // AnimatableView it is set on.
        coloredDrawable = new SpinnerDrawable();
        coloredDrawable.setColor(ContextCompat.getColor(context, R.color.hyzs_color_d8d8d8));
        loadingView.setImageDrawable(coloredDrawable);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open; the listener decides whether to dismiss it.
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

    }

    public void setProgressText(String tip, int percent) {
        // tip is a format pattern taking one integer, e.g. "%d%%" with 42 gives "42%".
        tipsView.setText(String.format(tip, percent));
    }

    @Override
    public void dismiss() {
        // Stops the spinner animation before the window is dismissed.
        loadingView.stopAnimating();
        super.dismiss();
        showing = false;
    }

    @Override
    public void show() {
        loadingView.startAnimating();
        super.show();
        showing = true;
    }

}
