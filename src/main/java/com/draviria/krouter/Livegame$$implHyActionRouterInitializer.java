/*
 * Registers the tool handlers under keys that share the "live_zstool" prefix into a
 * caller-supplied map. The handler classes are imported from both the app.floatwindow and
 * floatwindow packages. register makes new instances on every call, and put replaces any earlier
 * value for the same key.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import java.util.Map;

import app.floatwindow.FloatWindowBackAction;
import floatwindow.FloatWindowLiveBeautyAction;
import app.floatwindow.FloatWindowPrivacyAction;
import app.floatwindow.FloatWindowExcerptAction;
import app.floatwindow.FloatWindowMicAction;
import app.floatwindow.FloatWindowExcerptSwitchAction;
import floatwindow.FloatWindowCallRecordAction;
import floatwindow.FloatWindowCameraAction;

public class Livegame$$implHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        // Calling register twice on the same map leaves eight entries, with the second set of
        // instances replacing the first.
        actions.put("live_zstoolcamera", new FloatWindowCameraAction());
        actions.put("live_zstoolcallrecord", new FloatWindowCallRecordAction());
        actions.put("live_zstoolhome", new FloatWindowBackAction());
        actions.put("live_zstoollivebeauty", new FloatWindowLiveBeautyAction());
        actions.put("live_zstoolmic", new FloatWindowMicAction());
        actions.put("live_zstoolvideopoint", new FloatWindowExcerptSwitchAction());
        actions.put("live_zstoolprivacy", new FloatWindowPrivacyAction());
        actions.put("live_zstoolshare", new FloatWindowExcerptAction());
    }
}
