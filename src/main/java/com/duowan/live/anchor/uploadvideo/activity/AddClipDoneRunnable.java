/*
 * Runs on the main thread after AddClipTask has tried to append a clip to the timeline, and
 * finishes that attempt in the UI. On success it redraws the timeline, limits and thumbnails and
 * seeks to the stored position. When the task asks for it, it also rebinds the canvas to the
 * timeline. On failure it shows a toast and, if no clips remain, switches the UI back. Either way
 * it refreshes the material list and stickers and hides the loading indicator that the add flow
 * shows.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.dallevex.mtp.utils.FP;

public class AddClipDoneRunnable implements Runnable {
    public final AddClipTask addTask;
    public final boolean added;
    /**
     * Timeline length measured before the append, which is where the new clip starts; AddClipTask
     * passes 0 when this is the first clip.
     */
    public final long position;

    public AddClipDoneRunnable(AddClipTask addTask, boolean success,
                        long duration) {
        this.addTask = addTask;
        this.added = success;
        this.position = duration;
    }

    @Override
    public void run() {
        if (added) {
            VideoEditActivity.getVideoFragment(addTask.activity)
                    .refreshTimeLineWithLiveWindow();
            VideoEditActivity.callUpdateLimits(addTask.activity);
            VideoEditActivity.getTimelineEditor(addTask.activity)
                    .addVideo(VideoEditActivity.getThumbnailList(addTask.activity));
            VideoEditActivity.callSeekToPosition(addTask.activity,
                    position, null, false);

            // Only when the task was created with refreshTimeline does the canvas get rebound to
            // svTimeline and reset to the project's selected ratio.
            if (addTask.refreshTimeline) {
                VideoEditActivity.getCanvasView(addTask.activity).bindTimeline(
                        addTask.activity.svTimeline,
                        VideoEditActivity.getVideoFragment(addTask.activity));
                VideoEditActivity.getCanvasView(addTask.activity).setCanvasRatio(
                        ProjectData.getInstance().getSelectedIndex());
            }
        } else {
            ArkToast.show(R.string.ve_addclip_fali);
            // The failed clip has already been removed from the list, so an empty list means
            // nothing is left to edit.
            if (FP.isCollectionEmpty(
                    VideoEditActivity.getClipList(addTask.activity))) {
                VideoEditActivity.callSwitchUi(addTask.activity, true, false);
            }
        }
        // These refreshes and hideLoading run on both paths, so the loading indicator is cleared
        // whether the add worked or not.
        VideoEditActivity.callRefreshMaterialList(addTask.activity);
        VideoEditActivity.callRefreshSticker(addTask.activity,
                VideoEditActivity.getClipIndex(addTask.activity), false);
        addTask.activity.hideLoading();
    }
}
