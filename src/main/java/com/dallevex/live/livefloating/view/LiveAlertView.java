/*
 * Inflates the alert layout into this frame, keeps the title, message and two button views, and
 * hides the neutral button and custom-view slots. Each text setter shows its view only when the
 * text is non-empty. The negative button's visibility depends on both the cancelable flag and its
 * text, and is checked in both setNegativeTitle and setCancelable, so either call order gives the
 * same result. Both buttons report to the one listener; with none set, clicks do nothing.
 */
package com.dallevex.live.livefloating.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;

/**
 * An alert drawn as a plain view (for overlay windows, where no dialog can be shown): title,
 * message, a positive button and, when cancelable, a negative one. An empty text hides its view.
 */
public class LiveAlertView extends FrameLayout {

    public interface OnButtonClickListener {
        void onPositiveClick(View view);

        void onNegativeClick(View view);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView positiveButton;
    private final TextView negativeButton;
    private boolean cancelable = true;
    private OnButtonClickListener listener;

    public LiveAlertView(Context context) {
        super(context);
        // With attachToRoot true the inflated layout becomes a child of this frame, so the
        // following lookups search it.
        LayoutInflater.from(context).inflate(R.layout.hyzs_live_alert, this, true);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        positiveButton = findViewById(R.id.button_positive);
        negativeButton = findViewById(R.id.button_negative);
        // hide skips a null view, so a layout without these ids is tolerated.
        hide(findViewById(R.id.button_neutral));
        hide(findViewById(R.id.custom_view));
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(v);
                }
            }
        });
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick(v);
                }
            }
        });
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Null and "" both count as empty and hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        setText(titleView, title);
    }

    public void setMessage(CharSequence message) {
        setText(messageView, message);
    }

    public void setPositiveTitle(CharSequence text) {
        setText(positiveButton, text);
    }

    public void setNegativeTitle(CharSequence text) {
        setText(negativeButton, text);
        // setText just made the button visible; for example setCancelable(false) then
        // setNegativeTitle("Cancel") would show it without this check.
        if (!cancelable) {
            negativeButton.setVisibility(GONE);
        }
    }

    /** A view that is not cancelable shows no negative button. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // For example, setNegativeTitle("Cancel") then setCancelable(true) shows the button, while
        // setCancelable(false) or an empty title hides it.
        negativeButton.setVisibility(cancelable && !TextUtils.isEmpty(negativeButton.getText()) ? VISIBLE : GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
