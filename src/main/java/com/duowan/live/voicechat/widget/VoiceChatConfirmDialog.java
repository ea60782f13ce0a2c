/*
 * A confirmation dialog with a content line and cancel and confirm buttons, configured through its
 * own setters or through the nested Builder. Each button dismisses the dialog first and then calls
 * its callback if one is set, ignoring the boolean the callback returns. Builder collects texts,
 * colors and callbacks and applies them in build() to a new dialog with a fixed theme; a button
 * whose text is empty or null is hidden.
 */
package com.duowan.live.voicechat.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

public class VoiceChatConfirmDialog extends Dialog {
    /**
     * Looked up in initViews from the layout set in the constructor.
     */
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public VoiceChatConfirmDialog.OnClickCallback confirmCallback;
    public VoiceChatConfirmDialog.OnClickCallback cancelCallback;

    public VoiceChatConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(R.layout.hyzs_voice_pk_confirm_dialog);
        initViews();
    }

    public final void initViews() {
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; with a null callback the button only closes the
                // dialog, and the returned boolean is not read.
                dismiss();
                if (null != confirmCallback)
                    confirmCallback.onClick2();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != cancelCallback)
                    cancelCallback.onClick2();
            }
        });
    }

    public void setCancelCallback(VoiceChatConfirmDialog.OnClickCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(VoiceChatConfirmDialog.OnClickCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setCancelText(String text) {
        // Null or empty text hides the button; any other text shows it again.
        cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        cancelView.setText(text);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setConfirmText(String text) {
        confirmView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        confirmView.setText(text);
    }

    public void setContent(String content) {
        // Unlike the button setters, this never hides its view.
        contentView.setText(content);
    }

    public interface OnClickCallback {
        /**
         * The dialog does not read this return value.
         */
        boolean onClick2();
    }

    public static class Builder {
        public String content;
        public String cancelText;
        public String confirmText;
        /**
         * 0 means unset, and build() does not apply a 0 color.
         */
        public int cancelTextColor;
        public int confirmTextColor;
        public VoiceChatConfirmDialog.OnClickCallback cancelCallback;
        public VoiceChatConfirmDialog.OnClickCallback confirmCallback;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public VoiceChatConfirmDialog.Builder setCancelTextRes(int res) {
            // Resolves the string at once through the Builder's context and stores it as plain
            // text.
            setCancelText(context.getString(res));
            return this;
        }

        public VoiceChatConfirmDialog.Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public VoiceChatConfirmDialog.Builder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public VoiceChatConfirmDialog.Builder setConfirmTextRes(int res) {
            setConfirmText(context.getString(res));
            return this;
        }

        public VoiceChatConfirmDialog.Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public VoiceChatConfirmDialog.Builder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public VoiceChatConfirmDialog.Builder setContentRes(int res) {
            setContent(context.getString(res));
            return this;
        }

        public VoiceChatConfirmDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public VoiceChatConfirmDialog build() {
            // Each build makes a new dialog with the fixed dialog theme.
            VoiceChatConfirmDialog dialog = new VoiceChatConfirmDialog(context, R.style.HyzsTheme_Dialog_Kiwi);
            // Empty or null content leaves whatever text the layout supplies.
            if (!TextUtils.isEmpty(content))
                dialog.setContent(content);
            // Applied even when null, so a button with no text set is hidden; for example, setting
            // only the confirm text gives a one-button dialog.
            dialog.setCancelText(cancelText);
            dialog.setConfirmText(confirmText);
            // An unset color stays 0 and keeps the text color from the layout.
            if (cancelTextColor != 0)
                dialog.setCancelTextColor(cancelTextColor);
            if (confirmTextColor != 0)
                dialog.setConfirmTextColor(confirmTextColor);
            // Null callbacks are passed on, leaving those buttons to just close the dialog.
            dialog.setCancelCallback(cancelCallback);
            dialog.setConfirmCallback(confirmCallback);
            return dialog;
        }

        public VoiceChatConfirmDialog.Builder setCancelCallback(VoiceChatConfirmDialog.OnClickCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
            return this;
        }

        public VoiceChatConfirmDialog.Builder setConfirmCallback(VoiceChatConfirmDialog.OnClickCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
            return this;
        }

        public void show() {
            // Builds a fresh dialog on each call; the Builder does not keep the instance, so it
            // cannot dismiss it later.
            build().show();
        }
    }
}
