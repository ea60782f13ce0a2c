package app.action;

import android.content.Context;

import com.duowan.auk.ArkUtils;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Ignores context and request and only posts a ConversationEvent.
 */
public class ConversationListAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        ArkUtils.send(new ConversationEvent());
    }
}
