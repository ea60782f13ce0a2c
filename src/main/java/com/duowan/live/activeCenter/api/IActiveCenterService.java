/*
 * Contract for opening the activity center from a host Activity, taking an isSingle flag.
 */
package com.duowan.live.activeCenter.api;

import android.app.Activity;

public interface IActiveCenterService {
    void openActivityCenter(Activity activity, boolean isSingle);
}
