package galsafen;

/**
 * One row of the VR push bitrate list: its title, its rate and whether it is the current one.
 */
public class BitrateItem {
    public final String title;
    public final int rate;
    public final boolean selected;

    public BitrateItem(String title, int rate, boolean selected) {
        this.title = title;
        this.rate = rate;
        this.selected = selected;
    }
}
