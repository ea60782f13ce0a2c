/*
 * Shows a confirm dialog with a content text and cancel and confirm buttons inflated from a
 * layout. The nested Builder collects texts, colors and callbacks, and build() applies them to a
 * new dialog. The Builder's show() also blocks back-key and outside-touch cancel before displaying
 * the dialog. Each button dismisses the dialog first and then calls its callback. A cancel by back
 * key or outside touch, where it is allowed, calls the cancel callback too. A button whose text is
 * empty is hidden.
 */
package com.dallevex.live.ixlevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.live.ixlevik.R;

public class IxleVikConfirmDialog extends Dialog {

    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;

    private OnClickCallback cancelCallback;
    private OnClickCallback confirmCallback;

    public IxleVikConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        LiveConfig.getInstance().loadConfig();
        setContentView(R.layout.ixlevik_confirm_dialog);

        // The views are looked up by id in the layout, so this must run after setContentView.
        initViews();

        getWindow();
    }

    private void initViews() {
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs. The boolean the callback returns is
                // not read.
                IxleVikConfirmDialog.this.dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onClick4();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxleVikConfirmDialog.this.dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onClick4();
                }
            }
        });

        // This fires only on a cancel (back key, outside touch or cancel()), not on the dismiss()
        // that the buttons call. So one tap on the cancel button calls cancelCallback once, not
        // twice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelCallback != null) {
                    cancelCallback.onClick4();
                }
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setCancelText(String cancelText) {

        // A null or empty text hides the button. For example, a dialog given only confirm text
        // shows a single button.
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancelButton.setText(cancelText);
    }

    public void setConfirmText(String confirmText) {
        confirmButton.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
    }

    public void setContentColor(int contentColor) {
        contentView.setTextColor(contentColor);
    }

    public void setCancelColor(int cancelColor) {
        cancelButton.setTextColor(cancelColor);
    }

    public void setConfirmColor(int confirmColor) {
        confirmButton.setTextColor(confirmColor);
    }

    /**
     * Despite the name, this is a setter; it replaces any earlier cancel callback, and null clears
     * it.
     */
    public void onCancel(OnClickCallback callback) {
        this.cancelCallback = callback;
    }

    public void setConfirmCallback(OnClickCallback callback) {
        this.confirmCallback = callback;
    }

    public static class Builder {
        private Context context;

        private String content;

        private String cancelText;

        private String confirmText;

        private int contentColor;
        private int cancelColor;

        private int confirmColor;

        private OnClickCallback cancelCallback;

        private OnClickCallback confirmCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * The resource id is resolved to a string at once, using the Builder's context.
         */
        public Builder setCancelTextRes(int cancelTextRes) {
            return setCancelText(context.getString(cancelTextRes));
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmTextRes(int confirmTextRes) {
            return setConfirmText(context.getString(confirmTextRes));
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public Builder onCancel(OnClickCallback callback) {
            this.cancelCallback = callback;
            return this;
        }

        public Builder setConfirmCallback(OnClickCallback callback) {
            this.confirmCallback = callback;
            return this;
        }

        public IxleVikConfirmDialog build() {
            IxleVikConfirmDialog dialog = new IxleVikConfirmDialog(context, R.style.Theme_Dialog_Kiwi);
            // Content is applied only when non-empty, so the layout's own text stays otherwise.
            if (!TextUtils.isEmpty(content)) {
                dialog.setContent(content);
            }
            // Both button texts are always applied, so a Builder without setCancelText yields a
            // dialog with the cancel button hidden.
            dialog.setCancelText(cancelText);
            dialog.setConfirmText(confirmText);

            // Colors that were never set stay 0 and keep whatever colors the layout defines.
            if (contentColor != 0) {
                dialog.setContentColor(contentColor);
            }
            if (cancelColor != 0) {
                dialog.setCancelColor(cancelColor);
            }
            if (confirmColor != 0) {
                dialog.setConfirmColor(confirmColor);
            }

            // Callbacks are passed even when null, which leaves the buttons dismiss-only.
            dialog.onCancel(cancelCallback);
            dialog.setConfirmCallback(confirmCallback);

            return dialog;
        }

        /**
         * With cancelable false, the back key and outside touches do nothing. A dialog from this
         * method then reaches the cancel callback only through the cancel button or a direct
         * cancel() call; use build() to keep normal cancel behavior.
         */
        public IxleVikConfirmDialog show() {
            IxleVikConfirmDialog dialog = build();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return dialog;
        }
    }


    public interface OnClickCallback {
        /**
         * The returned boolean is ignored by every caller in this class.
         */
        boolean onClick4();
    }

}
