/*
 * Registers handlers for the live-room group, covering the beautify, mini program, vote, PK and
 * game entries, into a caller-supplied map keyed by action string. Every register call builds new
 * handler objects and stores one per key. Any handler already in the map under the same key is
 * replaced. Whatever later reads the map sees only the key-to-instance pairs listed here.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import java.util.Map;

import app.beautify.BeautifyMaterialAction;
import app.beautify.BeautifyBodyAction;
import app.beautify.BeautifyFilterAction;
import app.beautify.BeautifyStickerAction;
import app.beautify.BeautifyLipstickAction;
import app.beautify.BeautifyFaceAction;
import app.beautify.BeautifyMakeupAction;

import app.live.action.ArkMessageAction;
import app.live.action.SytaVexAction;
import app.live.action.PkInteractAction;
import app.live.action.SytaToAction;
import app.live.action.MiniProgramAction;
import app.live.action.ReactNativeAction;
import app.live.action.VoteAction;
import app.live.action.SytaToPkAction;

public class Live$$implHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        // Each value must be assignable to ActionHandler for this put to compile into a
        // Map<String, ActionHandler>.
        actions.put("live_livebeautifymaterial", new BeautifyMaterialAction());
        actions.put("live_livebeautifyvirtual", new BeautifyLipstickAction());
        actions.put("live_livelinkmic", new SytaToAction());
        actions.put("live_livebeautifytemplate", new BeautifyStickerAction());
        actions.put("live_livelinkgame", new SytaVexAction());
        // Within this map the key alone selects the handler: "live_hyminiprogram" maps to
        // ReactNativeAction, while "live_liveminiapp" further down maps to MiniProgramAction.
        actions.put("live_hyminiprogram", new ReactNativeAction());
        actions.put("live_livevote", new VoteAction());
        actions.put("live_liveinteractivegame", new PkInteractAction());
        actions.put("live_livebeautifybeauty", new BeautifyFaceAction());
        actions.put("live_livebeautifyeffect", new BeautifyBodyAction());
        actions.put("live_livebeautifygesturemagic", new BeautifyFilterAction());
        actions.put("live_livebeautifysmartassist", new BeautifyMakeupAction());
        actions.put("live_liveminiapp", new MiniProgramAction());
        // The order of these puts does not affect lookup by key. A LinkedHashMap passed in would
        // keep this order when iterated.
        actions.put("live_livepk", new SytaToPkAction());
        actions.put("live_livedrawgame", new ArkMessageAction());
    }
}
