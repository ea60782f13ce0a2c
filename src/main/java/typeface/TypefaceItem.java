package typeface;

/**
 * One typeface of the text input: its name, the url of its font file and of its icon, the
 * downloaded file and the path the typeface is loaded from. A system font has no url and no path.
 */
public class TypefaceItem {
    public String name;
    public String fileUrl;
    public String filePath;
    public String iconUrl;
    public String typefacePath;

    public TypefaceItem(String name) {
        this.name = name;
    }
}
