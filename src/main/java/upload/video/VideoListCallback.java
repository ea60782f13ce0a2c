/*
 * Carries the result of a video list load: a status passed to BaseCallback, a hasMore flag, and
 * the videos.
 */
package upload.video;

import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.anchor.uploadvideo.info.VideoData;

import java.util.ArrayList;

public class VideoListCallback extends BaseCallback {
    public boolean hasMore;
    public ArrayList<VideoData> videos;

    public VideoListCallback(Status status, boolean hasMore, ArrayList<VideoData> videos) {
        super(status);
        this.hasMore = hasMore;
        // A null list is replaced by a new empty ArrayList, so videos is non-null right after
        // construction.
        if (videos == null)
            this.videos = new ArrayList<>();
        else
            this.videos = videos;
    }
}
