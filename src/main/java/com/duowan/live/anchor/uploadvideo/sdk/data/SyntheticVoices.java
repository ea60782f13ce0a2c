/*
 * Lists the synthetic voice presets offered for text-to-speech. Each call builds new VoiceType
 * objects that pair a localized display name with a voice id string and the asset path of a sample
 * audio clip.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

public class SyntheticVoices {

    /**
     * Returns four presets in a fixed order: boy, girl, storyteller and lolita. Labels are read
     * from ArkValue.gContext on every call, so they follow the current locale.
     */
    public static List<VoiceType> getVoiceTypes() {
        List<VoiceType> voiceTypes = new ArrayList<>();
        voiceTypes.add(new VoiceType(ArkValue.gContext.getString(R.string.ve_synthetic_voice_type_boy), "male_v4", "video_edit_sdk/music/boy.mp3"));
        voiceTypes.add(new VoiceType(ArkValue.gContext.getString(R.string.ve_synthetic_voice_type_gird), "xiaoyu_v4", "video_edit_sdk/music/girl.mp3"));
        voiceTypes.add(new VoiceType(ArkValue.gContext.getString(R.string.ve_synthetic_voice_type_storytellers), "xiaolong_v4", "video_edit_sdk/music/storytellers.mp3"));
        voiceTypes.add(new VoiceType(ArkValue.gContext.getString(R.string.ve_synthetic_voice_type_lolita), "female_v4", "video_edit_sdk/music/lolita.mp3"));
        return voiceTypes;
    }

    /**
     * Plain holder with public mutable fields. The voiceId is passed through as given, and
     * musicPath is a relative asset path.
     */
    public static class VoiceType {
        public String name;
        public String voiceId;
        public String musicPath;
        public VoiceType(String name, String voiceId, String musicPath) {
            this.name = name;
            this.voiceId = voiceId;
            this.musicPath = musicPath;
        }
    }
}
