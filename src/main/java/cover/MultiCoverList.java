/*
 * Pairs a list of cover items with a loaded flag; the list is stored, not copied.
 */
package cover;

import java.util.List;

public class MultiCoverList {
    public List<CoverItem> items;
    public boolean loaded;

    public MultiCoverList(List<CoverItem> items, boolean loaded) {
        this.items = items;
        this.loaded = loaded;
    }
}
