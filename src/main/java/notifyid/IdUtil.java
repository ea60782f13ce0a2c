package notifyid;

/**
 * Notification ids from a download's url: the same url always gets the same positive id.
 */
public class IdUtil {

    public static int generateId(String url) {
        return url == null ? 0 : url.hashCode() & Integer.MAX_VALUE;
    }
}
