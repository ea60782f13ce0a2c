/*
 * Builds a ClipInfo for a media path and time range, then passes it to ClipLoadedRunnable on the
 * main thread. It stops with a "minimum length" toast when no clip can be created, or when a
 * non-image clip is shorter than 100 in ClipInfo's duration units. The fields are fixed at
 * construction, so each task describes exactly one load request.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.svkit.basic.utils.BitmapUtils;

import veutil.ClipConfig;

public class LoadClipTask implements Runnable {
    public final VideoEditActivity activity;
    public final String path;
    public final int type;
    public final long startMs;
    public final long endMs;
    public final String name;
    public final String extra;
    public final int mode;
    public final boolean replaceClip;

    public LoadClipTask(VideoEditActivity activity, String path, int type,
                 long startMs, long endMs, String name, String extra,
                 int mode, boolean replaceClip) {
        this.activity = activity;
        this.path = path;
        this.type = type;
        this.startMs = startMs;
        this.endMs = endMs;
        this.name = name;
        this.extra = extra;
        this.mode = mode;
        this.replaceClip = replaceClip;
    }

    @Override
    public void run() {
        ClipInfo clipInfo = ClipConfig.createClipInfo(
                path, type, startMs, endMs, name, extra, null);
        // A null result and a too-short video both end the flow here; ClipLoadedRunnable is never
        // posted, so no add or replace happens.
        if (clipInfo == null) {
            ArkToast.show(R.string.ve_video_min_limit);
            return;
        }
        // Images skip the length check. For example, a video with duration 80 is rejected, while a
        // still image with the same value passes.
        if (!BitmapUtils.isImageFile(path)
                && clipInfo.getDuration() < 100) {
            ArkToast.show(R.string.ve_video_min_limit);
            return;
        }
        ThreadUtils.runOnMainThread(new ClipLoadedRunnable(this, clipInfo));
    }
}
