/*
 * Each show call builds a new LiveAlert with cancel and confirm buttons, and only confirm reaches
 * the listener. getInstance creates a new object on every call, so a listener set through
 * confirmListener belongs to that one dialog only. Without a listener, confirm does nothing here.
 */
package com.duowan.live.live.living.ad.view;

import android.content.Context;
import android.content.DialogInterface;

import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;

/**
 * Asks the anchor to confirm that the ad is shown on the live stream; the listener runs on
 * confirm.
 */
public class ShowAdDialog {

    /**
     * Takes a View like a click handler, but show always passes null, so implementations must not
     * use the argument.
     */
    public interface ConfirmClickListener {
        void onClick(android.view.View v);
    }

    private final Context mContext;
    private ConfirmClickListener mListener;

    private ShowAdDialog(Context context) {
        mContext = context;
    }

    public static ShowAdDialog getInstance(Context context) {
        return new ShowAdDialog(context);
    }

    public ShowAdDialog confirmListener(ConfirmClickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // The built alert is not kept, so this object cannot dismiss it later.
        new LiveAlert.Builder(mContext)
                .setMessage(R.string.text_show_ad)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm)
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onClick(null);
                        }
                    }
                })
                .show();
    }
}
