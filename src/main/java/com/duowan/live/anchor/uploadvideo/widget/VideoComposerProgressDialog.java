/*
 * A modal progress dialog with a spinning loading image, a text line filled from a format string,
 * and a cancel button that forwards taps to a Lisenter. show and dismiss start and stop the
 * spinner around the base dialog calls and keep the showing flag in step with them.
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

public class VideoComposerProgressDialog extends Dialog {
    public AnimatableView loadingView;
    public TextView progressTips;
    public TextView cancelButton;
    public Lisenter cancelListener;
    public boolean showing;

    public VideoComposerProgressDialog(Context context) {
        super(context, R.style.VeeditorDialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ve_video_composer_dialog);
        loadingView = findViewById(R.id.loading_img);
        progressTips = findViewById(R.id.tv_progress_tips);
        cancelButton = findViewById(R.id.tv_cancel);

        ColoredDrawable loadingDrawable = new SpinnerDrawable();
        loadingDrawable.setColor(ContextCompat.getColor(context, R.color.hyzs_color_d8d8d8));
        loadingView.setImageDrawable(loadingDrawable);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
    }

    public void setCancelListener(Lisenter cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setProgressText(String text, int progress) {
        // text is used as the format pattern, so "Composing %d%%" with 42 yields "Composing 42%".
        // A specifier that cannot take an int, such as %f, throws.
        progressTips.setText(String.format(text, progress));
    }

    @Override
    public void dismiss() {
        loadingView.stopAnimating();
        super.dismiss();
        // showing is cleared only after the base dismiss returns, and set only after the base
        // show, so it follows the dialog's visible state.
        showing = false;
    }

    @Override
    public void show() {
        loadingView.startAnimating();
        super.show();
        showing = true;
    }

    public interface Lisenter {
        void cancel();
    }
}
