/*
 * Pairs a CoverInfo with a selected flag, both set at construction.
 */
package cover;

public class CoverSelection {
    public CoverInfo info;
    public boolean selected;

    public CoverSelection(CoverInfo info, boolean selected) {
        this.info = info;
        this.selected = selected;
    }
}
