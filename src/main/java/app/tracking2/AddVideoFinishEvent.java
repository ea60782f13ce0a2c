package app.tracking2;

/**
 * Event sent when a material video has been fetched for the edit flow: its id, the local video
 * file, and the travel/extra paths that go with it.
 */
public class AddVideoFinishEvent {
    public final String vid;
    public final String videoPath;
    public final String travelPath;
    public final String extraPath;

    public AddVideoFinishEvent(String vid, String videoPath, String travelPath, String extraPath) {
        this.vid = vid;
        this.videoPath = videoPath;
        this.travelPath = travelPath;
        this.extraPath = extraPath;
    }
}
