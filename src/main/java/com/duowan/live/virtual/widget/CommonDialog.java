/*
 * Builds a centered, non-cancelable dialog from the dialog_common_3d layout and fills it in only
 * when shown. Callers get a fresh instance from getInstance, chain title, message, button-text and
 * listener setters that only store values, then call show. show copies the stored values into the
 * title, message, confirm and cancel views and wires the click and dismiss callbacks. Setters
 * called after show therefore change nothing on screen until show runs again. A confirm listener
 * that returns true keeps the dialog open, while the cancel button closes it before notifying its
 * listener.
 */
package com.duowan.live.virtual.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.voicechat.R;
import com.dallevex.mtp.utils.DensityUtil;

public class CommonDialog {
    private static final String TAG = "CommonDialog";
    private Context mContext;
    private Dialog dialog;
    private String mMessage;
    private String mTitle;
    private ConfirmClickListener mListener;
    private CancelClickListener mCancelListener;
    private String confirmViewText;
    private String cancelViewText;
    private DismissListener mDismissListener;

    private CommonDialog(Context context) {
        mContext = context;
        initDialog();
    }

    /**
     * Each call returns a new, independent instance rather than a shared one, so each has its own
     * dialog and stored texts.
     */
    public static CommonDialog getInstance(Context context) {
        return new CommonDialog(context);
    }

    /**
     * Dismisses any visible dialog, then replaces it with one that has no title bar, uses the
     * dialog_common_3d layout, sits centered on a transparent window background and cannot be
     * cancelled with the back key.
     */
    private void initDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common_3d);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Content width applies once the attributes are written back on the next line.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        window.setBackgroundDrawableResource(R.color.transparent);
        params.width = DensityUtil.dp2px(ArkValue.gContext, 280.0F);
    }

    public CommonDialog cancelListener(CancelClickListener listener) {
        this.mCancelListener = listener;
        return this;
    }


    /**
     * Dismisses only when a dialog exists and is on screen, so calling it again while already
     * closed does nothing.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public CommonDialog confirmListener(ConfirmClickListener listener) {
        mListener = listener;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }


    /**
     * True only while the dialog exists and is currently on screen.
     */
    public boolean isShow() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    public CommonDialog message(String message) {
        this.mMessage = message;
        return this;
    }


    public CommonDialog setCancelViewText(String text) {
        cancelViewText = text;
        return this;
    }

    public CommonDialog setConfirmViewText(String text) {
        confirmViewText = text;
        return this;
    }

    /**
     * Replaces the dialog's layout; show looks views up by id, so a layout without tv_title,
     * tv_msg or the button ids just leaves those parts unfilled.
     */
    public void setContentView(int resId) {
        dialog.setContentView(resId);
    }

    public CommonDialog setDismissListener(DismissListener listener) {
        this.mDismissListener = listener;
        return this;
    }


    /**
     * Refills every view from the stored fields on each call, so it can be called again after
     * changing texts or listeners; with a null dialog it only logs.
     */
    public void show() {
        if (dialog != null) {
            TextView titleView = dialog.findViewById(R.id.tv_title);
            // A null or empty title sets the view to GONE so it takes no space; for example
            // title("") leaves only the message and the buttons.
            if (!TextUtils.isEmpty(mTitle)) {
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(mTitle);
                }
            } else {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
            }
            TextView msgView = dialog.findViewById(R.id.tv_msg);
            if (!TextUtils.isEmpty(mMessage)) {
                if (msgView != null) {
                    msgView.setVisibility(View.VISIBLE);
                    msgView.setText(mMessage);
                }
            } else {
                if (msgView != null) {
                    msgView.setVisibility(View.GONE);
                }
            }
            TextView confirmView = dialog.findViewById(R.id.tv_dialog_confirm);
            if (confirmView != null) {
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener returning true consumes the click and the dialog stays open;
                        // false, or no listener at all, falls through to closing it.
                        if (mListener != null && mListener.onClick(v)) {
                            return;
                        }
                        closeDialog();
                    }
                });
                // Without custom text the button keeps the label from the layout.
                if (!TextUtils.isEmpty(confirmViewText)) {
                    confirmView.setText(confirmViewText);
                }
            }

            TextView cancelView = dialog.findViewById(R.id.tv_dialog_cancel);
            if (cancelView != null) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.info(TAG, "onCancel");
                        // The dialog is closed first, so the cancel callback runs after dismissal
                        // has started.
                        closeDialog();
                        if (mCancelListener != null) {
                            mCancelListener.onCancel(v);
                        }
                    }
                });
                if (!TextUtils.isEmpty(cancelViewText)) {
                    cancelView.setText(cancelViewText);
                }
            }

            // Runs on any dismissal, whether it comes from confirm, cancel or closeDialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    L.info(TAG, "onDismiss");
                    if (mDismissListener != null) {
                        mDismissListener.onDismiss();
                    }
                }
            });
            // Showing can throw, for example when the owning Activity's window is gone; the
            // exception is logged and swallowed so the caller carries on.
            try {
                this.dialog.show();
            } catch (Exception e) {
                L.info(TAG, "show Exception=" + e.getMessage());
            }
        }
        if (dialog == null) {
            L.info(TAG, "show dialog == null");
        } else {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    L.info(TAG, "show onShow Success");

                }
            });
        }
    }

    public CommonDialog title(String title) {
        this.mTitle = title;
        return this;
    }

    public interface CancelClickListener {
        void onCancel(View v);
    }

    public interface DismissListener {

        void onDismiss();
    }

    /**
     * Return true from onClick to keep the dialog open after a confirm click.
     */
    public interface ConfirmClickListener {
        boolean onClick(View v);
    }
}
