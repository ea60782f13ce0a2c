package app.live.action;

import android.content.Context;

import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.talnoto.api.IReactService;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the anchor's mini apps through the mini-app host's launcher. Ignores context and request.
 */
public class MiniProgramAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null) {
            service.openTalnoToLauncher();
        }
    }
}
