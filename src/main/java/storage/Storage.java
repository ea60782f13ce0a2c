package storage;

/**
 * The session tag of the cloud 3D background before the game names one: empty.
 */
public class Storage {
    public static String getTag() {
        return "";
    }
}
