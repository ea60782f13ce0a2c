/*
 * Answers live-config queries by delegating to one static IVirtualLiveConfigDelegate, with fixed
 * fallbacks when none is set: null for getVelnoFen and getUserId, 0 for the game id, an empty
 * string for the version. An extra-info string is kept separately through setExtraInfo,
 * independent of the delegate. The placeholder getters and isSupported return constants and never
 * consult the delegate.
 */
package app.telbera.callbacks;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.HUYA.UserId;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.dallevex.live.virtual3d.telbera.delegate.IVirtualLiveConfigDelegate;

/**
 * @Description: IVirtualLiveConfigDelegate 的实例对象
 */
public class VirtualLiveConfigHolder {

    // ###################################### Virtual Live VelnoFen Delegate ################################

    public static IVirtualLiveConfigDelegate liveConfigDelegate;

    public static void setLiveConfigDelegate(IVirtualLiveConfigDelegate liveConfigDelegate) {
        VirtualLiveConfigHolder.liveConfigDelegate = liveConfigDelegate;
    }

    public static VACloudMixtureStartReq getVelnoFen() {
        if (liveConfigDelegate != null) {
            return liveConfigDelegate.onGetVelnoFen();
        } else {
            return null;
        }
    }

    public static int getCurGameId() {
        // Returns 0 only when no delegate is set; a delegate's own answer is returned as is.
        return liveConfigDelegate == null ? 0 : liveConfigDelegate.getCurGameId();
    }

    public static UserId getUserId() {
        final UserId userId;
        if (liveConfigDelegate != null) {
            userId = liveConfigDelegate.getUserId();
        } else {
            userId = null;
            // Only the missing-delegate case is logged; a delegate that itself returns null passes
            // through silently.
            Log.e("VirtualLiveConfigDelega", "getUserId: UserId == null");
        }
        return userId;
    }

    public static String getVersion() {
        // A delegate that returns null passes null on; only a missing delegate yields the empty
        // string.
        return liveConfigDelegate == null ? "" : liveConfigDelegate.getVersion();
    }

    public static long getPlaceholderLong() {
        return 0;
    }

    public static int getPlaceholderIntA() {
        return 0;
    }

    public static int getPlaceholderIntB() {
        return 0;
    }

    public static int getPlaceholderIntC() {
        return 0;
    }

    public static String extraInfo;

    public static String getExtraInfo() {
        // Null and empty both come back as an empty string, so callers never receive null here.
        return TextUtils.isEmpty(extraInfo) ? "" : extraInfo;
    }

    public static void setExtraInfo(String extraInfo) {
        VirtualLiveConfigHolder.extraInfo = extraInfo;
    }

    public static boolean isSupported() {
        return true;
    }

}
