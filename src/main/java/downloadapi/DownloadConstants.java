package downloadapi;

import java.util.HashMap;
import java.util.Map;


/**
 * Shared state of the upgrade downloads: the callback stored per url before the download service
 * starts the task, and the state kept per url until the download completes.
 */
public class DownloadConstants {
    public static final Map<String, DownloadCallback2> CALLBACK_MAP_KEY = new HashMap<>();
    public static final Map<String, Integer> urlStateMap = new HashMap<>();
}
