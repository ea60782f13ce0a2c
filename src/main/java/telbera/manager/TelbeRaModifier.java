package telbera.manager;

import com.duowan.HUYA.ProtocolPacket;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangePosition;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorEditItem;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterials;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterialsAll;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorOperateInfos;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorSelect;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorThumbnail;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualCameraSwitch;
import com.duowan.HUYA.VirtualActorPacket;
import com.dallevex.live.virtual3d.telbera.helper.ProtoParser;
import com.dallevex.live.virtual3d.telbera.listener.VirtualImgeDataListener;
import app.virtual.delegate.VirtualLogDelegate;
import app.zennorio.PacketSender;
import app.virtual.pksub.PkSubManager;
import client.ClientTypeManager;
import cloud.brironor.ZennoRioConfig;

import java.util.ArrayList;

/**
 * Wraps image commands into nested packets for sending, and routes incoming actor packets to one
 * data listener. Each get*Runnable serializes its bean and passes the bytes, with a fixed type
 * code, to createPacketRunnable. That method builds all the packet layers up front and returns a
 * Runnable that only sends the finished protocol packet. handleServerData dispatches by packet
 * type: materials to handleShowItem, thumbnails to dispatchThumbnail, type 11 ignored, and
 * anything else to the current sub-manager delegate. Material and thumbnail results reach the
 * listener set through setDataListener; if none is set, they are dropped.
 */
public class TelbeRaModifier {

    private VirtualImgeDataListener dataListener;

    private TelbeRaModifier() {
    }

    public static TelbeRaModifier getInstance() {
        return ModifierHolder.getInstance();
    }

    public Runnable getCameraSwitchRunnable(HuyaVirtualCameraSwitch data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify- getCameraTypeChangeRunnable");
        // The type codes used are camera switch 32, position change 18, item edit 7, save 8 and
        // select old image 6. Nothing else differs between these getters.
        return createPacketRunnable(data.toByteArray(), 32);
    }

    public Runnable getChangePositionRunnable(HuyaVirtualActorChangePosition data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify getEditActorItemRunnable");
        return createPacketRunnable(data.toByteArray(), 18);
    }

    public Runnable getEditItemRunnable(HuyaVirtualActorEditItem data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify getEditActorItemRunnable");
        return createPacketRunnable(data.toByteArray(), 7);
    }

    /**
     * The payload is serialized when the Runnable is built, not when it runs, so what is sent
     * reflects the bean at build time. The layers are: the payload plus type in an actor packet,
     * its bytes in a command packet with iCmd 1, and those bytes in a protocol packet with id
     * 1004.
     */
    private Runnable createPacketRunnable(byte[] payload, final int type) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify  getRunnableByTypeAndBytes  type = " + type);

        HuyaVirtualActorPacket vaPacket = new HuyaVirtualActorPacket();
        vaPacket.type = type;
        vaPacket.data = payload;

        VirtualActorPacket packet = new VirtualActorPacket();
        packet.iCmd = 1;
        packet.packetBytes = vaPacket.toByteArray();

        final ProtocolPacket proto = new ProtocolPacket();
        proto.protocolId = 1004;
        proto.packetBytes = packet.toByteArray();

        // Each run() resends the same prebuilt packet to the "proxy" target. Running it twice
        // sends it twice.
        return new Runnable() {
            public void run() {
                VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify  getRunnableByTypeAndBytes running  type = " + type);
                PacketSender.sendCommand(proto, "proxy");
            }
        };
    }

    public Runnable getSaveImageRunnable(HuyaVirtualActorOperateInfos data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify getSaveImageRunnable");
        return createPacketRunnable(data.toByteArray(), 8);
    }

    public Runnable getSelectOldImageRunnable(HuyaVirtualActorSelect data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify getSelectOldImageRunnable");
        return createPacketRunnable(data.toByteArray(), 6);
    }

    public void handleServerData(HuyaVirtualActorPacket packet) {
        // The client-type flag is read only for the log line below; it does not affect dispatch.
        boolean isZennoRio = ClientTypeManager.getInstance().isZennoRio();
        if (ZennoRioConfig.isSupported()) {
            VirtualLogDelegate.info("TelbeRaModuleModify",
                    "TelbeRaModuleModify  handleServerData type" + packet.type + "-gameType=" + isZennoRio);
        }

        if (packet.type == 9L) {
            // A payload that does not parse into the expected class is dropped without notifying
            // the listener. The same applies to thumbnails below.
            Object parsed = ProtoParser.parse(packet.data, HuyaVirtualActorMaterialsAll.class);
            if (parsed instanceof HuyaVirtualActorMaterialsAll) {
                receiveMaterialAll((HuyaVirtualActorMaterialsAll) parsed);
            }
        } else if (packet.type == 10L) {
            Object parsed = ProtoParser.parse(packet.data, HuyaVirtualActorThumbnail.class);
            if (parsed instanceof HuyaVirtualActorThumbnail) {
                dispatchThumbnail((HuyaVirtualActorThumbnail) parsed);
            }
        } else if (packet.type == 11L) {
            // type 11 is ignored
        } else if (PkSubManager.getInstance().getCurrentDelegate() != null) {
            // Only types other than 9, 10 and 11 reach this point. If there is no current
            // delegate, the packet is dropped.
            PkSubManager.getInstance().getCurrentDelegate().handlePacket(packet);
        }
    }

    /**
     * data may be null when receiveMaterialAll found no match. filterMaterials passes null
     * through, so the listener then gets onMaterials(null).
     */
    private void handleShowItem(HuyaVirtualActorMaterials data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModifyshowItem  handleTelbeRaShowItem");

        data = VirtualMaterialFilter.filterMaterials(data);
        if (dataListener != null) {
            dataListener.onMaterials(data);
        }
    }

    /**
     * Null input or an empty material list returns early, without calling the listener. Otherwise
     * the first entry with gender 1 is chosen: genders [0, 1, 1] pick index 1. If no entry
     * matches, the listener is still called, with null.
     */
    public void receiveMaterialAll(HuyaVirtualActorMaterialsAll data) {
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify  receiverMaterialAll");

        if (data == null || data.vecMaterials == null || data.vecMaterials.size() <= 0) {
            VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify  receiverMaterialAll param == null");
            return;
        }

        HuyaVirtualActorMaterials showItem = null;
        int i = 0;
        while (true) {
            if (i >= data.vecMaterials.size()) {
                break;
            }

            HuyaVirtualActorMaterials item = data.vecMaterials.get(i);
            if (item.gender == 1) {
                showItem = item;
                break;
            }

            i++;
        }

        if (showItem != null) {
            VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify  receiverMaterialAll showItem " + showItem.actorId);
        } else {
            VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify  receiverMaterialAll showItem == null");
        }

        handleShowItem(showItem);
    }

    /**
     * Holds a single listener and replaces any earlier one. Returns this so calls can be chained.
     */
    public TelbeRaModifier setDataListener(VirtualImgeDataListener listener) {
        this.dataListener = listener;
        return this;
    }

    public void dispatchThumbnail(HuyaVirtualActorThumbnail data) {
        // data must be non-null, because its fields are read for the log before anything else.
        VirtualLogDelegate.info("TelbeRaModuleModify", "TelbeRaModuleModify setThumbnail " + data.actorId + " -- " + data.contextId);
        if (dataListener != null) {
            dataListener.onThumbnail(data);
        }
    }

    private static class ModifierHolder {
        private static TelbeRaModifier instance = new TelbeRaModifier();

        public static TelbeRaModifier getInstance() {
            return instance;
        }
    }
}
