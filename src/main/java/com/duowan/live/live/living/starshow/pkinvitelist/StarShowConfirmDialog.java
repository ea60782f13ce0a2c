/*
 * Shows a two-button confirmation dialog whose layout and window position follow the landscape
 * setting from LiveConfigManger. The constructor inflates the layout and wires the buttons, so the
 * setters work on the views only after construction. Builder collects text, colors and callbacks,
 * and create() pushes them into a new dialog in one pass. Builder's show() also locks the dialog
 * against back-key and outside-touch cancelling before displaying it. Both buttons dismiss first
 * and then run their callback, and the boolean returned by OnClickCallback is never read.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;

public class StarShowConfirmDialog extends Dialog {
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private OnClickCallback mCancelListener, mConfirmListener;

    /**
     * Passes theme 0, which Dialog treats as the default dialog theme; Builder instead supplies
     * R.style.Theme_Dialog_Kiwi.
     */
    public StarShowConfirmDialog(@NonNull Context context) {
        this(context, 0);
    }

    public StarShowConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        // The landscape flag is read once here, so later changes to the config do not alter the
        // layout or gravity of this instance.
        boolean isLandscape = LiveConfigManger.getInstance().getLandscape();
        setContentView(isLandscape ? R.layout.voice_chat_confirm_dialog_land : R.layout.voice_chat_confirm_dialog);
        initView();


        Window window = getWindow();
        if (window != null) {
            // Landscape pins the window to the right edge, vertically centered; portrait centers
            // it.
            window.setGravity(isLandscape ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }

    }

    private void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss();
                if (null != mConfirmListener) {
                    mConfirmListener.onSingleClick();
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener below, so a cancel-button click
                // runs the cancel callback exactly once.
                dismiss();
                if (null != mCancelListener) {
                    mCancelListener.onSingleClick();
                }
            }
        });

        // Routes cancelling without the buttons, such as the back key or a touch outside, to the
        // same cancel callback; Builder.show() disables both, so a dialog shown that way never
        // reaches it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != mCancelListener) {
                    mCancelListener.onSingleClick();
                }
            }
        });
    }

    public void setContentMsg(String msg) {
        mTvContent.setText(msg);
    }

    public void setCancelText(String cancelStr) {
        // An empty or null label hides the button entirely; for example, a Builder with no
        // cancelText yields a confirm-only dialog.
        mTvCancel.setVisibility(TextUtils.isEmpty(cancelStr) ? View.GONE : View.VISIBLE);
        mTvCancel.setText(cancelStr);
    }

    public void setConfirmlText(String confirmStr) {
        mTvConfirm.setVisibility(TextUtils.isEmpty(confirmStr) ? View.GONE : View.VISIBLE);
        mTvConfirm.setText(confirmStr);
    }

    public void setContentTextColor(@ColorInt int color) {
        mTvContent.setTextColor(color);
    }

    public void setCancelTextColor(@ColorInt int color) {
        mTvCancel.setTextColor(color);
    }

    public void setConfirmTextColor(@ColorInt int color) {
        mTvConfirm.setTextColor(color);
    }

    public void onCancel(OnClickCallback listener) {
        this.mCancelListener = listener;
    }

    public void onConfirm(OnClickCallback listener) {
        this.mConfirmListener = listener;
    }

    public interface OnClickCallback {
        public boolean onSingleClick();
    }


    /**
     * Fields default to null and 0. create() treats those as "keep what the layout defines" for
     * content and colors, while null button texts hide the buttons.
     */
    public static class Builder {
        private String mContentMsg;
        private String mCancelText;
        private String mConfirmText;
        private Context mContext;

        private OnClickCallback mCancelListener, mConfirmListener;
        private int mContentTextColor;
        private int mCancelTextColor;
        private int mConfirmTextColor;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resolves the resource through the Builder's context at call time and delegates to the
         * String overload.
         */
        public Builder content(@StringRes int contentMsgId) {
            String contentMsg = mContext.getString(contentMsgId);
            content(contentMsg);
            return this;
        }

        public Builder content(String contentMsg) {
            this.mContentMsg = contentMsg;
            return this;
        }

        public Builder cancelText(@StringRes int cancelTextId) {
            String cancelTxt = mContext.getString(cancelTextId);
            cancelText(cancelTxt);
            return this;
        }

        public Builder cancelText(String cancelTxt) {
            this.mCancelText = cancelTxt;
            return this;
        }

        public Builder confirmText(@StringRes int confirmTextId) {
            String confirmTxt = mContext.getString(confirmTextId);
            confirmText(confirmTxt);
            return this;
        }

        public Builder confirmText(String confirmTxt) {
            this.mConfirmText = confirmTxt;
            return this;
        }

        public Builder contentTextColor(@ColorInt int contentTextColor) {
            this.mContentTextColor = contentTextColor;
            return this;
        }

        public Builder cancelTextColor(@ColorInt int cancelTextColor) {
            this.mCancelTextColor = cancelTextColor;
            return this;
        }

        public Builder confirmTextColor(@ColorInt int confirmTextColor) {
            this.mConfirmTextColor = confirmTextColor;
            return this;
        }

        public Builder onCancel(OnClickCallback cancelListener) {
            this.mCancelListener = cancelListener;
            return this;
        }

        public Builder onConfirm(OnClickCallback confirmListener) {
            this.mConfirmListener = confirmListener;
            return this;
        }

        public StarShowConfirmDialog create() {
            StarShowConfirmDialog dialog = new StarShowConfirmDialog(mContext,
                    R.style.Theme_Dialog_Kiwi);
            // Content is applied only when non-empty, so otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(mContentMsg)) {
                dialog.setContentMsg(mContentMsg);
            }
            dialog.setCancelText(mCancelText);
            dialog.setConfirmlText(mConfirmText);
            // A color of 0 means unset; since 0 is also fully transparent, a transparent text
            // color cannot be requested through the Builder.
            if (mContentTextColor != 0) {
                dialog.setContentTextColor(mContentTextColor);
            }
            if (mCancelTextColor != 0) {
                dialog.setCancelTextColor(mCancelTextColor);
            }
            if (mConfirmTextColor != 0) {
                dialog.setConfirmTextColor(mConfirmTextColor);
            }
            // Null callbacks are passed through as they are; the click and cancel handlers check
            // for null before calling.
            dialog.onCancel(mCancelListener);
            dialog.onConfirm(mConfirmListener);

            return dialog;
        }

        /**
         * Makes the dialog non-cancelable and ignores outside touches, so it closes only through
         * its buttons or by dismissing the returned instance.
         */
        public StarShowConfirmDialog show() {
            StarShowConfirmDialog dialog = create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return dialog;
        }
    }
}
