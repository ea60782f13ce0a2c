/*
 * Registers the handlers for the setting-board group into a caller-supplied map keyed by action
 * string. There are 28 puts, each creating a new handler object. Besides the action classes, four
 * event handler classes are stored as ordinary entries. Any key already present in the map is
 * overwritten by this call.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import java.util.Map;

import app.action.LivePkAction;
import app.action.ShareEventHandler;
import app.action.LiveTimerAction;
import app.action.AnchorCenterAction;
import app.action.RecordAction;
import app.action.MoreLiveBannerAction;
import app.action.TopicAction;
import app.action.PridaTorNoticeAction;
import app.action.LiveSettingAction;
import app.action.GameAction;
import app.action.LiveRoomAction;
import app.action.ShareLiveAction;
import app.action.LiveIndividualChatAction;
import app.action.ChangeTitleAction;
import app.action.MenuEventHandler;
import app.action.OpenTalnoToAction;
import app.action.FeedbackAction;
import app.action.PageEventHandler;
import app.action.ConversationListAction;
import app.action.FansRankAction;
import settingboard.FriendMicPhoneAction;
import app.action.BeautyAction;
import app.action.DanmakuSettingAction;
import app.action.MuteAction;
import app.action.ListEventHandler;
import app.action.MultiCamAction;
import app.action.GiftAction;
import app.action.ScreenshotAction;

public class Sub$$settingboardHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        // Lookup in this map goes by the key string only, and the handler class name plays no
        // part. "live_livegiftsplitscreen" maps to LivePkAction even though "live_livepk" is
        // registered elsewhere.
        actions.put("live_livegiftsplitscreen", new LivePkAction());
        actions.put("live_livesendbanner", new ShareEventHandler());
        actions.put("live_livemiccall", new LiveTimerAction());
        actions.put("live_livesinglecamera", new AnchorCenterAction());
        actions.put("live_livefriendmultipkaddtimes", new RecordAction());
        actions.put("live_livebanner", new MoreLiveBannerAction());
        actions.put("live_liveperformtest", new TopicAction());
        actions.put("live_livealert", new PridaTorNoticeAction());
        actions.put("live_liveswitchcamera", new LiveSettingAction());
        actions.put("live_livefloatwin", new GameAction());
        actions.put("live_liveemptyheartbeat", new LiveRoomAction());
        actions.put("live_liveplayaccompany", new ShareLiveAction());
        actions.put("live_liveindividualchat", new LiveIndividualChatAction());
        actions.put("live_liveedittitle", new ChangeTitleAction());
        // MenuEventHandler, like the other event handlers here, must implement ActionHandler to be
        // a value in this map.
        actions.put("live_liveroomintroduce", new MenuEventHandler());
        actions.put("live_liveadaction", new OpenTalnoToAction());
        actions.put("live_livefeedback", new FeedbackAction());
        actions.put("live_livebannersettings", new PageEventHandler());
        actions.put("live_liveprivatemessage", new ConversationListAction());
        actions.put("live_liveshare", new FansRankAction());
        // This is the only handler in the group taken from the settingboard package; the rest come
        // from app.action.
        actions.put("live_livefriendmicphone", new FriendMicPhoneAction());
        actions.put("live_livequality", new BeautyAction());
        actions.put("live_livetorch", new DanmakuSettingAction());
        actions.put("live_livemirror", new MuteAction());
        actions.put("live_livereadbarrage", new ListEventHandler());
        actions.put("live_livespeciallib", new MultiCamAction());
        actions.put("live_livemorephone", new GiftAction());
        // If any of these keys is also put by another initializer into the same map, the last
        // register call decides which handler stays.
        actions.put("live_livefriendmultipkstartend", new ScreenshotAction());
    }
}
