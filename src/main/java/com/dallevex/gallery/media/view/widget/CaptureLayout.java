package com.dallevex.gallery.media.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The camera's bottom bar: a capture button, and after a shot the cancel (retake) and confirm
 * buttons in its place.
 */
public class CaptureLayout extends LinearLayout {

    /** Capture only pictures (the features value of a photo camera). */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 1;

    public interface Listener {
        void onCapture();

        void onRecordStart();

        void onRecordEnd();

        void onRecordError();

        void cancel();

        void onConfirm();
    }

    private final Button captureButton;
    private final Button cancelButton;
    private final Button confirmButton;
    private Listener listener;
    private int buttonFeatures = BUTTON_STATE_ONLY_CAPTURE;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        captureButton = new Button(context);
        confirmButton = new Button(context);
        captureButton.setText("Capture");
        addView(cancelButton);
        addView(captureButton);
        addView(confirmButton);
        resetButtons();
        captureButton.setOnClickListener(v -> {
            if (listener != null && captureButton.isEnabled()) {
                listener.onCapture();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setButtonTexts(String cancelText, String confirmText) {
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
    }

    /** The colour the capture button shows while a capture is in flight (disabled). */
    public void setCaptureLoadingColor(int color) {
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        captureButton.setBackgroundTintList(new ColorStateList(states, new int[]{color, 0xFFFFFFFF}));
    }

    public void setButtonFeatures(int features) {
        buttonFeatures = features;
    }

    public void setButtonCaptureEnabled(boolean enabled) {
        captureButton.setEnabled(enabled);
    }

    /** Back to the capture state: only the capture button shows. */
    public void resetButtons() {
        captureButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    /** After a shot: retake and confirm show in the capture button's place. */
    public void showConfirmButtons() {
        captureButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }
}
