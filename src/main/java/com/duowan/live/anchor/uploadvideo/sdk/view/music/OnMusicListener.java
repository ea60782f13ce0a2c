package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoListener;
import com.dallevex.svkit.basic.entity.Changes;
import com.dallevex.svkit.edit.SvAudioClip;

/**
 * The music panel's listener beyond BaseVideoListener: the panel's finish button closed music
 * editing, and a sound change was chosen for a music or recording's audio clip (null when the clip
 * is not on the timeline). VideoMusicView tells it when its listener implements this.
 */
public interface OnMusicListener extends BaseVideoListener {

    void onMusicFinish();

    void onChangeSound(SvAudioClip audioClip, Changes changes);
}
