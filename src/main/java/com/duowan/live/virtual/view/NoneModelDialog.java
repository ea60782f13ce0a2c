package com.duowan.live.virtual.view;

import android.content.Context;
import android.view.View;

import com.duowan.live.virtual.widget.CommonDialog;

/**
 * Asks before the virtual model is closed (switch to the camera); the confirm listener does the
 * switch, cancel keeps the model.
 */
public class NoneModelDialog {
    private final CommonDialog mDialog;

    private NoneModelDialog(Context context) {
        mDialog = CommonDialog.getInstance(context).message("确定关闭虚拟形象吗？");
    }

    public static NoneModelDialog getInstance(Context context) {
        return new NoneModelDialog(context);
    }

    public NoneModelDialog confirmListener(final ConfirmClickListener listener) {
        mDialog.confirmListener(new CommonDialog.ConfirmClickListener() {
            @Override
            public boolean onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                return false;
            }
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public interface ConfirmClickListener {
        void onClick(View v);
    }
}
