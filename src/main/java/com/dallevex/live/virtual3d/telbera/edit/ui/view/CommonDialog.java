/*
 * Shows a centred, untitled, non-cancelable Android dialog built from one fixed layout. It fills
 * the title, message and two button labels from public fields and reports button clicks and
 * dismissal through three listener interfaces. The constructor builds the Dialog at once through
 * initDialog. show() reads the fields and wires the click and dismiss handlers each time it runs,
 * so title, message, texts and listeners must be set before show() is called. An empty title or
 * message hides its view, and an empty button text keeps the label from the layout.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

/**
 * 通用Dialog
 *
 */
public class CommonDialog {

    /**
     * Null-checked by show and dismiss; initDialog discards any previous instance and replaces it.
     */
    public Dialog dialog;
    public Context context;

    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    public CancelClickListener cancelClickListener;

    public DismissListener dismissListener;

    public ConfirmClickListener confirmClickListener;

    public static final String TAG = "CommonDialog";

    public CommonDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    /**
     * Only calls through while the dialog is showing, so extra calls do nothing; a real dismissal
     * runs the dismiss listener that show installs.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public CommonDialog setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    /**
     * Any dialog still showing is closed before a new one is built, and the new one stays hidden
     * until show() runs. Declared final because the constructor calls it.
     */
    public final void initDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common_3d);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // Not cancelable, so the back key and touches outside do not close it; only the buttons or
        // dismiss() do.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawableResource(R.color.transparent);
        params.width = DensityUtil.dip2px(VirtualContextDelegate.getContext(), 280.0F);
    }

    /**
     * Does nothing when dialog is null; otherwise each view lookup is null-checked, so a layout
     * lacking one of these ids just skips that part.
     */
    public void show() {
        if (dialog != null) {
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(title)) {
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
            } else {
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.GONE);
                }
            }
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
            TextView tvConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
            if (tvConfirm != null) {
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A listener returning true keeps the dialog open, for example to check
                        // input first; false or no listener falls through to dismiss().
                        if (confirmClickListener != null) {
                            boolean handle = confirmClickListener.onClick(view);
                            if (handle) {
                                return;
                            }
                        }
                        dismiss();
                    }
                });
                if (!TextUtils.isEmpty(confirmText)) {
                    tvConfirm.setText(confirmText);
                }
            }
            TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
            if (tvCancel != null) {
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses before calling the cancel listener, so the dismiss listener
                        // runs too.
                        VirtualLogDelegate.info(TAG, "onCancel");
                        dismiss();
                        if (cancelClickListener != null) {
                            cancelClickListener.onCancel(view);
                        }
                    }
                });
                if (!TextUtils.isEmpty(cancelText)) {
                    tvCancel.setText(cancelText);
                }
            }
            // Installed on the dialog itself, so it fires after either button and after any
            // dismiss() call.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    VirtualLogDelegate.info(TAG, "onDismiss");
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
             try {
                 dialog.show();
             } catch (Exception e) {

             }
        }
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * onClick returns true when it has handled the click and the dialog must stay open.
     */
    public interface ConfirmClickListener {
        public boolean onClick(View btn_cancel);
    }

    public interface CancelClickListener {
        public void onCancel(View btn_cancel);
    }

    public interface DismissListener {
        public void onDismiss();
    }

}
