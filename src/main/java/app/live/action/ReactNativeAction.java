package app.live.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.talnoto.api.IReactService;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the mini app that the routed url names (its "extuuid", its query going to the page)
 * through the mini-app host. Only a FragmentActivity context can show it.
 */
public class ReactNativeAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null && context instanceof FragmentActivity && request.getUri() != null) {
            service.openTalnoTo(request.getUri().toString(), ((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
