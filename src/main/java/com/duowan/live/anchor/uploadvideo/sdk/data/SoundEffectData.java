package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.live.R;
import com.dallevex.svkit.basic.entity.Changes;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice changes that the editor's change-sound panels offer, in display order: the original
 * voice first, then the change-plus voices that the live room's voice changer offers too.
 */
public class SoundEffectData {

    /**
     * A fresh list on each call, so a caller may change it freely.
     */
    public static List<SoundEffect> getSoundEffects() {
        List<SoundEffect> effects = new ArrayList<>();
        effects.add(new SoundEffect(Changes.None, "原声", R.drawable.hyzs_common_select_none_circle));
        effects.add(new SoundEffect(Changes.CP_GANMAO, "感冒", R.drawable.hyzs_music_voice_change_catarrh));
        effects.add(new SoundEffect(Changes.CP_JINGSONG, "万圣节", R.drawable.hyzs_music_voice_change_halloween));
        effects.add(new SoundEffect(Changes.CP_ZHENGTAI, "正太", R.drawable.hyzs_music_voice_change_shota));
        effects.add(new SoundEffect(Changes.CP_LUOLI, "萝莉", R.drawable.hyzs_music_voice_change_loli));
        effects.add(new SoundEffect(Changes.CP_DASHU, "大叔", R.drawable.hyzs_music_voice_change_uncle));
        effects.add(new SoundEffect(Changes.CP_YUJIE, "御姐", R.drawable.hyzs_music_voice_change_lady));
        effects.add(new SoundEffect(Changes.CP_FEIZAI, "肥仔", R.drawable.hyzs__music_voice_change_fatty));
        effects.add(new SoundEffect(Changes.CP_LUBAN, "鲁班七号", R.drawable.hyzs__music_voice_change_luban));
        return effects;
    }

    public static class SoundEffect {
        private final Changes changes;
        private final String name;
        private final int iconRes;

        public SoundEffect(Changes changes, String name, int iconRes) {
            this.changes = changes;
            this.name = name;
            this.iconRes = iconRes;
        }

        public Changes getChanges() {
            return changes;
        }

        public String getName() {
            return name;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
