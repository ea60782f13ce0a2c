package app.live.action;

import android.content.Context;

import com.duowan.live.live.living.component.LocalComponentInfo;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the PK: posts the click of the room's PK component. Ignores context and request.
 */
public class SytaToPkAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        LocalComponentClick.post(LocalComponentInfo.CMD_ID_MULTI_PK);
    }
}
