/*
 * Dialog that, when enabled, hands each touch event to DispatchManager under a tag before normal
 * dispatch, and turns an exception from normal dispatch into a logged "not handled".
 */
package com.dallevex.live.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.duowan.auk.util.L;
import com.dallevex.live.helper.DispatchManager;

public class TouchDispatchDialog extends Dialog {
    public boolean enableDispatch = true;
    public String dispatchTag = "";

    public TouchDispatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void configure(boolean enable, String tag) {
        // BaseSupportDialogFragment calls this from onCreateDialog, passing its enable flag and
        // the fragment's simple class name as the tag.
        enableDispatch = enable;
        dispatchTag = tag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableDispatch) {
            // The event is forwarded before normal handling, so it reaches DispatchManager even if
            // super then throws.
            DispatchManager.INSTANCE.dispatchEvent(dispatchTag, ev);
        }
        try {
            // On an exception, its stack trace is logged and the event is reported as not
            // handled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            L.error("BaseDialog", Log.getStackTraceString(e));
            return false;
        }
    }
}
