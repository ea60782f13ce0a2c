package app.theme;

/**
 * Values of a theme layer's "canEdit" key, and the file names the theme editor saves its two
 * rendered layers under (in ThemeDownloadUtil.getThemeConfigDir()).
 */
public class LayerType {

    /** Not editable: drawn as the template gives it. */
    public static final int DEFAULT = 0;

    /** An image the presenter may replace (the avatar slot and its frames). */
    public static final int EDIT_IMAGE = 1;

    /** A text the presenter may edit. */
    public static final int EDIT_TEXT = 2;

    public static final String TOP_IMAGE_FILE = "top_layer.png";

    public static final String BOTTOM_IMAGE_FILE = "bottom_layer.png";
}
