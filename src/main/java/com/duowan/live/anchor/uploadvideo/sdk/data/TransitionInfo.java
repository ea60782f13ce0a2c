package com.duowan.live.anchor.uploadvideo.sdk.data;

/**
 * A transition between two clips of the edited video: its name in the transition list, the path
 * of its package (set from the name when the list is loaded; null means no transition) and its
 * duration. The timeline applies the package path; the transition panel edits copies (clone).
 */
public class TransitionInfo implements Cloneable {

    private String name;
    private String filePath;
    private long duration;

    public TransitionInfo() {
    }

    public String getName() {
        return name;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackagePath() {
        return filePath;
    }

    public String getTransitionPackage() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public TransitionInfo clone() {
        try {
            return (TransitionInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
