/*
 * Linear searches over RecordInfo lists. Each returns the first match in list order or null,
 * skipping null entries.
 */
package app.music2;

import com.duowan.live.anchor.uploadvideo.sdk.data.RecordInfo;

import java.util.List;

public class RecordInfoFinder {
    public static RecordInfo findByTime(long time, List<RecordInfo> infoList) {
        for (RecordInfo info : infoList) {
            if (info == null) continue;

            long startTime = info.getInPoint();
            long endTime = info.getOutPoint();
            // Both ends are inclusive, and entries whose out point is 0 or less are never
            // returned.
            if (time >= startTime && time <= endTime && endTime > 0) {
                return info;
            }
        }

        return null;
    }

    /**
     * The id compared here is the record's in point.
     */
    public static RecordInfo findById(long id, List<RecordInfo> recordInfos) {
        for (RecordInfo info : recordInfos) {
            if (info == null) continue;

            if (info.getInPoint() == id) {
                return info;
            }
        }
        return null;
    }

    public static RecordInfo findByHash(int hashCode, List<RecordInfo> recordInfos) {
        for (RecordInfo info : recordInfos) {
            if (info == null) continue;

            // Matching relies on RecordInfo.hashCode, so colliding hashes return the earlier
            // entry.
            if (info.hashCode() == hashCode) {
                return info;
            }
        }
        return null;
    }
}
