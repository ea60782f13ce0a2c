/*
 * Fills a caller-supplied map from string action keys to handler instances for this group of
 * actions. Each call to register creates a new handler for every key and puts it into the given
 * map, so the map's owner decides when registration runs and holds the instances afterwards. A
 * null map makes the first put throw NullPointerException.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import action.AnchorGiftsAction;
import action.AnnouncementAction;
import action.ManagementAction;
import action.GameBindAction;
import action.RecentLiveAction;
import action.CoverAction;
import action.PersonalInfoAction;
import action.VideoEditAction;
import action.ActivityCenterAction;
import action.QualityAction;
import action.ContactListAction;
import action.AuditManagementAction;
import action.CertificationAction;

import java.util.Map;

public class Anchor$$implHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        // Map.put replaces any handler already stored under the same key. If another initializer
        // registers one of these keys into the same map, whichever register call runs later wins.
        actions.put("live_supervise", new AuditManagementAction());
        actions.put("live_livequalitysettingpage", new QualityAction());
        actions.put("live_posted_video", new VideoEditAction());
        actions.put("live_liveverfied", new CertificationAction());
        actions.put("live_personal_center", new PersonalInfoAction());
        actions.put("live_livecover", new CoverAction());
        actions.put("live_liverecruit", new ActivityCenterAction());
        actions.put("live_anchorgifts", new AnchorGiftsAction());
        actions.put("live_subscription_record", new ContactListAction());
        actions.put("live_bindgamecenter", new GameBindAction());
        actions.put("live_liveadvancenotice", new RecentLiveAction());
        actions.put("live_liveauditor", new ManagementAction());
        actions.put("live_liveannouncement", new AnnouncementAction());
    }
}
