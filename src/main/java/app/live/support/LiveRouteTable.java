/*
 * Maps each of 73 hyAction names to the module segment of the class that registers its handler,
 * filling a map the caller passes in. The values are not classes but text spliced into
 * com.draviria.krouter.<module>HyActionRouterInitializer.
 */
package app.live.support;

import java.util.Map;

/**
 * The hyAction names of the app and the module whose com.draviria.krouter.<module>HyActionRouterInitializer
 * registers each one; Router loads that initializer on an action's first route.
 */
public class LiveRouteTable {

    /**
     * Only puts entries: the map is neither cleared nor checked, so a name already present is
     * replaced by the module given here. Every name below is distinct, and each module serves a
     * group of names. A value must match the module segment of its initializer's class name
     * exactly, including the $$.
     */
    public static void populate(Map<String, String> actionNames) {
        // The next thirteen names, through live_liveannouncement, go to Anchor$$impl.
        actionNames.put("live_supervise", "Anchor$$impl");
        actionNames.put("live_livequalitysettingpage", "Anchor$$impl");
        actionNames.put("live_posted_video", "Anchor$$impl");
        actionNames.put("live_liveverfied", "Anchor$$impl");
        actionNames.put("live_personal_center", "Anchor$$impl");
        actionNames.put("live_livecover", "Anchor$$impl");
        actionNames.put("live_liverecruit", "Anchor$$impl");
        actionNames.put("live_anchorgifts", "Anchor$$impl");
        actionNames.put("live_subscription_record", "Anchor$$impl");
        actionNames.put("live_bindgamecenter", "Anchor$$impl");
        actionNames.put("live_liveadvancenotice", "Anchor$$impl");
        actionNames.put("live_liveauditor", "Anchor$$impl");
        actionNames.put("live_liveannouncement", "Anchor$$impl");
        // Fifteen names, from live_livebeautifymaterial through live_livedrawgame, go to
        // Live$$impl.
        actionNames.put("live_livebeautifymaterial", "Live$$impl");
        actionNames.put("live_livebeautifyvirtual", "Live$$impl");
        actionNames.put("live_livelinkmic", "Live$$impl");
        actionNames.put("live_livebeautifytemplate", "Live$$impl");
        actionNames.put("live_livelinkgame", "Live$$impl");
        actionNames.put("live_hyminiprogram", "Live$$impl");
        // For example, the first route of live_livevote makes the router load
        // com.draviria.krouter.Live$$implHyActionRouterInitializer.
        actionNames.put("live_livevote", "Live$$impl");
        actionNames.put("live_liveinteractivegame", "Live$$impl");
        actionNames.put("live_livebeautifybeauty", "Live$$impl");
        actionNames.put("live_livebeautifyeffect", "Live$$impl");
        actionNames.put("live_livebeautifygesturemagic", "Live$$impl");
        actionNames.put("live_livebeautifysmartassist", "Live$$impl");
        actionNames.put("live_liveminiapp", "Live$$impl");
        actionNames.put("live_livepk", "Live$$impl");
        actionNames.put("live_livedrawgame", "Live$$impl");
        // The eight live_zstool names go to Livegame$$impl.
        actionNames.put("live_zstoolcamera", "Livegame$$impl");
        actionNames.put("live_zstoolcallrecord", "Livegame$$impl");
        actionNames.put("live_zstoolhome", "Livegame$$impl");
        actionNames.put("live_zstoollivebeauty", "Livegame$$impl");
        actionNames.put("live_zstoolmic", "Livegame$$impl");
        actionNames.put("live_zstoolvideopoint", "Livegame$$impl");
        actionNames.put("live_zstoolprivacy", "Livegame$$impl");
        actionNames.put("live_zstoolshare", "Livegame$$impl");
        // Seven names, live_livemusiclibrary through live_livemusicatmosphere, go to Sub$$music.
        actionNames.put("live_livemusiclibrary", "Sub$$music");
        actionNames.put("live_livemusiceffect", "Sub$$music");
        actionNames.put("live_livemicvolume", "Sub$$music");
        actionNames.put("live_livemusicchange", "Sub$$music");
        actionNames.put("live_livenoisereduction", "Sub$$music");
        actionNames.put("live_livemicremix", "Sub$$music");
        actionNames.put("live_livemusicatmosphere", "Sub$$music");
        // Twenty-eight names, the largest group, go to Sub$$settingboard, through
        // live_livefriendmultipkstartend.
        actionNames.put("live_livegiftsplitscreen", "Sub$$settingboard");
        actionNames.put("live_livesendbanner", "Sub$$settingboard");
        actionNames.put("live_livemiccall", "Sub$$settingboard");
        actionNames.put("live_livesinglecamera", "Sub$$settingboard");
        actionNames.put("live_livefriendmultipkaddtimes", "Sub$$settingboard");
        actionNames.put("live_livebanner", "Sub$$settingboard");
        actionNames.put("live_liveperformtest", "Sub$$settingboard");
        actionNames.put("live_livealert", "Sub$$settingboard");
        actionNames.put("live_liveswitchcamera", "Sub$$settingboard");
        actionNames.put("live_livefloatwin", "Sub$$settingboard");
        actionNames.put("live_liveemptyheartbeat", "Sub$$settingboard");
        actionNames.put("live_liveplayaccompany", "Sub$$settingboard");
        actionNames.put("live_liveindividualchat", "Sub$$settingboard");
        actionNames.put("live_liveedittitle", "Sub$$settingboard");
        actionNames.put("live_liveroomintroduce", "Sub$$settingboard");
        actionNames.put("live_liveadaction", "Sub$$settingboard");
        actionNames.put("live_livefeedback", "Sub$$settingboard");
        actionNames.put("live_livebannersettings", "Sub$$settingboard");
        actionNames.put("live_liveprivatemessage", "Sub$$settingboard");
        actionNames.put("live_liveshare", "Sub$$settingboard");
        actionNames.put("live_livefriendmicphone", "Sub$$settingboard");
        actionNames.put("live_livequality", "Sub$$settingboard");
        actionNames.put("live_livetorch", "Sub$$settingboard");
        actionNames.put("live_livemirror", "Sub$$settingboard");
        actionNames.put("live_livereadbarrage", "Sub$$settingboard");
        actionNames.put("live_livespeciallib", "Sub$$settingboard");
        actionNames.put("live_livemorephone", "Sub$$settingboard");
        actionNames.put("live_livefriendmultipkstartend", "Sub$$settingboard");
        // live_launchweixinminiprogram is the only name for Sub$$share, so that module's
        // initializer is loaded for this action alone.
        actionNames.put("live_launchweixinminiprogram", "Sub$$share");
        // Likewise, live_videotool is the only name mapped to Videosdk$$impl.
        actionNames.put("live_videotool", "Videosdk$$impl");
    }

    /** Kept for the generated call in Router's constructor; there is nothing more to register. */
    public static void noop(Router router) {
    }
}
