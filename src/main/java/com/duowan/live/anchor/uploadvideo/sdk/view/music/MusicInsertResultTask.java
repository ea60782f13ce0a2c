/*
 * Posted to the main thread by MusicInsertTask with the timeline result. On failure it shows a
 * toast and removes the music from the view's musicList; on success it selects the new clip on its
 * track. Either way it then calls notifyPlayStop.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;

public class MusicInsertResultTask implements Runnable {

    public final MusicInsertTask insertTask;
    public final boolean added;

    public MusicInsertResultTask(MusicInsertTask insertTask, boolean added) {
        this.insertTask = insertTask;
        this.added = added;
    }

    @Override
    public void run() {
        if (!added) {
            ArkToast.show(R.string.ve_audio_type_not_supper);
            insertTask.musicView.getTrackIndexAt(insertTask.musicInfo.hashCode());
            insertTask.musicView.musicList.remove(insertTask.musicInfo);
        } else {
            insertTask.musicView.selectClip(insertTask.trackIndex, insertTask.musicInfo.hashCode(), false);
        }
        insertTask.musicView.notifyPlayStop();
    }
}
