package diy.gift;

/**
 * One DIY gift resource to download: its url, the file path to write, and the key that names the
 * download (its file name).
 */
public class DiyGiftInfo {

    public final String url;
    public final String path;
    public final String key;

    public DiyGiftInfo(String url, String path, String key) {
        this.url = url;
        this.path = path;
        this.key = key;
    }
}
