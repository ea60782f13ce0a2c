package facedetect;

import app.faceaction.FaceActionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a face scan and, once done, its result as the scan's listener hears it: the action
 * asked for, the recording made of it (file path as title, file name as description, media id as
 * tag), the recorded frames (duration) and the ids of the frames that passed detection.
 * selectedIndex is the step's status: -1 not done yet, 1 this action is done, 0 all actions are
 * done, 2 the user left the scan.
 */
public class MediaInfo2 {

    private FaceActionInfo media;
    private int selectedIndex = -1;
    private final List<Long> ids = new ArrayList<>();
    private long duration;
    private String title;
    private String description;
    private String tag;

    public FaceActionInfo getMedia() {
        return media;
    }

    public void setMedia(FaceActionInfo media) {
        this.media = media;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<Long> getIds() {
        return ids;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
