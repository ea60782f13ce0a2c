/*
 * Mutable holder for stream flags and two text labels. The fields are public and also reachable
 * through the getters and setters. No checks link the flags to one another, so any combination can
 * be set.
 */
package app.beauty8;

public class StreamState {
    /**
     * Has a setter but no getter, so it is read through the field directly.
     */
    public boolean visible;
    public boolean started;
    public boolean muted;
    public boolean recording;
    public boolean paused;
    public boolean finished;
    public String  title;
    public String  subtitle;


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isStarted() {
        return started;
    }


    public boolean isRecording() {
        return recording;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
