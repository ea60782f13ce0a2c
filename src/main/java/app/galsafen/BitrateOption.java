/*
 * Immutable pair of a display title and an integer rate, built by VrBitrateConfig from the bitrate
 * asset.
 */
package app.galsafen;

public class BitrateOption {
    public final String title;
    public final int rate;

    public BitrateOption(String title, int rate) {
        this.title = title;
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

}
