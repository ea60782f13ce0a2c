/*
 * Answers virtual-model queries by looking up IVirtualService through ServiceManager on every
 * call. When the service is absent, each query returns false except canStartVirtualModel, which
 * returns true.
 */
package live.interact;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.service.ServiceManager;

import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;

public class VirtualLiveHelper {

    public static boolean is3DLivingCombine() {
        IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        return iVirtualService != null && iVirtualService.is3DLivingCombine();
    }

    public static boolean canStartVirtualModel() {
        // Friend-channel rooms can never start a virtual model, and this is checked before the
        // service lookup.
        boolean isFriendRoom = ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo());
        if (isFriendRoom) {
            return false;
        }

        IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        // With a service present, starting is allowed only when is3DVirtualModelLiving(true)
        // reports false.
        return iVirtualService == null || !iVirtualService.is3DVirtualModelLiving(true);
    }

    public static boolean is3DVirtualModelLiving() {
        IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        // Passes false where canStartVirtualModel passes true.
        return iVirtualService != null && iVirtualService.is3DVirtualModelLiving(false);
    }

    public static boolean isVirtualModelLivingShowTip(FragmentActivity host) {
        IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        return iVirtualService != null && iVirtualService.isVirtualModelLivingShowTip(host);
    }
}
