package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The music panel's menu (VideoMusicView): add music, the host's music (only when the server's
 * audio materials hold the host's class), record, the video's original sound and synthetic voice;
 * with a music or recording selected also its volume, sound change and delete.
 */
public class MusicItemBuilder {

    /** The server's audio material class of the host's own music (the music list's tab of that name). */
    public static final String AUDIO_CLASS_NAME = ArkValue.gContext.getString(R.string.ve_music_host);

    /** The music list's tab that the host-music entry opens. */
    public static final String HOST_TAB_TITLE = AUDIO_CLASS_NAME;

    public static final CaptionMenuItem addMusic = new CaptionMenuItem("id_add_music", ArkValue.gContext.getString(R.string.ve_music_add), R.drawable.ve_asset_music);
    public static final CaptionMenuItem hostMusic = new CaptionMenuItem("id_host_music", ArkValue.gContext.getString(R.string.ve_music_host), R.drawable.ve_music_default);
    public static final CaptionMenuItem record = new CaptionMenuItem("id_record", ArkValue.gContext.getString(R.string.ve_music_record), R.drawable.ve_record_normal);
    public static final CaptionMenuItem videoOrigin = new CaptionMenuItem("id_video_origin", ArkValue.gContext.getString(R.string.ve_music_video_origin), R.drawable.ve_icon_clip_volume);
    public static final CaptionMenuItem syntheticVoice = new CaptionMenuItem("id_synthetic_voice", ArkValue.gContext.getString(R.string.ve_music_synthetic_voice), R.drawable.ve_icon_clip_voice);
    public static final CaptionMenuItem volume = new CaptionMenuItem("id_volume_music", ArkValue.gContext.getString(R.string.ve_action_volume), R.drawable.ve_icon_clip_volume);
    public static final CaptionMenuItem changeSound = new CaptionMenuItem("id_change_sound", ArkValue.gContext.getString(R.string.ve_action_voice), R.drawable.ve_icon_clip_voice);
    public static final CaptionMenuItem delete = new CaptionMenuItem("id_delete_music", ArkValue.gContext.getString(R.string.ve_delete), R.drawable.ve_asset_delete);

    /**
     * hasMusic: a music or recording is selected (its volume, sound change and delete);
     * hasVoice: the selection is a recording (its menu is the same as a music's);
     * withHostMusic: the server's audio materials hold the host's class.
     */
    public static List<CaptionMenuItem> build(boolean hasMusic, boolean hasVoice, boolean withHostMusic) {
        List<CaptionMenuItem> list = new ArrayList<>();
        if (hasMusic) {
            list.add(volume);
            list.add(changeSound);
            list.add(delete);
            return list;
        }
        list.add(addMusic);
        if (withHostMusic) {
            list.add(hostMusic);
        }
        list.add(record);
        list.add(videoOrigin);
        list.add(syntheticVoice);
        return list;
    }
}
