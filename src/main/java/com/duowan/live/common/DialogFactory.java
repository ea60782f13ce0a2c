/*
 * Shared dialog helpers: a click listener that does nothing, and a factory for spinner-style
 * progress dialogs whose message comes from a string resource.
 */
package com.duowan.live.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {
    public static DialogInterface.OnClickListener noOpClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    public static class InlayedDlg {

    }

    /**
     * Returns the dialog unshown; the caller decides when to show it.
     */
    public static ProgressDialog createProgressDialog(Context context, int msgId) {
        ProgressDialog dlg = new ProgressDialog(context);
        dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlg.setMessage(context.getString(msgId));
        return dlg;
    }

    public static class InputDialog {

    }
}
