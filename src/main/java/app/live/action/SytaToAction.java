package app.live.action;

import android.content.Context;

import com.duowan.live.live.living.component.LocalComponentInfo;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the anchor link (link mic): posts the click of the room's anchor-link component. Ignores context and request.
 */
public class SytaToAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        LocalComponentClick.post(LocalComponentInfo.CMD_ID_ANCHOR_LINK_MIC);
    }
}
