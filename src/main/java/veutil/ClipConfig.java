package veutil;

import android.text.TextUtils;

import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.dallevex.svkit.basic.utils.BitmapUtils;

import app.video.util.TimelineUtil;
import app.video.util.VideoMetadataRetriever;

/**
 * Builds the edit project's clip for one media file: its duration (a still image lasts
 * IMAGE_DURATION_MS), the kept range, size, resource kind and the material's own travel path and
 * vid. The clip is not added anywhere.
 */
public class ClipConfig {

    /** A still image lasts this long on the timeline. */
    public static final long IMAGE_DURATION_MS = 3000;

    /**
     * trimIn / trimOut 0 keep the whole file; info, when given, is the media's metadata read by the
     * caller. Returns null for an empty path.
     */
    public static ClipInfo createClipInfo(String path, int resourceKind, long trimIn, long trimOut, String travelPath,
                                          String vid, VideoMetadataRetriever.MediaInfo2 info) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ClipInfo clip = new ClipInfo();
        clip.setFilePath(path);
        long duration;
        if (info != null && info.durationMs > 0) {
            duration = info.durationMs;
        } else if ((info != null && info.imageFile) || BitmapUtils.isImageFile(path)) {
            duration = IMAGE_DURATION_MS;
        } else {
            duration = TimelineUtil.getMediaDuration(path);
        }
        clip.setDuration(duration);
        if (trimIn > 0) {
            clip.setTrimIn(trimIn);
        }
        if (trimOut > 0) {
            clip.setTrimOut(trimOut);
        }
        if (info != null) {
            clip.setWidth(info.width);
            clip.setHeight(info.height);
        }
        clip.setResourceKind(resourceKind);
        clip.setTravelPath(travelPath);
        clip.setVid(vid);
        return clip;
    }
}
