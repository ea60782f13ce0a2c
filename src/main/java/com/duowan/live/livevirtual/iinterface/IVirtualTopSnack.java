package com.duowan.live.livevirtual.iinterface;

import android.app.Activity;

/**
 * A snack bar at the top of the live screen.
 */
public interface IVirtualTopSnack {

    /**
     * The "virtual image is on" bar with its close button.
     */
    void showCloseable(Activity activity);

    /**
     * A bar with the text of the given string resource, for duration ms.
     */
    void showWithResource(Activity activity, int resId, int duration);

    void hide();
}
