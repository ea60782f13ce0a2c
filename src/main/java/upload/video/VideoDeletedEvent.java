package upload.video;

/**
 * Event: an uploaded video was deleted; vid is its id (null when unknown).
 */
public class VideoDeletedEvent {
    public final String vid;

    public VideoDeletedEvent(String vid) {
        this.vid = vid;
    }
}
