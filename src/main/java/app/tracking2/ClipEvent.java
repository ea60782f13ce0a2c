package app.tracking2;

import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;

/**
 * Event sent when a clip has been picked or cropped for the edit screens: the file, where it came
 * from, the kept range (ms) and the optional travel/extra paths and vid of the source video.
 */
public class ClipEvent {
    private final String path;
    private final CropFromInfo cropFromInfo;
    private final long startTime;
    private final long endTime;
    private final String travelPath;
    private final String vid;
    private final String extraPath;

    public ClipEvent(String path, CropFromInfo cropFromInfo, long startTime, long endTime) {
        this(path, cropFromInfo, startTime, endTime, null, null, null);
    }

    public ClipEvent(String path, CropFromInfo cropFromInfo, long startTime, long endTime,
                     String travelPath, String vid, String extraPath) {
        this.path = path;
        this.cropFromInfo = cropFromInfo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.travelPath = travelPath;
        this.vid = vid;
        this.extraPath = extraPath;
    }

    public String getPath() {
        return path;
    }

    public CropFromInfo getCropFromInfo() {
        return cropFromInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTravelPath() {
        return travelPath;
    }

    public String getVid() {
        return vid;
    }

    public String getExtraPath() {
        return extraPath;
    }
}
