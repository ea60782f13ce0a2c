/*
 * Puts a new VideoEditSdkAction under "live_videotool" in the caller's map, overwriting any
 * previous handler.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import java.util.Map;

import live.videoedit.VideoEditSdkAction;

public class Videosdk$$implHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        actions.put("live_videotool", new VideoEditSdkAction());
    }
}
