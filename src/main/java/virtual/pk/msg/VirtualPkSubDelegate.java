package virtual.pk.msg;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;
import com.dallevex.live.virtual3d.telbera.pksub.IPkSubDelegate;

/**
 * The 3D PK part of the cloud game session: PK mode starts once the game is ready, and the PK
 * packets that the game sends back go out on the signal bus to the PK screens.
 */
public class VirtualPkSubDelegate implements IPkSubDelegate {
    private static final String TAG = "VirtualPkSubDelegate";

    @Override
    public void handlePacket(HuyaVirtualActorPacket packet) {
        if (packet == null) {
            return;
        }
        L.info(TAG, "handlePacket type=" + packet.type);
        ArkUtils.send(packet);
    }

    @Override
    public void prepare() {
        L.info(TAG, "prepare");
    }

    @Override
    public void start() {
        VirtualIxleVikManager.getInstance().onPkStart();
    }
}
