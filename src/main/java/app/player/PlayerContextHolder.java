/*
 * Keeps one shared PlayerContext for the app, created lazily from ArkValue.gContext on the first
 * request and registered with TimelineTracker under its hashCode. release stops and releases the
 * context, unregisters it and clears the field, so the next getPlayerContext call builds a fresh
 * one.
 */
package app.player;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.svkit.edit.PlayerContext;

public class PlayerContextHolder {

    private static final String TAG = "HyPlayerContext";
    public static volatile PlayerContext playerContext;

    public synchronized static PlayerContext getPlayerContext() {
        if (playerContext == null) {
            synchronized (PlayerContextHolder.class) {
                if (playerContext == null) {
                    playerContext = new PlayerContext(ArkValue.gContext);
                    TimelineTracker.getInstance().addPlayerContext(playerContext.hashCode(), TAG);
                    L.info(TAG, "new PlayerContext");
                }
            }
        }
        return playerContext;
    }

    public synchronized static void release() {
        if (playerContext != null) {
            playerContext.stop(null);
            playerContext.release(null);
            // Unregistering must happen before the field is nulled, because the tracker key is
            // read from the live object's hashCode.
            TimelineTracker.getInstance().removePlayerContext(playerContext.hashCode());
            playerContext = null;
            L.info(TAG, "release PlayerContext");
        }
    }
}
