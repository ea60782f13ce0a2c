/*
 * Shows a modal confirmation message with cancel and confirm buttons from a fixed layout, where
 * each button dismisses the dialog and then calls its optional callback. The views are looked up
 * in the constructor, so the setters work at once and the Builder can configure an instance before
 * it is shown. The nested Builder gathers text, colors and callbacks, then create applies them to
 * a new dialog in one pass and show builds and displays it. A button whose label is null or empty
 * is hidden.
 */
package com.duowan.live.live.living.voicechat.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

public class VoiceChatConfirmDialog extends Dialog {

    public interface OnClickCallback {
        /**
         * Invoked after the dialog has been dismissed by the matching button.
         */
        boolean onSingleClick();
    }

    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private OnClickCallback mCancelListener;
    private OnClickCallback mConfirmListener;

    public VoiceChatConfirmDialog(@NonNull Context context) {
        // A theme id of 0 lets Dialog fall back to the default dialog theme of the context.
        this(context, 0);
    }

    public VoiceChatConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The layout must be set before initView, since findViewById finds nothing until the
        // content view exists.
        setContentView(R.layout.voice_chat_confirm_dialog);
        initView();
    }

    private void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mTvConfirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback and happens even when no callback is set.
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onSingleClick();
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onSingleClick();
                }
            }
        });
    }

    public void setContentMsg(String content) {
        mTvContent.setText(content);
    }

    public void setCancelText(String cancelText) {
        // A null or empty label hides the button and frees its space in the layout, e.g.
        // setCancelText(null) leaves only the confirm button.
        mTvCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        mTvCancel.setText(cancelText);
    }

    public void setConfirmlText(String confirmText) {
        mTvConfirm.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        mTvConfirm.setText(confirmText);
    }

    public void setCancelTextColor(@ColorInt int cancelTextColor) {
        // Unlike the label setters, the color setters leave visibility alone.
        mTvCancel.setTextColor(cancelTextColor);
    }

    public void setConfirmTextColor(@ColorInt int confirmTextColor) {
        mTvConfirm.setTextColor(confirmTextColor);
    }

    /**
     * A plain setter despite its name; passing null makes the cancel button dismiss-only.
     */
    public void onCancel(OnClickCallback cancelListener) {
        mCancelListener = cancelListener;
    }

    public void onConfirm(OnClickCallback confirmListener) {
        mConfirmListener = confirmListener;
    }

    /**
     * Collects settings in fields that start as null or 0 and touches no dialog until create, so
     * the setters may be called in any order and any number of times, with the last call winning.
     */
    public static class Builder {

        private Context mContext;
        private String mContentMsg;
        private String mCancelText;
        private String mConfirmText;
        private int mCancelTextColor;
        private int mConfirmTextColor;

        private OnClickCallback mCancelListener;
        private OnClickCallback mConfirmListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder content(@StringRes int contentId) {
            // The string resource is resolved right away through the builder's context, so a later
            // call to either content overload replaces it.
            content(mContext.getString(contentId));
            return this;
        }

        public Builder content(String contentMsg) {
            mContentMsg = contentMsg;
            return this;
        }

        public Builder cancelText(@StringRes int cancelId) {
            cancelText(mContext.getString(cancelId));
            return this;
        }

        public Builder cancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder confirmText(@StringRes int confirmId) {
            confirmText(mContext.getString(confirmId));
            return this;
        }

        public Builder confirmText(String confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public Builder cancelTextColor(@ColorInt int cancelTextColor) {
            mCancelTextColor = cancelTextColor;
            return this;
        }

        public Builder confirmTextColor(@ColorInt int confirmTextColor) {
            mConfirmTextColor = confirmTextColor;
            return this;
        }

        public Builder onCancel(OnClickCallback cancelListener) {
            mCancelListener = cancelListener;
            return this;
        }

        public Builder onConfirm(OnClickCallback confirmListener) {
            mConfirmListener = confirmListener;
            return this;
        }

        /**
         * Content is applied only when non-empty, so an unset message keeps the layout's text.
         * Colors are applied only when nonzero, so an unset color keeps the layout's text
         * color.
         */
        public VoiceChatConfirmDialog create() {
            VoiceChatConfirmDialog dialog = new VoiceChatConfirmDialog(mContext, R.style.Theme_Dialog_Kiwi);

            if (!TextUtils.isEmpty(mContentMsg)) {
                dialog.setContentMsg(mContentMsg);
            }

            // Labels are passed even when unset, so a builder with no cancelText yields a dialog
            // whose cancel button is hidden.
            dialog.setCancelText(mCancelText);
            dialog.setConfirmlText(mConfirmText);
            if (mCancelTextColor != 0) {
                dialog.setCancelTextColor(mCancelTextColor);
            }
            if (mConfirmTextColor != 0) {
                dialog.setConfirmTextColor(mConfirmTextColor);
            }

            // Callbacks are passed as stored, null included, which leaves that button
            // dismiss-only.
            dialog.onCancel(mCancelListener);
            dialog.onConfirm(mConfirmListener);

            return dialog;
        }

        public void show() {
            // Each call builds a fresh dialog and the builder keeps no reference to it; use create
            // when the caller needs the instance.
            VoiceChatConfirmDialog dialog = create();
            dialog.show();
        }
    }
}
