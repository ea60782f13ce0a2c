/*
 * Linear searches over MusicInfo lists. Each returns the first match in list order or null,
 * skipping null entries.
 */
package app.music2;

import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;

import java.util.List;

public class MusicInfoFinder {
    public static MusicInfo findByTime(long time, List<MusicInfo> list) {
        for (MusicInfo info : list) {
            if (info == null) continue;

            long startTime = info.getInPoint();
            long endTime = info.getOutPoint();
            // Both ends are inclusive, and an out point of 0 or less never matches. With in 1000
            // and out 5000, times 1000 and 5000 both match.
            if (time >= startTime && time <= endTime && endTime > 0) {
                return info;
            }
        }

        return null;
    }

    /**
     * Matches only when both the in point and the track id are equal.
     */
    public static MusicInfo findByIdAndType(long inPoint, int trackId, List<MusicInfo> musicInfos) {
        for (MusicInfo info : musicInfos) {
            if (info == null) continue;

            if (info.getInPoint() == inPoint && info.getTrackId() == trackId) {
                return info;
            }
        }
        return null;
    }

    /**
     * Compares MusicInfo.hashCode results, so distinct entries with equal hashes give the earlier
     * one.
     */
    public static MusicInfo findByHash(int hashCode, List<MusicInfo> musicInfos) {
        for (MusicInfo info : musicInfos) {
            if (info == null) continue;

            if (info.hashCode() == hashCode) {
                return info;
            }
        }
        return null;
    }
}
