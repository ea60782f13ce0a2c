/*
 * Builds and shows a modal notification dialog with an optional title and message and a confirm
 * and a cancel button. The constructor calls createDialog, which inflates the layout and styles
 * the window. Callers then fill the public fields or chain setTitle and setConfirmClickListener,
 * and call show, which copies the texts into the views at that moment. The click and dismiss
 * handlers read the listener fields when they fire, not when show runs. So a listener changed
 * after show still takes effect, but a changed text does not appear until show is called again.
 */
package com.dallevex.live.ui.dialog;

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
import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;

/**
 * This Dialog is used when common notification is needed.
 */
public class CommonDialog {

    /**
     * Log tag for the cancel-click and dismiss messages written in show.
     */
    public static final String TAG = "CommonDialog";

    public Context context;
    public String title;
    /**
     * Read only by show. A null or empty message hides the message view, and an empty confirmText
     * or cancelText keeps the button label from the layout.
     */
    public String message;
    public String confirmText;
    public String cancelText;
    /**
     * Replaced by every createDialog call. Both dismiss and show check it for null before using
     * it.
     */
    public Dialog dialog;
    public ConfirmClickListener confirmClickListener;
    public CancelClickListener cancelClickListener;
    public DismissListener dismissListener;

    /**
     * Creates the Dialog at once, so the context must already be able to host a dialog when this
     * object is constructed.
     */
    public CommonDialog(Context context) {
        this.context = context;
        createDialog();
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    /**
     * Returns this for chaining. The title is applied only when show next runs.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * dismiss current dialog
     */
    public void dismiss() {
        // The isShowing check makes this a no-op on a hidden dialog, so the button handlers can
        // call it without checking state first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The handler in show reads this field at click time, so it may be set before or after show.
     */
    public CommonDialog setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    /**
     * create new dialog, a little style for dialog is set.
     */
    public final void createDialog() {
        // When called again, a showing dialog is dismissed before it is replaced. That dismissal
        // still runs any dismiss listener installed by an earlier show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(context);
        // Android requires requestWindowFeature before setContentView, so these two calls must
        // stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hyzs_dialog_common_layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams WMLP = window.getAttributes();
        WMLP.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(WMLP);
        window.setGravity(Gravity.CENTER);
        // The back key does not close the dialog. Only the buttons or an explicit dismiss() do.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own background be the visible shape.
        window.setBackgroundDrawableResource(R.color.hyzs_transparent);
        // Converts dp with the application-wide context, so 280 dp at a density of 3.0 gives 840
        // px.
        WMLP.width = DensityUtil.dpToPx(ArkValue.gContext, 280.0F);
        WMLP.height = DensityUtil.dpToPx(ArkValue.gContext, 143.0F);
    }

    /**
     * Applies the texts and listeners to the dialog views and shows the dialog.
     */
    public void show() {
        if (dialog != null) {
            // title
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            // TextUtils.isEmpty treats null and "" the same, so either one hides the title.
            if (!TextUtils.isEmpty(title)) {
                // The null checks let a layout that lacks one of these ids still show without
                // crashing.
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
            } else {
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.GONE);
                }
            }

            // message
            TextView tvMsg = dialog.findViewById(R.id.tv_msg);
            if (!TextUtils.isEmpty(message)) {
                if (tvMsg != null) {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(message);
                }
            } else {
                if (tvMsg != null) {
                    tvMsg.setVisibility(View.GONE);
                }
            }

            // confirm button
            TextView tvConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
            if (tvConfirm != null) {
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the listener returns true, the dialog stays open. If it returns
                        // false, or no listener is set, the dialog is dismissed.
                        if (confirmClickListener != null && confirmClickListener.onClick(v)) {
                            return;
                        }
                        dismiss();
                    }
                });
                if (!TextUtils.isEmpty(confirmText)) {
                    tvConfirm.setText(confirmText);
                }
            }

            // cancel button
            TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
            if (tvCancel != null) {
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.info(TAG, "onCancel");
                        // The dialog is dismissed before cancelClickListener runs, whether or not
                        // a listener is set.
                        dismiss();
                        if (cancelClickListener != null) {
                            cancelClickListener.onCancel(v);
                        }
                    }
                });
                if (!TextUtils.isEmpty(cancelText)) {
                    tvCancel.setText(cancelText);
                }
            }

            // dismiss listener
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    L.info(TAG, "onDismiss");
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });

            try {
                dialog.show();
            } catch (Exception e) {
                // Exceptions thrown while showing are ignored.
            }

        }
    }

    /**
     * Returning true consumes the click and keeps the dialog open.
     */
    public interface ConfirmClickListener {
        boolean onClick(View v);
    }

    public interface CancelClickListener {
        void onCancel(View v);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
