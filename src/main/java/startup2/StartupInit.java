/*
 * Wires the virtual-live module in one static call: it registers the controller's modes, then
 * installs each provider implementation into its static holder. Each holder keeps the last value
 * set, so calling init again swaps in fresh provider objects.
 */
package startup2;

import com.duowan.live.livevirtual.VirtualLiveUserContext;

import app.virtual.live.VirtualCropImageProviderImpl;
import app.virtual.live.VirtualInteractProviderImpl;
import app.virtual.live.VirtualLiveConfigProviderImpl;
import app.virtual.live.VirtualLiveController;
import app.virtual.live.VirtualLiveUserContextProviderImpl;
import app.virtual.live.VirtualTakeVideoShotProviderImpl;
import app.virtual.live.VirtualTopSnackFactoryImpl;
import app.virtual.live.VirtualTopSnackImpl;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;
import app.virtual.VideoShotProviderHolder;
import app.virtual.pksub.PkSubManager;
import virtual.pk.msg.VirtualPkSubDelegate;

public class StartupInit {


    public static void init() {
        VirtualLiveController.getInstance().registerModes();

        VirtualLiveUserContext.setProvider(new VirtualLiveUserContextProviderImpl());

        VirtualProviders.setCropImageProvider(new VirtualCropImageProviderImpl());

        VirtualLiveConfig.getInstance().setProvider(new VirtualLiveConfigProviderImpl());

        // The top snack is built with a null argument, separately from the factory installed next.
        VirtualProviders.setTopSnack(new VirtualTopSnackImpl(null));
        VirtualProviders.setTopSnackFactory(new VirtualTopSnackFactoryImpl());

        VideoShotProviderHolder.setProvider(new VirtualTakeVideoShotProviderImpl());

        PkSubManager.getInstance().setPendingDelegate(new VirtualPkSubDelegate());

        VirtualProviders.setInteractProvider(new VirtualInteractProviderImpl());

        // The controller singleton whose modes were registered at the start also serves as the
        // live mode provider.
        VirtualProviders.setLiveModeProvider(VirtualLiveController.getInstance());
    }
}
