package idolstate;

import com.duowan.live.telbera.bean.TelbeRaServerBean;

import telbera.manager.TelbeRaActions;
import telbera.manager.TelbeRaCache;
import sessiondata.IdolInfoConverter;

/**
 * Whether the 3D avatar is live in a cloud session, and the own image that was on it when the
 * editor opened, so leaving the editor puts that image back.
 */
public class VirtualLivingState {
    private static volatile TelbeRaServerBean liveImage;

    /** True while a cloud 3D session is up (its stream answered). */
    public static boolean isLiving() {
        return gamebridge.DebugFlags.hasConnectVirtualLiving();
    }

    /** Remembers the image selected now as the one to restore. */
    public static void reset() {
        liveImage = TelbeRaCache.getInstance().getSelectedImage();
    }

    /** Selects the remembered own image again on the live avatar. */
    public static void restoreIdol() {
        TelbeRaServerBean image = liveImage;
        if (image == null || image.getIdolInfo() == null || !isLiving()) {
            return;
        }
        TelbeRaActions.selectImage(IdolInfoConverter.toIdolInfo(image));
    }
}
