/*
 * Holds audio-settings state as LiveData: music, sound and tone levels, the sound-effect list,
 * headset state and the monitor switch. onResume seeds these from MusicConfig, LiveConfigManager
 * and the headset check. The music and sound levels shown are half the stored ones, so
 * applyVolumeChange doubles them before storing or broadcasting. Selecting an effect, toggling
 * monitoring or moving a slider updates config and sends an ArkUtils event. resetVolumes restores
 * defaults through the same applyVolumeChange path after reporting the click.
 */
package com.duowan.live.music.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.core.LiveConfigManager;
import app.event.Coordinate;
import app.event.LockState;
import app.event.SingleIndex;
import app.event.VolumeResetEvent;
import app.report4.ReportUtils2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.audiokit.AudioPitchEvent;
import com.duowan.live.audiokit.BooleanHolder;
import com.duowan.live.audiokit.HeadSetUtils;
import com.duowan.live.audiokit.ReverbTypeHolder;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.music.constants.MusicConst;
import com.duowan.live.music.entity.SoundEffectBean;
import com.dallevex.mint.capture.api.audio.IAudioCapture;

import com.duowan.live.receiver.event.HeadsetPlugEvent;

import java.util.ArrayList;

import org.json.JSONObject;

import util.SafeLists;

public class VolumePresenter extends SignalPresenter {

    /**
     * Keys accepted by applyVolumeChange; any other key is ignored.
     */
    private static final String KEY_TONE_VOL = "key_tone_vol";
    private static final String KEY_MUSIC_VOL = "key_music_vol";
    private static final String KEY_SOUND_VOL = "key_sound_vol";

    public MutableLiveData<Integer> musicVolume = new MutableLiveData<>();
    public MutableLiveData<Integer> soundVolume = new MutableLiveData<>();
    public MutableLiveData<Integer> toneVolume = new MutableLiveData<>();
    public MutableLiveData<ArrayList<SoundEffectBean>> soundEffects = new MutableLiveData<>();
    public MutableLiveData<Boolean> headsetPlugged = new MutableLiveData<>();
    public MutableLiveData<Boolean> monitorEnabled = new MutableLiveData<>();

    public VolumePresenter(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @IASlot
    public void onHeadsetPlug(HeadsetPlugEvent event){
        // postValue works from any thread. The monitor switch is re-applied from the saved key on
        // every plug event.
        headsetPlugged.postValue(event.plugged);
        setMonitorEnabled(MusicConfig.getInstance().isMonitorKeyEnabled());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored levels span twice the slider range, so a stored second volume of 100 shows as 50
        // and 99 shows as 49.
        musicVolume.setValue(MusicConfig.getInstance().getSecondVolume()/2);
        soundVolume.setValue(LiveConfigManager.getInstance().getEncodeQuality()/2);
        toneVolume.setValue(MusicConfig.getMusicPitch());
        // Starts as false because checkHeadsetState only ever sets true.
        headsetPlugged.setValue(false);
        soundEffects.setValue(buildSoundEffectList());
        checkHeadsetState();
        // With monitoring off and no headset, the toast is shown and the monitor flag is turned
        // on. While that flag stays on, later resumes skip the toast.
        if (!MusicConfig.getInstance().isMonitorOn() && headsetPlugged.getValue() != null){
            boolean connect = headsetPlugged.getValue().booleanValue();
            if(!connect){ //未插入耳机
                ArkToast.show(R.string.hyzs_notify_plug_headset);
                MusicConfig.getInstance().setMonitorOn(true);
            }
        }
    }

    public final void checkHeadsetState(){
        boolean connected = HeadSetUtils.isHeadsetConnected();

        if (connected) {
            headsetPlugged.setValue(true);
            setMonitorEnabled(MusicConfig.getInstance().isMonitorKeyEnabled());
        }
    }

    /**
     * Builds eight entries in fixed order, starting with a none entry of type -1. An entry is
     * selected when its type equals the stored effect, so a stored -1 selects none.
     */
    public final ArrayList<SoundEffectBean> buildSoundEffectList(){
        ArrayList<SoundEffectBean> effectsList = new ArrayList<>();
        int selectionType = MusicConfig.getInstance().getSoundEffect();

        SoundEffectBean none = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_none), -1,
                selectionType == -1, R.drawable.hyzs_common_select_none_circle);
        SafeLists.add(effectsList, none);

