/*
 * Registers the one handler for the "live_launchweixinminiprogram" key into a caller-supplied map,
 * replacing any earlier entry.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import java.util.Map;

import share.WeixinMiniProgramAction;

public class Sub$$shareHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        actions.put("live_launchweixinminiprogram", new WeixinMiniProgramAction());
    }
}
