/*
 * Static entry points that open the music list panel and the two volume panels. Each gets its
 * fragment from that fragment's getInstance, applies the caller's settings, then calls show.
 */
package com.duowan.live.music;

import android.app.FragmentManager;

import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.music.fragment.LandVolumeFragment;
import com.duowan.live.music.fragment.MusicListFragment;
import com.duowan.live.music.fragment.StarShowPortVolumeFragment;

public final class MusicService {
    /**
     * The show call runs only when isShow reports false, so calling this again while the list is
     * open does not show it a second time.
     */
    public static void showMusicList(FragmentManager fm, UserId user) {
        MusicListFragment fragment = MusicListFragment.getInstance(fm, user);
        if (!fragment.isShow()) {
            fragment.show(fm);
        }
    }

    /**
     * Only this panel's path is wrapped. Any exception from lookup, setup or showing is logged by
     * its message and not rethrown to the caller.
     */
    public static void showLandVolume(FragmentManager fm, Listener listener, boolean isFromMusicPanel) {
        try {
            LandVolumeFragment fragment = LandVolumeFragment.getInstance(fm);
            fragment.setListener(listener);
            fragment.setFromMusicPanel(isFromMusicPanel);
            fragment.show(fm);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void showStarShowVolume(FragmentManager fm, boolean isFromMusicPanel) {
        StarShowPortVolumeFragment fragment = StarShowPortVolumeFragment.getInstance(fm);
        fragment.setFromMusicPanel(isFromMusicPanel);
        fragment.show(fm);
    }

    /**
     * Declares no methods. LandVolumeFragment only stores the instance it is given.
     */
    public interface Listener {

    }

}
