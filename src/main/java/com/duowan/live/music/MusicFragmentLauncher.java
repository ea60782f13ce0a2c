/*
 * Opens the music dialog fragments from static entry points that each take the caller's
 * FragmentManager. Each fragment comes from its own getInstance or findOrCreate factory and is
 * then shown on that manager. The music list and the intercepted volume path first look up an
 * IDynamicResInterceptor service. When that service exists, the fragment is shown only from its
 * goToMusic callback and only when the callback reports true; otherwise the fragment is shown at
 * once.
 */
package com.duowan.live.music;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.music.fragment.MusicListFragment;
import com.duowan.live.music.fragment.VolumeFragment;
import com.duowan.live.music.fragment.audiocontrol.AudioControlFragment;
import com.duowan.live.music.fragment.micremix.MicRemixSetFragment;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;

public final class MusicFragmentLauncher {

    /**
     * Forwards to showVolumeFragment unchanged, so it shares that method's exception logging.
     */
    public static void showVolumePanel(Context context, FragmentManager fm, boolean isFromMusicPanel) {
        showVolumeFragment(context, fm, isFromMusicPanel);
    }

    public static void showAudioControl(FragmentManager fm, BaseMusicManager.AudioChangeCallBack audioChangeCallBack) {
        AudioControlFragment fragment = AudioControlFragment.getInstance(fm);
        // The callback is set before show, so the fragment already holds it when it is displayed.
        fragment.setAudioChangeCallBack(audioChangeCallBack);
        fragment.show(fm);
    }

    public static void showMicRemixSet(FragmentManager fm) {
        MicRemixSetFragment fragment = MicRemixSetFragment.Companion.findOrCreate(fm);
        fragment.show(fm);
    }

    public static void showMusicList(Context context, FragmentManager fm, UserId user) {
        IDynamicResInterceptor resInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (resInterceptor != null) {
            resInterceptor.goToMusic(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    // A false result logs an error and shows nothing; the list opens only after
                    // the interceptor agrees.
                    if (result) {
                        MusicListFragment fragment = MusicListFragment.getInstance(fm, user);
                        // Show is skipped when the fragment instance is already showing, so
                        // repeated calls do not show it twice.
                        if (!fragment.isShow()) {
                            fragment.show(fm);
                        }
                    } else {
                        L.error("showMusicListFragment failed");
                    }
                }
            }, context);
        } else {
            // Without the interceptor service the list opens at once, with the same
            // already-showing check.
            MusicListFragment fragment = MusicListFragment.getInstance(fm, user);
            if (!fragment.isShow()) {
                fragment.show(fm);
            }
        }
    }

    public static void showVolumeFragment(Context context, FragmentManager fm, boolean isFromMusicPanel) {
        try {
            VolumeFragment volumeFragment = VolumeFragment.getInstance(fm);
            volumeFragment.setFromMusicPanel(isFromMusicPanel);
            volumeFragment.show(fm);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void showVolumeFragmentIntercepted(Context context, FragmentManager fm, boolean isFromMusicPanel) {
        IDynamicResInterceptor resInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (resInterceptor != null) {
            resInterceptor.goToMusic(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    if (result) {
                        // Success goes through showVolumePanel, which ends in showVolumeFragment,
                        // the same path the branch below takes directly.
                        showVolumePanel(context, fm, isFromMusicPanel);
                    } else {
                        L.error("showVolumeFragment failed");
                    }
                }
            }, context);
        } else {
            showVolumeFragment(context, fm, isFromMusicPanel);
        }
    }
}
