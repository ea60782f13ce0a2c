/*
 * Records which timelines and player contexts are alive, each kind in its own map keyed by the
 * object's hashCode, so that logRemainingEntries can report those added but not yet removed. The
 * two live maps store the time added in millis, while timelines and playerContexts store the
 * caller's key with the millis appended. Callers reach the single shared instance through
 * getInstance, and PlayerContextHolder pairs addPlayerContext with removePlayerContext.
 */
package app.player;

import com.duowan.auk.util.L;

import java.util.HashMap;
import java.util.Map;

public class TimelineTracker {
    /**
     * Entries map hashCode to the time added. A second add with the same hashCode overwrites the
     * first, so each hash counts only once.
     */
    public HashMap<Integer, Long> liveStickerTimelines = new HashMap<>();
    public HashMap<Integer, Long> liveTimelines = new HashMap<>();
    public HashMap<Integer, String> timelines = new HashMap<>();
    public HashMap<Integer, String> playerContexts = new HashMap<>();

    public static TimelineTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addLiveStickerTimeline(int hashCode) {
        L.info("TimelineTracker" , "addLiveStickerTimeline:" + hashCode);
        liveStickerTimelines.put(hashCode, System.currentTimeMillis());
    }

    public void addLiveTimeline(int hashCode) {
        L.info("TimelineTracker" , "addLiveTimeline:" + hashCode);
        liveTimelines.put(hashCode, System.currentTimeMillis());
    }

    public void addPlayerContext(int hashCode, String key) {

        L.info("PlayerContextTracker" , "addPlayerContext:" + hashCode +  ",key:" + key);

        // The value is the key followed directly by the millis digits with no separator, so key
        // HyPlayerContext gives HyPlayerContext plus the timestamp.
        playerContexts.put(hashCode, key + System.currentTimeMillis());
    }

    public void addTimeline(int hashCode, String key) {

        L.info("TimelineTracker" , "addTimeline:" + hashCode +  ",key:" + key);

        timelines.put(hashCode, key + System.currentTimeMillis());
    }

    public void reset() {
        // Swaps in new maps rather than emptying the old ones, so a map reference taken from these
        // public fields before reset keeps its old entries; clear empties the same instances
        // instead.
        liveStickerTimelines = new HashMap<>();
        liveTimelines = new HashMap<>();
        timelines = new HashMap<>();
        playerContexts = new HashMap<>();
    }

    public void logRemainingEntries() {
        L.info("TimelineTracker", "剩余画中画滤镜数：" + liveStickerTimelines.size());
        // Each of the four blocks logs a count and then every entry, so an empty map logs only its
        // zero count.
        if (liveStickerTimelines.size() > 0) {
            for (Map.Entry<Integer, Long> entry : liveStickerTimelines.entrySet()) {
                L.info("画中画滤镜,key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
        L.info("TimelineTracker", "剩余普通滤镜数：" + liveTimelines.size());
        if (liveTimelines.size() > 0) {
            for (Map.Entry<Integer, Long> entry : liveTimelines.entrySet()) {
                L.info("普通滤镜,key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
        L.info("TimelineTracker", "剩余主timeline数：" + timelines.size());
        if (timelines.size() > 0) {
            for (Map.Entry<Integer, String> entry : timelines.entrySet()) {
                L.info("主timeline,key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
        L.info("PlayerContextTracker", "剩余主PlayerContext数：" + playerContexts.size());
        if (playerContexts.size() > 0) {
            for (Map.Entry<Integer, String> entry : playerContexts.entrySet()) {
                L.info("PlayerContext,key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
    }

    public void clear() {
        liveStickerTimelines.clear();
        liveTimelines.clear();
        timelines.clear();
        playerContexts.clear();
    }

    public void removeLiveStickerTimeline(int hashCode) {
        L.info("TimelineTracker" , "removeLiveStickerTimeline:" + hashCode);
        // Removing a hashCode that was never added leaves the map unchanged.
        liveStickerTimelines.remove(hashCode);
    }

    public void removeLiveTimeline(int hashCode) {
        L.info("TimelineTracker", "removeLiveTimeline:" + hashCode);
        liveTimelines.remove(hashCode);
    }

    public void removePlayerContext(int hashCode) {
        L.info("PlayerContextTracker", "removePlayerContext:" + hashCode);
        playerContexts.remove(hashCode);
    }

    public void removeTimeline(int hashCode) {
        L.info("TimelineTracker", "removeTimeline:" + hashCode);
        timelines.remove(hashCode);
    }

    public TimelineTracker() {

    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the first
     * getInstance call triggers.
     */
    public static class InstanceHolder {

        public static TimelineTracker instance = new TimelineTracker();

        public static TimelineTracker getInstance() {
            return instance;
        }
    }
}
