/*
 * Presents a themed alert with an optional title, scrolling message, custom view, a checkbox and
 * up to three buttons, created only through the nested Builder. Builder collects texts, listeners
 * and options. create then hides each part whose text is null, shows each button divider only
 * between visible buttons, and wires the listeners. Each button dismisses the dialog before
 * passing its DialogInterface button constant to the single click listener. When the checkbox is
 * ticked, the positive button also stores the current time through ChannelConfig. With a
 * non-Activity context the window becomes an overlay type.
 */
package com.duowan.live.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;

public class LiveVideoAlert extends Dialog {
    private View mTitleDivider;
    private View mMessageDivider;
    private TextView mMessage;

    private TextView mButtonNegative;
    private TextView mButtonNeutral;
    private TextView mButtonPositive;
    private View mButtonDividerA;
    private View mButtonDividerB;

    private FrameLayout mCustomView;
    private TextView mTitle;

    private DialogInterface.OnClickListener mListener;

    private CheckBox mCbNoNoticeToday;

    /**
     * Constructors are private, so instances come only from Builder, which passes its dialog
     * theme.
     */
    private LiveVideoAlert(Context context) {
        this(context, 0);
    }

    private LiveVideoAlert(Context context, int theme) {
        super(context, theme);
        // The content view must be set before initView, or its lookups would find nothing.
        setContentView(R.layout.live_video_alert);

        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mTitleDivider = findViewById(R.id.title_divider);
        mMessage = (TextView) findViewById(R.id.message);
        mMessageDivider = findViewById(R.id.message_divider);

        mButtonNegative = (TextView) findViewById(R.id.button_negative);
        mButtonDividerA = findViewById(R.id.button_divider_a);
        mButtonNeutral = (TextView) findViewById(R.id.button_neutral);
        mButtonDividerB = findViewById(R.id.button_divider_b);
        mButtonPositive = (TextView) findViewById(R.id.button_positive);
        mCustomView = (FrameLayout) findViewById(R.id.custom_view);
        mCbNoNoticeToday = (CheckBox) findViewById(R.id.cb_no_notice_today);

        // Lets a long message scroll inside its own TextView.
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        mMessage.setLongClickable(false);

        mButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies; with a null listener the button only closes
                // the dialog.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(LiveVideoAlert.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        mButtonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(LiveVideoAlert.this, DialogInterface.BUTTON_NEUTRAL);
                }
            }
        });
        mButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button looks at the checkbox; negative and neutral close
                // without storing a time.
                if (mCbNoNoticeToday.isChecked()) {
                    ChannelConfig.setLastVideo234GNoticeTime(System.currentTimeMillis());
                }
                dismiss();
                if (mListener != null) {
                    mListener.onClick(LiveVideoAlert.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void setPositiveBtnColor(int positiveBtnColor) {
        mButtonPositive.setTextColor(positiveBtnColor);
    }

    /**
     * Writes into the layout's title view instead of the window title that Dialog.setTitle would
     * set.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * Unlike setNeutral and setPositive, this also makes the button visible. The other two only
     * change text, so a button that create hid stays hidden.
     */
    public void setNegative(CharSequence negative) {
        mButtonNegative.setVisibility(View.VISIBLE);
        mButtonNegative.setText(negative);
    }

    public void setNeutral(CharSequence neutral) {
        mButtonNeutral.setText(neutral);
    }

    public void setPositive(CharSequence positive) {
        mButtonPositive.setText(positive);
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mListener = onClickListener;
    }

    /**
     * Replaces any earlier custom view and also shows the message divider, even when create hid it
     * for a null message.
     */
    public void setCustomView(View view) {
        mCustomView.removeAllViews();
        mCustomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomView.setVisibility(View.VISIBLE);
        mMessageDivider.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mNegative;
        private CharSequence mNeutral;
        private CharSequence mPositive;

        private DialogInterface.OnClickListener mListener;
        private DialogInterface.OnCancelListener mCancelListener;
        /**
         * Defaults to cancelable; a cancel goes to mCancelListener, not to the click listener.
         */
        private boolean mCancelable = true;

        private View mCustomView;

        /**
         * -1 marks the colour as unset. Because -1 is also the ARGB value of opaque white, asking
         * for white keeps the layout's colour.
         */
        private int textColor = -1;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Resource overloads look up the string at once with the builder's context.
         */
        public Builder title(int resId) {
            return title(mContext.getString(resId));
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder message(int resId) {
            return message(mContext.getString(resId));
        }

        public Builder message(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder negative(int resId) {
            return negative(mContext.getString(resId));
        }

        public Builder negative(CharSequence negative) {
            mNegative = negative;
            return this;
        }

        public Builder neutral(int resId) {
            return neutral(mContext.getString(resId));
        }

        public Builder neutral(CharSequence neutral) {
            mNeutral = neutral;
            return this;
        }

        public Builder positive(int resId) {
            return positive(mContext.getString(resId));
        }

        public Builder positive(CharSequence positive) {
            mPositive = positive;
            return this;
        }

        public Builder onClickListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder onCancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        public Builder customView(View view) {
            mCustomView = view;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder positiveBtnColor(int positiveBtnColor) {
            textColor = positiveBtnColor;
            return this;
        }


        public LiveVideoAlert create() {
            LiveVideoAlert alert = new LiveVideoAlert(mContext, R.style.Theme_Dialog_Kiwi);
            // Only null hides the title and its divider; an empty string keeps both visible.
            if (mTitle == null) {
                alert.mTitle.setVisibility(View.GONE);
                alert.mTitleDivider.setVisibility(View.GONE);
            } else {
                alert.setTitle(mTitle);
            }

            if (mMessage == null) {
                alert.mMessage.setVisibility(View.GONE);
                alert.mMessageDivider.setVisibility(View.GONE);
            } else {
                alert.setMessage(mMessage);
            }

            if (mNegative == null) {
                alert.mButtonNegative.setVisibility(View.GONE);
            } else {
                alert.setNegative(mNegative);
            }

            if (mNeutral == null) {
                alert.mButtonNeutral.setVisibility(View.GONE);
            } else {
                alert.setNeutral(mNeutral);
            }

            if (mPositive == null) {
                alert.mButtonPositive.setVisibility(View.GONE);
            } else {
                alert.setPositive(mPositive);
            }

            // Examples: negative with positive shows only A, neutral with positive only B, all
            // three show both, and a single button shows neither.
            if (mNegative != null && (mNeutral != null || mPositive != null)) {
                alert.mButtonDividerA.setVisibility(View.VISIBLE);
            } else {
                alert.mButtonDividerA.setVisibility(View.GONE);
            }

            if (mNeutral != null && mPositive != null) {
                alert.mButtonDividerB.setVisibility(View.VISIBLE);
            } else {
                alert.mButtonDividerB.setVisibility(View.GONE);
            }

            if (textColor != -1) {
                alert.setPositiveBtnColor(textColor);
            }

            // A null listener is allowed; buttons then only dismiss.
            alert.setOnClickListener(mListener);
            alert.setOnCancelListener(mCancelListener);
            alert.setCancelable(mCancelable);

            // Runs after the message step, so a custom view re-shows the message divider even with
            // a null message.
            if (mCustomView != null) {
                alert.setCustomView(mCustomView);
            }

            // Overlay window types let the dialog appear without an Activity window token. API 26
            // and later require TYPE_APPLICATION_OVERLAY, and Android requires the
            // draw-over-other-apps permission for either type.
            if (!(mContext instanceof Activity)) { // if not activity, maybe application
                alert.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            return alert;
        }

        /**
         * Returns the shown alert so the caller can dismiss it later.
         */
        public LiveVideoAlert show() {
            LiveVideoAlert alert = create();
            alert.show();
            return alert;
        }
    }
}
