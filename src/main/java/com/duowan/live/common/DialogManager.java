/*
 * Keeps at most one progress dialog per owner, created on first show and reused after that, plus
 * alert and confirm dialog fields that dismissAll closes together with it. The context is held
 * only weakly, so this object does not keep its owner alive.
 */
package com.duowan.live.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class DialogManager {
    private final WeakReference<Context> contextRef;

    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private AlertDialog confirmDialog;


    public DialogManager(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void dismissAll() {
        dismissAlertDialog();
        dismissProgress();
        dismissConfirmDialog();
    }

    public void showProgress(int msgId) {
        showProgressWithListener(msgId, null, false);
    }

    protected Context getContext() {
        return contextRef.get();
    }


    /**
     * Reuses an existing progress dialog by updating its message, cancelability and dismiss
     * listener, or creates one; either way it is shown. The context must still be alive here,
     * since the result of getContext() is dereferenced directly.
     */
    public void showProgressWithListener(int msgId,
                                         DialogInterface.OnDismissListener listener, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setMessage(getContext().getString(msgId));
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnDismissListener(listener);

        } else {
            progressDialog = DialogFactory.createProgressDialog(getContext(), msgId);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnDismissListener(listener);
        }
        progressDialog.show();
    }


    public void dismissProgress() {
        if (progressDialog != null) {
            // Removing the listener first keeps a programmatic dismiss from reaching the caller's
            // listener; nulling the field makes the next show create a fresh dialog.
            progressDialog.setOnDismissListener(null);

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }
}
