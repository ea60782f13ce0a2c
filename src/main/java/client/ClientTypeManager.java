package client;

import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.duowan.live.channelsetting.ChannelInfoConfig;

import channel.ChannelTypeHelper;

/**
 * The input of the running 3D (cloud game) session, kept from start to stop, and the client type
 * that follows from it: 1 for the 3D client, 0 otherwise (ZennoRioConfig's client_type).
 */
public class ClientTypeManager {

    private static final ClientTypeManager sInstance = new ClientTypeManager();

    private volatile VirtualInput3DParam inputParam;

    public static ClientTypeManager getInstance() {
        return sInstance;
    }

    public VirtualInput3DParam getInputParam() {
        return inputParam;
    }

    public void setInputParam(VirtualInput3DParam inputParam) {
        this.inputParam = inputParam;
    }

    public boolean is3DClient() {
        VirtualInput3DParam param = inputParam;
        return param != null && param.is3D();
    }

    public int getClientType() {
        return is3DClient() ? 1 : 0;
    }

    /**
     * The cloud game runs for a game channel: decided from the last stored label type.
     */
    public boolean isZennoRio() {
        return ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType());
    }
}
