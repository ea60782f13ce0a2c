package device;

import app.virtual.ui.VirtualLiveConfig;

import com.duowan.live.livevirtual.iinterface.IVirtualLiveConfigProvider;

/**
 * Whether this phone may run the 3D virtual image features, as the live side's config tells.
 */
public class DeviceSupport {

    public static boolean isSupported() {
        IVirtualLiveConfigProvider provider = VirtualLiveConfig.getInstance().getProvider();
        return provider != null && provider.isSupportedDevice();
    }
}
