/*
 * Shows the in-live share UI from the given fragment manager and activity.
 */
package com.dallevex.live.liveroom.baselive.api;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public interface ShareApi {
    void showLivingShare(FragmentManager manager, FragmentActivity activity);

}
