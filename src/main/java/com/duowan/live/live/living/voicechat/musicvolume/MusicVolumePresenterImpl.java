/*
 * Turns the dialog's volume requests into LiveEvent broadcasts through ArkUtils.send. It holds the
 * view only through a weak reference. Its registrations follow the fragment's onResume/onPause.
 */
package com.duowan.live.live.living.voicechat.musicvolume;

import com.duowan.auk.ArkUtils;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.framework.SS;

import java.lang.ref.WeakReference;

public class MusicVolumePresenterImpl implements IMusicVolumePresenter {

    private static final String BASE_CLASS_NAME = MusicVolumePresenterImpl.class.getName();
    private WeakReference<IMusicVolumeView> mView;

    public MusicVolumePresenterImpl(IMusicVolumeView view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onResume() {
        // Registered under the class name; onPause undoes both calls with the same name, so the
        // pair must stay balanced.
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void SetSpeakerVol(int progress) {
        ArkUtils.send(new LiveEvent.SetSpeakerVol(progress));
    }

    @Override
    public void SetMusicVol(int mainMusicVol, int secondMusicVol) {
        ArkUtils.send(new LiveEvent.SetMusicVol(mainMusicVol,secondMusicVol));
    }

}
