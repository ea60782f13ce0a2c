/*
 * Orders videos by weight, highest first, then by id, lowest first. For example, weight 5 sorts
 * before weight 3, and with equal weights id 2 sorts before id 7.
 */
package app.videosort;

import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;

import java.util.Comparator;

public class VideoModelComparator implements Comparator<VideoModel> {
    @Override
    public int compare(VideoModel o1, VideoModel o2) {
        // Negating Integer.compare reverses the order, which gives the descending weight sort.
        int result = -Integer.compare(o1.weight, o2.weight);
        if (result == 0) {
            result = Long.compare(o1.id, o2.id);
        }
        return result;
    }
}
