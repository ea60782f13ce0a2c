package virtualtheme;

import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ThreadUtils;

/**
 * Work on the virtual avatar's place in the live room theme.
 */
public class VirtualThemeTasks {

    /**
     * Runs the task on the main thread after what is already queued there, so the services it
     * looks up are set up by then.
     */
    public static void postThemeTask(Runnable task) {
        ThreadUtils.post(task);
    }

    /**
     * Stops the theme's virtual avatar from starting again by itself, e.g. after the live ended
     * by a crash or a kill.
     */
    public static void resetTheme() {
        ISolriDexService service = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (service != null) {
            service.closeAutoStartVirtualOld();
        }
    }
}
