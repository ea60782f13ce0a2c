package settingboard;

import android.content.Context;

import com.dallevex.live.action.ActionMarker;
import com.duowan.auk.ArkUtils;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Ignores context and request and only posts an ActionMarker: the room's music manager switches
 * the microphone between muted and open.
 */
public class FriendMicPhoneAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        ArkUtils.send(new ActionMarker());
    }
}
