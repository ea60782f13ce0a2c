/*
 * Defines one marquee entry: start shows it on a TextView, and the entry reports completion to the
 * listener set beforehand.
 */
package com.duowan.live.live.living.marquee;

import android.widget.TextView;

public abstract class BaseItem {
    public interface Listener {
        void onEnd(BaseItem item);
    }

    protected Listener mListener = null;
    public void setListener(Listener listener){
        mListener = listener;
    }
    public abstract void start(TextView target);
}
