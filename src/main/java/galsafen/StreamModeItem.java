package galsafen;

/**
 * One row of the VR push stream type list: its title, its live flag and whether it is the current one.
 */
public class StreamModeItem {
    public final String title;
    public final int liveFlag;
    public final boolean selected;

    public StreamModeItem(String title, int liveFlag, boolean selected) {
        this.title = title;
        this.liveFlag = liveFlag;
        this.selected = selected;
    }
}
