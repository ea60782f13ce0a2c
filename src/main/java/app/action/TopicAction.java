package app.action;

import android.content.Context;

import com.duowan.auk.ArkUtils;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;
import moreaction.PerformanceDetectEvent;

/**
 * Ignores context and request and posts the performance-detect click: the setting board takes it
 * as a PerformanceDetectEvent, the star-show board as a ReservedA.
 */
public class TopicAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        ArkUtils.send(new PerformanceDetectEvent());
        ArkUtils.send(new ReservedA());
    }
}
