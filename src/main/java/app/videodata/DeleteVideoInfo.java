package app.videodata;

/**
 * Asks the video-edit service to delete an uploaded video (sent through ArkUtils).
 */
public class DeleteVideoInfo {
    public String vid;

    public DeleteVideoInfo(String vid) {
        this.vid = vid;
    }
}
