/*
 * Contract for a guess component: activity check, attaching to a context, component id, host
 * callbacks.
 */
package com.duowan.live.live.living.guess;

import android.content.Context;

public interface IGuess {
    boolean isActive();
    void attach(Context context);
    void setComponentId(int value);

    public interface Callback {
        void setVideoMirror(boolean isMirror);
        void setHitCallPopVisible(boolean visible);
    }
}
