package virtualsetup;

import com.dallevex.game.live.context.VirtualUserContext;
import com.dallevex.game.virtual.util.VirtualCodecConfig;
import com.dallevex.game.virtual.view.TelbeRaDeleteTipView;

import app.telbera.callbacks.TelbeRaBridge;
import app.virtual5.SolriDexConfigImpl;
import app.virtual5.VirtualDeleteViewFactoryImpl;
import app.virtual5.VirtualInteractImpl;
import app.virtual5.VirtualUserContextImpl;
import living.LivingManager;
import solridex.interact.VirtualInteractHolder;

/**
 * Hands the game module's implementations to the virtual game parts before they start: the user
 * context, the live config of the game, the encoder settings of the cloud 3D stream, the
 * interaction switch and the pendant's delete area.
 */
public class VirtualSetup {
    public static void init() {
        VirtualUserContext.setProvider(new VirtualUserContextImpl());
        LivingManager.getInstance().setConfigProvider(new SolriDexConfigImpl());
        TelbeRaBridge.setCodeHelper(VirtualCodecConfig.getInstance());
        VirtualInteractHolder.setProvider(new VirtualInteractImpl());
        TelbeRaDeleteTipView.setDeleteViewFactory(new VirtualDeleteViewFactoryImpl());
    }
}
