package actor;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;

import telbera.manager.TelbeRaModifier;

/**
 * Hands an actor packet from the cloud game to the image modifier, which routes it by type.
 */
public class VirtualActorDispatcher {
    public static void dispatch(HuyaVirtualActorPacket packet) {
        if (packet != null) {
            TelbeRaModifier.getInstance().handleServerData(packet);
        }
    }
}
