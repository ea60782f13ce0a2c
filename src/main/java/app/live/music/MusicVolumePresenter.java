/*
 * Forwards volume changes from the music volume view as events through ArkUtils.send. It registers
 * itself with ArkUtils only while resumed.
 */
package app.live.music;

import app.event.Coordinate;
import app.event.SingleIndex;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.music.musicvolume.IMusicVolumePresenter;
import com.duowan.live.music.musicvolume.IMusicVolumeView;

import java.lang.ref.WeakReference;

public class MusicVolumePresenter extends BasePresenter implements IMusicVolumePresenter {
    public WeakReference<IMusicVolumeView> viewRef;

    public MusicVolumePresenter(IMusicVolumeView view){
        // The view is held weakly so the presenter does not keep it alive.
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void setMusicVolume(int vocalVolume, int musicVolume) {
        // The vocal and music levels travel together in one Coordinate event, in that order.
        ArkUtils.send(new Coordinate(vocalVolume, musicVolume));
    }

    @Override
    public void setSoundVolume(int value) {
        ArkUtils.send(new SingleIndex(value));
    }

    @Override
    public void onPause() {
        super.onPause();
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }
}
