/*
 * Shows a confirm/cancel dialog whose texts, colors and callbacks are collected by a fluent
 * Builder and copied onto the views in build(). The constructor inflates the layout and binds the
 * views, so every dialog setter can run only after construction. The confirm and cancel buttons
 * dismiss the dialog and then run their callback. A back press or outside touch cancels the dialog
 * and runs the cancel callback through the cancel listener. The title, sub-message and content
 * views change each other's visibility, so the order in which their setters run decides what is
 * shown.
 */
package com.dallevex.live.link.multilink.ui;

import common.util.StatusBarUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.core.LiveConfigManager;

import com.duowan.live.R;

public class LinkConfirmDialog extends Dialog {

    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView tvSubMsg;

    /**
     * Click listeners read these fields only when a click happens, so callbacks set after
     * initViews still take effect; a null field means the click only dismisses.
     */
    public OnClickCallback confirmCallback;
    public OnClickCallback cancelCallback;

    public interface OnClickCallback {
        void onAction();
    }

    public static class Builder {

        public Context context;

        public String title;
        public String content;
        public String confirmText;
        public String cancelText;
        public String subMsg;

        /**
         * Opaque ARGB defaults; build() always applies all three colors, so they replace any text
         * colors set in the layout.
         */
        public int contentColor = 0xFF333333;
        public int cancelTextColor = 0xFFAAAAAA;
        public int confirmTextColor = 0xFF108EE9;
        public boolean cancelable = true;

        public OnClickCallback confirmCallback;
        public OnClickCallback cancelCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean mCancelable) {
            this.cancelable = mCancelable;
            return this;
        }

        /**
         * Content is applied before title and sub-message because setContentText hides both; a
         * later title or sub-message shows itself again and makes the content INVISIBLE. For
         * example, with content "A" and title "B", the title is shown and "A" keeps its space but
         * is not drawn. Empty strings skip these three setters, but button texts are always
         * passed, so a null or empty button text hides that button.
         */
        public LinkConfirmDialog build() {
            LinkConfirmDialog dialog = new LinkConfirmDialog(context,R.style.HyzsTheme_Dialog_Kiwi);
            if (!TextUtils.isEmpty(content)) {
                dialog.setContentText(content);
            }
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitleText(title);
            }
            if (!TextUtils.isEmpty(subMsg)) {
                dialog.setSubMsg(subMsg);
            }
            dialog.setCancelText(cancelText);
            dialog.setConfirmText(confirmText);
            dialog.setContentTextColor(contentColor);
            dialog.setCancelTextColor(cancelTextColor);
            dialog.setConfirmTextColor(confirmTextColor);
            dialog.setCancelCallback(cancelCallback);
            dialog.setConfirmCallback(confirmCallback);
            dialog.setCancelable(cancelable);
            return dialog;
        }


        public Builder setContent(String mContent) {
            this.content = mContent;
            return this;
        }

        /**
         * Resolves the string at once through the stored context, so the builder needs a non-null
         * context before any resource-id setter is called.
         */
        public Builder setContentResId(int mContentRes) {
            return setContent(context.getString(mContentRes));
        }

        public Builder setCancelCallback(OnClickCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
            return this;
        }

        public Builder setCancelText(String mCancelText) {
            this.cancelText = mCancelText;
            return this;
        }

        public Builder setCancelTextResId(int mCancelTextRes) {
            return setCancelText(context.getString(mCancelTextRes));
        }

        public Builder setConfirmCallback(OnClickCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
            return this;
        }

        public Builder setConfirmText(String mDeleteTest) {
            this.confirmText = mDeleteTest;
            return this;
        }

        public Builder setConfirmTextResId(int mConfirmTextRes) {
            setConfirmText(context.getString(mConfirmTextRes));
            return this;
        }

        /**
         * Unlike build(), this also lets an outside touch cancel the dialog; on Android, enabling
         * that also makes the dialog cancelable, even after setCancelable(false).
         */
        public LinkConfirmDialog show() {
            LinkConfirmDialog dialog = build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return dialog;
        }

        public Builder setTitle(String mTitle) {
            this.title = mTitle;
            return this;
        }

        public Builder setTitleRes(int mTitleRes) {
            setTitle(context.getString(mTitleRes));
            return this;
        }

        public Builder setSubMsg(String mSubMsg) {
            this.subMsg = mSubMsg;
            return this;
        }

        public Builder setSubMsgRes(int subMsgRes) {
            setSubMsg(context.getString(subMsgRes));
            return this;
        }
    }

    /**
     * Sets the status bar mode on the dialog's own window on each start; the null check covers a
     * dialog that has no window.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getWindow()!= null) {
            StatusBarUtils.setWindowStatusBarMode(getWindow(), false);
        }
    }

    /**
     * Views are bound here, before any setter, because every setter dereferences the view fields
     * and would throw if they were still null.
     */
    public LinkConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        boolean isLandscape = LiveConfigManager.getInstance().isLandscape();
        int layoutId =  R.layout.hyzs_link_confirm_dialog;
        setContentView(layoutId);
        initViews();

        Window window = getWindow();
    }

    /**
     * Called from the constructor; wires both buttons and the cancel listener once for the life of
     * the dialog.
     */
    public final void initViews() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvSubMsg = (TextView) findViewById(R.id.tv_sub_msg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so it is already closing even
                // if the callback opens another dialog.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onAction();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onAction();
                }
            }
        });
        // Runs only when the dialog is cancelled, such as by back press or outside touch, not on
        // dismiss(), so the cancel button does not trigger the cancel callback a second time.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelCallback != null) {
                    cancelCallback.onAction();
                }
            }
        });

    }

    public void setCancelCallback(OnClickCallback mCancelCallback) {
        cancelCallback = mCancelCallback;
    }

    public void setConfirmCallback(OnClickCallback mConfirmCallback) {
        confirmCallback = mConfirmCallback;
    }

    /**
     * A null or empty text removes the button with GONE instead of showing a blank one.
     */
    public void setCancelText(String mCancelText) {
        this.tvCancel.setVisibility(TextUtils.isEmpty(mCancelText) ? View.GONE : View.VISIBLE);
        this.tvCancel.setText(mCancelText);
    }

    public void setCancelTextColor(int mCancelTextColor) {
        this.tvCancel.setTextColor(mCancelTextColor);
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.tvConfirm.setTextColor(confirmTextColor);
    }


    public void setConfirmText(String mConfirmText) {
        this.tvConfirm.setVisibility(TextUtils.isEmpty(mConfirmText) ? View.GONE : View.VISIBLE);
        this.tvConfirm.setText(mConfirmText);
    }

    /**
     * Hides the title and sub-message, so it must run before setTitleText or setSubMsg if those
     * should stay visible.
     */
    public void setContentText(String mContentText) {
        this.tvContent.setText(mContentText);
        this.tvSubMsg.setVisibility(View.GONE);
        this.tvTitle.setVisibility(View.GONE);
    }

    public void setContentTextColor(int mContentTextColor) {
        this.tvContent.setTextColor(mContentTextColor);
    }

    /**
     * Content becomes INVISIBLE rather than GONE, so it still keeps its place in the layout.
     */
    public void setSubMsg(String subMsg) {
        this.tvSubMsg.setText(subMsg);
        this.tvSubMsg.setVisibility(View.VISIBLE);
        this.tvContent.setVisibility(View.INVISIBLE);
    }

    public void setTitleText(String mTitleText) {
        this.tvTitle.setText(mTitleText);
        this.tvTitle.setVisibility(View.VISIBLE);
        this.tvContent.setVisibility(View.INVISIBLE);
    }

}
