package modulesetup;

import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;

/**
 * Starts the cloud 3D game module once the game service is set up.
 */
public class ModuleSetup {
    public static void init() {
        TelbeRaModule.getInstance().onStart();
    }
}
