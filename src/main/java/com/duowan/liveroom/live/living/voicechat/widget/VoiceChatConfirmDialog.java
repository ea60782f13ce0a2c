/*
 * Shows a dialog with a content line and cancel and confirm buttons, using the pk_confirm_dialog
 * layout. Either button dismisses the dialog before running its own callback. An empty button text
 * hides that button. Builder stores text, colours and callbacks, then applies them to a newly
 * constructed dialog in build().
 */
package com.duowan.liveroom.live.living.voicechat.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.liveroom.R;

public class VoiceChatConfirmDialog extends Dialog {
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnClickCallback cancelCallback;
    private OnClickCallback confirmCallback;

    /**
     * The layout is inflated and the views are bound inside the constructor, so the setters below
     * work right after construction.
     */
    public VoiceChatConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.pk_confirm_dialog);
        bindViews();
    }

    private void bindViews() {
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        // The dialog is dismissed before the callback runs, and the callback's boolean result is
        // not read.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onClick();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onClick();
                }
            }
        });
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    public void setCancelText(String text) {
        // Null or empty text sets the button to GONE, so it takes no space in the layout.
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        confirmButton.setText(text);
    }

    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    /**
     * Only stores the callback for the cancel button; it does not cancel the dialog.
     */
    public void onCancel(OnClickCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(OnClickCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public static class Builder {
        private Context context;
        private OnClickCallback cancelCallback;
        private OnClickCallback confirmCallback;
        private int cancelTextColor;
        private int confirmTextColor;
        /**
         * Holds the content text, not a title; build passes it to setContent.
         */
        private String title;
        private String cancelText;
        private String confirmText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentRes(int res) {
            setContent(context.getString(res));
            return this;
        }

        public Builder setContent(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelTextRes(int res) {
            setCancelText(context.getString(res));
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setConfirmTextRes(int res) {
            setConfirmText(context.getString(res));
            return this;
        }

        public Builder setConfirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            cancelTextColor = color;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            confirmTextColor = color;
            return this;
        }

        public Builder onCancel(OnClickCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
            return this;
        }

        public Builder setConfirmCallback(OnClickCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
            return this;
        }

        public VoiceChatConfirmDialog build() {
            // Each call makes a new dialog. An empty title keeps the layout's own content text,
            // while the button texts are always applied, so a button that was never set ends up
            // hidden.
            VoiceChatConfirmDialog dialog = new VoiceChatConfirmDialog(context, R.style.Theme_Dialog_Kiwi);
            if (!TextUtils.isEmpty(title)) {
                dialog.setContent(title);
            }
            dialog.setCancelText(cancelText);
            dialog.setConfirmText(confirmText);
            // An unset color stays 0 and keeps the text color from the layout.
            if (cancelTextColor != 0) {
                dialog.setCancelTextColor(cancelTextColor);
            }
            if (confirmTextColor != 0) {
                dialog.setConfirmTextColor(confirmTextColor);
            }
            dialog.onCancel(cancelCallback);
            dialog.setConfirmCallback(confirmCallback);
            return dialog;
        }

        public void showDialog() {
            // Builds and shows in one step without returning the dialog, so the caller gets no
            // reference to it.
            build().show();
        }
    }

    public interface OnClickCallback {
        /**
         * The dialog ignores the returned boolean; only the call itself has an effect.
         */
        boolean onClick();
    }
}
