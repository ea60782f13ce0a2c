/*
 * Declares what the link managers need from their host: PK and other-link status flags, plus the
 * activity and its FragmentManager.
 */
package com.duowan.live.live.living.newlinkmic;

import android.app.Activity;
import android.app.FragmentManager;

public interface ISytaToCallback {
    public boolean isPKing();

    public boolean pkOtherLinkStarted();

    public boolean multiLinkOtherLinkStarted();

    public Activity getActivityContext();

    public FragmentManager getActivityFragmentManager();
}
