package app.live.action;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.talnoto.api.IReactService;

import java.util.HashMap;
import java.util.Map;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the interactive games page of the routed url in the mini-app host, with the route's
 * parameters, as an "interactive" jump does. Only a FragmentActivity context can show it.
 */
public class PkInteractAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service == null || !(context instanceof FragmentActivity) || request.getUri() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Bundle bundle = request.getBundle();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
        service.openHYInteractive(request.getUri().toString(), ((FragmentActivity) context).getSupportFragmentManager(), params);
    }
}
