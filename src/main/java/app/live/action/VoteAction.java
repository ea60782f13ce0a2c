package app.live.action;

import android.content.Context;

import com.duowan.live.live.living.component.LocalComponentInfo;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the vote: posts the click of the room's vote component. Ignores context and request.
 */
public class VoteAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        LocalComponentClick.post(LocalComponentInfo.CMD_ID_VOTE);
    }
}
