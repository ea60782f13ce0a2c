/*
 * A dialog with an optional title, message and up to three buttons, assembled by its Builder and
 * shown pinned to the bottom of the screen. create() builds the dialog, hides each part whose text
 * is null and wires the listeners. show() then displays it and sets a full-width, bottom-gravity
 * window with a slide animation. A press on any button first dismisses the dialog, then reports
 * which button was pressed to one shared listener. When bound to a lifecycle owner, the dialog
 * dismisses itself on ON_DESTROY.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import com.duowan.auk.util.L;
import com.duowan.live.R;

@SuppressLint("RestrictedApi")
public class BottomAlert extends Dialog implements LifecycleEventObserver {

    /**
     * Filled by initViews from the layout. They are public so that Builder.create can hide or
     * recolor parts directly.
     */
    public TextView titleView, messageView, positiveButton, negativeButton, neutralButton;
    public View titleDivider, messageDivider, positiveDivider, negativeDivider, neutralDivider;

    /**
     * One listener for all three buttons. It gets BUTTON_NEGATIVE, BUTTON_NEUTRAL or
     * BUTTON_POSITIVE; when it is null, a press only dismisses the dialog.
     */
    public OnClickListener buttonClickListener;

    public BottomAlert(Context context, int themeResId, boolean touchOutsideDismiss) {
        super(context, themeResId);
        // The content view must be set before initViews, or its findViewById calls return null.
        setContentView(R.layout.bottom_alert);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        titleDivider = findViewById(R.id.title_divider);
        messageView = findViewById(R.id.message);
        messageDivider = findViewById(R.id.message_divider);
        negativeButton = findViewById(R.id.button_negative);
        negativeDivider = findViewById(R.id.button_divider_a);
        neutralButton = findViewById(R.id.button_neutral);
        neutralDivider = findViewById(R.id.button_divider_b);
        positiveButton = findViewById(R.id.button_positive);
        positiveDivider = findViewById(R.id.button_divider_c);
        // Lets long messages scroll inside the view. Builder.create may replace this with a link
        // movement method.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setLongClickable(false);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener always sees it
                // already dismissed.
                BottomAlert.this.dismiss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(BottomAlert.this, BUTTON_NEGATIVE);
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomAlert.this.dismiss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(BottomAlert.this, BUTTON_NEUTRAL);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomAlert.this.dismiss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(BottomAlert.this, BUTTON_POSITIVE);
            }
        });
    }

    public void setButtonClickListener(OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setPositiveButton(CharSequence button) {
        // A null or empty text hides the button, and the text is still applied.
        positiveButton.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);
        positiveButton.setText(button);
    }

    public void setNegativeButton(CharSequence button) {
        negativeButton.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);
        negativeButton.setText(button);
    }

    public void setNeutralButton(CharSequence button) {
        neutralButton.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);
        neutralButton.setText(button);
    }

    public void bindLifecycle(LifecycleOwner owner) {
        // After this, onStateChanged receives every lifecycle event of the owner.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY is acted on. The isShowing check skips dismiss for a dialog that is not
        // on screen.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Collects settings in public fields; nothing reaches a dialog until create() or show().
     */
    public static class Builder {

        public CharSequence title, message;
        public CharSequence positiveText, negativeText, neutralText;
        /**
         * -1 means keep the layout's button color. -1 is also opaque white as a color int, so
         * white cannot be chosen through these fields.
         */
        public int positiveTextColor = -1;
        public int negativeTextColor = -1;
        public boolean cancelable = true;
        public boolean cancelableOnCreate = false;
        /**
         * When true, create() makes links in a non-null message clickable instead of just
         * scrollable.
         */
        public boolean linkMovementEnabled = true;
        public LifecycleOwner lifecycleOwner;

        public OnClickListener clickListener;
        public OnCancelListener cancelListener;

        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageId(int stringId) {
            // The string is resolved at once with the builder's context.
            return this.setMessage(this.context.getString(stringId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonId(int stringId) {
            return this.setNegativeButton(this.context.getString(stringId));
        }

        public Builder setNegativeButton(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setButtonClickListener(OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setPositiveButtonId(int stringId) {
            return this.setPositiveButton(this.context.getString(stringId));
        }

        public Builder setPositiveButton(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * default: true
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置生命周期监听。生命周期`destroy`时，正在显示的dialog会移除
         */
        public Builder setLifecycleOwner(LifecycleOwner owner) {
            this.lifecycleOwner = owner;
            return this;
        }

        public BottomAlert create() {
            // The theme is fixed here, and only the builder fields below change the result.
            BottomAlert alert = new BottomAlert(context, R.style.HyzsTheme_Dialog_Kiwi, cancelableOnCreate);
            // With no title, the title and its divider are hidden, and a present message gets a
            // different text color.
            if (this.title == null) {
                alert.titleView.setVisibility(View.GONE);
                alert.titleDivider.setVisibility(View.GONE);
                if (message != null) {
                    alert.messageView.setTextColor(context.getResources().getColor(R.color.hyzs_gray22));
                }
            } else {
                alert.setTitle(this.title);
            }

            if (this.message == null) {
                alert.messageView.setVisibility(View.GONE);
                alert.messageDivider.setVisibility(View.GONE);
            } else {
                // Replacing the scrolling method with LinkMovementMethod keeps scrolling and also
                // makes link spans clickable.
                if (linkMovementEnabled) {
                    alert.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                alert.setMessage(this.message);
            }
            if (this.positiveText == null) {
                alert.positiveButton.setVisibility(View.GONE);
                alert.positiveDivider.setVisibility(View.GONE);
            } else {
                alert.setPositiveButton(this.positiveText);
            }

            if (this.negativeText == null) {
                alert.negativeButton.setVisibility(View.GONE);
                alert.negativeDivider.setVisibility(View.GONE);
            } else {
                alert.setNegativeButton(this.negativeText);
                // The negative and neutral dividers are forced visible when their buttons exist.
                // The positive divider keeps the layout's visibility.
                alert.negativeDivider.setVisibility(View.VISIBLE);
            }
            if (this.neutralText == null) {
                alert.neutralButton.setVisibility(View.GONE);
                alert.neutralDivider.setVisibility(View.GONE);
            } else {
                alert.setNeutralButton(this.neutralText);
                alert.neutralDivider.setVisibility(View.VISIBLE);
            }

            if (positiveTextColor != -1) {
                alert.setPositiveTextColor(positiveTextColor);
            }
            if (negativeTextColor != -1) {
                alert.setNegativeTextColor(negativeTextColor);
            }

            alert.setButtonClickListener(this.clickListener);

            // A null cancel listener is passed through as is.
            alert.setOnCancelListener(cancelListener);

            alert.setCancelable(cancelable);

            //非Activity上下文时设置窗口类型
            if (!(context instanceof Activity)) {
                // Without an Activity there is no activity window to attach to. The dialog
                // therefore uses the overlay type on Android O and later, and the system-alert
                // type before that.
                Window window = alert.getWindow();
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            if (lifecycleOwner != null) {
                // Binding happens at create time, so the dialog is dismissed on destroy even if it
                // is shown later.
                alert.bindLifecycle(lifecycleOwner);
            }

            return alert;
        }

        public BottomAlert show() {
            BottomAlert alert = create();
            try {
                // A failure in show is logged and swallowed. The window setup below still runs,
                // and the alert is returned either way.
                alert.show();
            } catch (Exception e) {
                L.error("LiveAlert", e);
            }

            Window window = alert.getWindow();
            if (window != null) {
                // Clearing the decor padding and using MATCH_PARENT width lets the content span
                // the full screen width at the bottom. These attributes are applied after show.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.ve_anim_bottom_slide_inout;
                window.setAttributes(lp);
            }
            return alert;
        }
    }

}