        SoundEffectBean oldRecord = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_oldRecord), MusicConst.REVERB_OLD_RECORD,
                selectionType == MusicConst.REVERB_OLD_RECORD, R.drawable.hyzs_icon_oldrecord);
        SafeLists.add(effectsList, oldRecord);

        SoundEffectBean ethereal = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_ethereal), MusicConst.REVERB_ETHEREAL,
                selectionType == MusicConst.REVERB_ETHEREAL, R.drawable.hyzs_icon_ethereal);
        SafeLists.add(effectsList, ethereal);

        SoundEffectBean magnetic = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_magnetic), MusicConst.REVERB_MAGNETIC,
                selectionType == MusicConst.REVERB_MAGNETIC, R.drawable.hyzs_icon_magnetic);
        SafeLists.add(effectsList, magnetic);

        SoundEffectBean distant = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_distant), MusicConst.REVERB_DISTANT,
                selectionType == MusicConst.REVERB_DISTANT, R.drawable.hyzs_icon_distant);
        SafeLists.add(effectsList, distant);

        SoundEffectBean ktv = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_ktv), MusicConst.REVERB_KTV,
                selectionType == MusicConst.REVERB_KTV, R.drawable.hyzs_icon_ktv);
        SafeLists.add(effectsList, ktv);

        SoundEffectBean room = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_piano_room), MusicConst.REVERB_PIANO_ROOM,
                selectionType == MusicConst.REVERB_PIANO_ROOM, R.drawable.hyzs_icon_piano_room);
        SafeLists.add(effectsList, room);

        SoundEffectBean concert = new SoundEffectBean(
                ArkValue.gContext.getString(R.string.hyzs_sound_effect_concert_hall), MusicConst.REVERB_CONCERT_HALL,
                selectionType == MusicConst.REVERB_CONCERT_HALL, R.drawable.hyzs_icon_concert_hall);
        SafeLists.add(effectsList, concert);

        return effectsList;
    }

    public LiveData<Integer> getMusicVolume() {
        return musicVolume;
    }

    public LiveData<Integer> getSoundVolume() {
        return soundVolume;
    }

    public LiveData<Integer> getToneVolume() {
        return toneVolume;
    }

    public LiveData<ArrayList<SoundEffectBean>> getSoundEffects() {
        return soundEffects;
    }

    public LiveData<Boolean> getHeadsetPlugged() {
        return headsetPlugged;
    }

    public LiveData<Boolean> getMonitorEnabled() {
        return monitorEnabled;
    }

    /**
     * Updates the LiveData, persists the flag and broadcasts it as a BooleanHolder, in that order.
     */
    public void setMonitorEnabled(boolean value){
        monitorEnabled.postValue(value);
        MusicConfig.getInstance().setMonitorEnabled(value);
        ArkUtils.send(new BooleanHolder(value));
    }

    public void selectSoundEffect(SoundEffectBean bean){
        // Re-selecting the stored effect returns early, so no event or report is sent.
        if (bean.getType() == MusicConfig.getInstance().getSoundEffect()){ //选中的就是上一次记录
            return;
        }

        // Expects soundEffects to have been filled by onResume. All entries are cleared, then the
        // same list is posted again so observers see the new selection.
        for (SoundEffectBean tmp : soundEffects.getValue()){
            tmp.setSelected(false);
        }
        bean.setSelected(true);
        soundEffects.postValue(soundEffects.getValue());
        MusicConfig.getInstance().setSoundEffect(bean.getType());

        // Type -1, the none entry, is sent as a null reverb type; other types are converted with
        // ReverbType.valueOf.
        IAudioCapture.ReverbType type = bean.getType() == -1 ? null : IAudioCapture.ReverbType.valueOf(bean.getType());
        ArkUtils.send(new ReverbTypeHolder(type));

        // 上报启动音效数据
        try {
            // A failed report is only logged, and the effect has already been applied and saved by
            // then.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
            jsonParam.put("gid", LiveConfigManager.getInstance().getSeqNo());
            jsonParam.put("action", "tuner");
            ReportUtils2.reportEventWithFields("usr/click/mix-change/live", "用户/点击/音效调节/开播中", "", jsonParam.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public void applyVolumeChange(String key, int progress, boolean fromUser){
        switch (key){
            case KEY_MUSIC_VOL:
                int mainVol = MusicConfig.getInstance().getMusicVolume();
                // The slider value is doubled for both the event and storage, so progress 50 sends
                // and stores 100, paired with the main volume from MusicConfig.
                ArkUtils.send(new Coordinate(mainVol, progress * 2));
                MusicConfig.getInstance().setSecondVolume(progress * 2);
                musicVolume.postValue(progress);
                break;
            case KEY_TONE_VOL:
                // Pitch is applied and saved only for user changes, but the LiveData is posted
                // either way.
                if (fromUser) {
                    ArkUtils.send(new AudioPitchEvent(progress));
                    MusicConfig.setMusicPitch(progress);
                }
                toneVolume.postValue(progress);
                break;
            case KEY_SOUND_VOL:
                if (fromUser){
                    // Non-zero while not dual-stream turns auto bitrate on and unlocks. Zero while
                    // dual-stream turns it off and locks. Other combinations leave both unchanged.
                    if (progress != 0 && !LiveConfigManager.getInstance().isDualStream()) {
                        LiveConfigManager.getInstance().setAutoBitrate(true);
                        ArkUtils.send(new LockState(false));
                    } else if (progress == 0 && LiveConfigManager.getInstance().isDualStream()) {
                        LiveConfigManager.getInstance().setAutoBitrate(false);
                        ArkUtils.send(new LockState(true));
                    }

                    // Zero is never written as scene mode, so the last non-zero value stays
                    // stored; progress 30 stores and sends 60.
                    if (progress != 0) {
                        LiveConfigManager.getInstance().setSceneMode(progress * 2);
                        ArkUtils.send(new SingleIndex(progress * 2));
                    }
                    // Unlike the other keys, the sound level is posted only for user changes.
                    soundVolume.postValue(progress);
                }
                break;
            default:break;
        }
    }

    /**
     * Reports the click first; a failed report is logged and the reset still proceeds.
     */
    public void resetVolumes() {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
            jsonParam.put("gid", LiveConfigManager.getInstance().getSeqNo());
            ReportUtils2.reportEventWithFields("usr/click/audio-reset/live",
                    "用户/点击/重置音效按钮/开播中", "", jsonParam.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }

        // Each level is set synchronously, then applied with fromUser true so config and events
        // follow. Tone goes to 0 and music to 50, stored as 100. Sound goes to 50, stored as scene
        // mode 100, with auto bitrate turned on when not dual-stream.
        toneVolume.setValue(0);
        applyVolumeChange(KEY_TONE_VOL, 0, true);

        musicVolume.setValue(50);
        applyVolumeChange(KEY_MUSIC_VOL, musicVolume.getValue(), true);

        soundVolume.setValue(50);
        applyVolumeChange(KEY_SOUND_VOL, soundVolume.getValue(), true);
    }

    /**
     * Broadcasts the same VolumeResetEvent the music volume dialog sends when it is dismissed.
     */
    public void sendResetSignal(){
        ArkUtils.send(new VolumeResetEvent());
    }
}
