/*
 * Looks up a live-room fragment in an activity's fragment manager by its tag and casts it to
 * LiveRoomBaseFragment. Every tag branch, whether listed or not, falls through to return that
 * lookup unchanged.
 */
package com.duowan.live.liveroom;

import android.app.Activity;
import android.app.FragmentManager;

public class LiveRoomFragmentFactory {

    public LiveRoomBaseFragment getFragment(Activity activity, String fragTag) {
        FragmentManager fm = activity.getFragmentManager();
        // Yields null when nothing carries the tag, and throws ClassCastException when the tagged
        // fragment is of another type.
        LiveRoomBaseFragment fragment = (LiveRoomBaseFragment) fm.findFragmentByTag(fragTag);

        // Only already attached fragments are returned; none is created here.
        switch (fragTag) {
            case "ChannelSettingFragment":
                break;
            case "VoiceChatLivingFragment":
            case "StarShowLivingFragment":
                break;
            case "LivingLandFragment":
                break;
            case "LivingFragment":
                break;
            default:
                break;

        }
        return fragment;
    }
}
