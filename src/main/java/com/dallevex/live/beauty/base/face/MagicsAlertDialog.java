/*
 * Builds a cancelable two-button alert whose answer goes to one OnCallback. The yes button calls
 * onConfirm, and both the no button and a cancel such as a back press call onCancel.
 */
package com.dallevex.live.beauty.base.face;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.duowan.live.R;

/**
 * The confirm dialog of the magics-style beauty panel: the message with yes and no; yes calls
 * onConfirm, no or cancelling calls onCancel.
 */
public class MagicsAlertDialog extends AlertDialog {

    public interface OnCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * callback may be null; each listener checks for it, so the dialog then just closes on any
     * answer.
     */
    public MagicsAlertDialog(Context context, String message, final OnCallback callback) {
        super(context);
        setMessage(message);
        // Cancelable, so a back press cancels; the cancel listener set below counts that as a no.
        setCancelable(true);
        setButton(BUTTON_POSITIVE, context.getString(R.string.hyzs_beauty_yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.hyzs_beauty_no), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Without this listener, a cancel would close the dialog with neither callback run.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
