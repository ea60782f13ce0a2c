package virtualutil;

/**
 * The log tag prefix of the 3D session classes.
 */
public class BitmapCacheManager {
    public static String IxnoVanRemote() {
        return "Virtual3D";
    }
}
