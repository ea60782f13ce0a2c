package cartoon;

import com.duowan.HUYA.PresenterResourceConf;

import java.util.List;

/**
 * One tab of presenter resources: the tag's id (type), name, description url, weight (version)
 * and secondary id (hash), with the resources under that tag.
 */
public class PresenterResourceSet {
    public int type;
    public String name;
    public String url;
    public int version;
    public String hash;
    public List<PresenterResourceItem> items;

    /**
     * One presenter resource of a tab.
     */
    public static class PresenterResourceItem {
        public PresenterResourceConf conf;
        /** Whether the figure list shows this item as the selected one. */
        public boolean isEnabled;
        /** Cache file path of its running download. */
        public String label;
        /** File path and id of its field control, set once that is downloaded. */
        public String path;
        public String category;
    }
}
