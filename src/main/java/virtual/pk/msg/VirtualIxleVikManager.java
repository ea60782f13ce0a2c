package virtual.pk.msg;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.pk.Virtual3DPKStatusManager;

/**
 * Starts and stops the 3D virtual image's PK mode; the state lives in Virtual3DPKStatusManager.
 */
public class VirtualIxleVikManager {
    private static final String TAG = "VirtualIxleVikManager";

    private static final VirtualIxleVikManager sInstance = new VirtualIxleVikManager();

    public static VirtualIxleVikManager getInstance() {
        return sInstance;
    }

    public void onPkStart() {
        L.info(TAG, "onPkStart");
        Virtual3DPKStatusManager.getInstance().setIs3DPK(true);
    }

    public void stopPkMode() {
        L.info(TAG, "stopPkMode");
        Virtual3DPKStatusManager.getInstance().clearStatus();
    }
}
