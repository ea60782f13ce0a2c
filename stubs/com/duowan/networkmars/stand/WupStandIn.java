package com.duowan.networkmars.stand;

import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.dallevex.dynamicres.impl.wup.GetDynamicResourceReq;
import com.dallevex.dynamicres.impl.wup.GetDynamicResourceRsp;
import com.dallevex.live.dynamicres.api.DynamicResModuleTag;
import com.duowan.HUYA.BeginMeetingReq;
import com.duowan.HUYA.BeginMeetingRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.GetMediaAuthInfoReq;
import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.HUYA.GetLiveShareInfoBatchReq;
import com.duowan.HUYA.GetLiveShareInfoBatchRsp;
import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.EndMeetingReq;
import com.duowan.HUYA.EndMeetingRsp;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterVeriInfoReq;
import com.duowan.HUYA.GetLiveSummaryReq;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetMobileLivingGameInfoReq;
import com.duowan.HUYA.GetMobileLivingGameInfoRsp;
import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.MobileLivingGameGroup;
import com.duowan.HUYA.MobileLivingGameInfo;
import com.duowan.HUYA.MobileLivingGameSubGroup;
import com.duowan.HUYA.OpenRtmpAddrReq;
import com.duowan.HUYA.OpenRtmpAddrRsp;
import com.duowan.HUYA.OpenRtmpEndLiveReq;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.HUYA.ZhuShouLiveingGameListReq;
import com.duowan.HUYA.ZhuShouLiveingGameListRsp;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.ContentFormat;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.SendMessageReq;
import com.duowan.HUYA.SendMessageRsp;
import com.duowan.HUYA.SenderInfo;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

/**
 * Stands in for the app's wup servers (the servants that WupHelper posts UniPackets to). An HTTP
 * server on loopback: it decodes each packet, keeps the last one sent to each servant/function, and
 * answers with the same request id, result 0 (as the TAF result and under the "" key) and the
 * "tRsp" that a reply of that servant/function builds from the request and what the stand-in holds
 * (see the constructor), else the one stored for it with store(..) (a packet with no values when
 * none was stored). It also serves the dynamic-resource archives that its resource list names
 * (GET /dynres/NAME). What the servers push to a room (a chat message that was sent to it) goes
 * through the signal stand-in (HySignalProxy), so it reaches the app when the stand-in runs in the
 * app's process, as the host runner and the tests start it. Started by a test, by the start command (the host runner), or from the
 * command line with {@code java -cp <classes> com.duowan.networkmars.stand.WupStandIn} (address:
 * the setting hyns.wup.address, default WupHelper.DEFAULT_WUP_ADDRESS); app code never starts it.
 */
public class WupStandIn {

    private final Map<String, UniPacket> mSent = new ConcurrentHashMap<>();
    private final Map<String, Object> mStored = new ConcurrentHashMap<>();
    private final Map<String, Reply> mReplies = new ConcurrentHashMap<>();
    /** Files served at their path (GET), e.g. the avatars' model archives (see VirtualReplies). */
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    /** The lives begun, by presenter uid. */
    private final Map<Long, GameLiveInfo> mLives = new ConcurrentHashMap<>();
    private final AtomicLong mLiveIds = new AtomicLong();
    /** The voice-chat meetings (sessions) running, by presenter uid. */
    private final Map<Long, Long> mMeetings = new ConcurrentHashMap<>();
    /** The presenters' live announcements (liveui.setLiveAnnouncement), by uid. */
    private final Map<Long, String> mAnnouncements = new ConcurrentHashMap<>();
    /** The nicks that users changed theirs to (huyauserui.modifyUserNick), by uid, the last one kept. */
    private final Map<Long, List<String>> mNicks = new ConcurrentHashMap<>();
    private HttpServer mServer;
    /** While held, answers wait (see hold). */
    private boolean mHeld;
    /** Pushes to the rooms go out one after another, after the call that caused them is answered. */
    final ExecutorService mPushes = Executors.newSingleThreadExecutor();
    /** The signal push uri of a chat message in a room (MessageNotice). */
    private static final int URI_MESSAGE_NOTICE = 1400;

    /**
     * The dynamic-resource archives: one per module of the app (DynamicResModuleTag) and group. On
     * this machine the modules' native libraries and assets are the Java stand-ins already on the
     * class path, so each archive is a zip with no entries.
     */
    private static final byte[] EMPTY_ZIP = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final List<String> DYNAMIC_RES_GROUPS = Arrays.asList("DySo_64", "DySo_32", "DyAssets");

    /**
     * The sections that anchors broadcast in, as the server's catalogue holds them, by group
     * (entertainment first) and sub group: id, name, short name, screen type (1 portrait, 0
     * landscape) and whether it is a game (its live captures the screen). The ids are the app's
     * own section ids (its channel-type constants, some of which differ between debug and release
     * builds, as on the real servers).
     */
    private final List<MobileLivingGameGroup> mCatalogue = new ArrayList<>();

    /** Builds the "tRsp" of one call from its request packet. */
    public interface Reply {
        Object build(UniPacket request);
    }

    /** A reply that refuses the call with a result code (the app's onError). */
    public static final class Refused {
        final int mCode;

        public Refused(int code) {
            mCode = code;
        }
    }

    public WupStandIn() {
        reply("presenterui", "getMobileLivingGameInfo", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return catalogue(request.get("tReq", new GetMobileLivingGameInfoReq()));
            }
        });
        reply("mobileui", "getDynamicResource", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return dynamicResources(request.get("tReq", new GetDynamicResourceReq()));
            }
        });
        reply("liveui", "pridaTor", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return beginLive(request);
            }
        });
        reply("liveui", "endLive", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return endLive(request);
            }
        });
        reply("liveui", "getLiveInfoByUid", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return liveInfo(request);
            }
        });
        reply("mobileui", "getZhuShouLivingGameList", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return sectionList(request.get("tReq", new ZhuShouLiveingGameListReq()));
            }
        });
        reply("mediaui", "getMediaAuthInfo", new Reply() {
            @Override
            public Object build(UniPacket request) {
                // the media SDK's login token of a signed-in user: the user's own ticket
                GetMediaAuthInfoReq req = request.get("tReq", new GetMediaAuthInfoReq());
                return new GetMediaAuthInfoRsp(req.tId == null || req.tId.lUid == 0 ? "" : req.tId.sToken);
            }
        });
        reply("liveui", "getOpenRtmpAddr", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return openRtmp(request.get("tReq", new OpenRtmpAddrReq()));
            }
        });
        reply("liveui", "openRtmpEndLive", new Reply() {
            @Override
            public Object build(UniPacket request) {
                OpenRtmpEndLiveReq req = request.get("tReq", new OpenRtmpEndLiveReq());
                GameLiveInfo live = req.tId == null ? null : mLives.get(req.tId.lUid);
                if (live != null && live.iEndTime == 0) {
                    live.iEndTime = (int) (System.currentTimeMillis() / 1000);
                }
                return null;
            }
        });
        reply("commui", "getLiveSummary", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return liveSummary(request.get("tReq", new GetLiveSummaryReq()));
            }
        });
        reply("liveui", "sendMessage", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return sendMessage(request.get("tReq", new SendMessageReq()));
            }
        });
        reply("mfui", "beginMeeting", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return beginMeeting(request.get("tReq", new BeginMeetingReq()));
            }
        });
        reply("mfui", "endMeeting", new Reply() {
            @Override
            public Object build(UniPacket request) {
                EndMeetingReq req = request.get("tReq", new EndMeetingReq());
                EndMeetingRsp rsp = new EndMeetingRsp();
                long uid = req.tId == null ? 0 : req.tId.lUid;
                Long session = mMeetings.get(uid);
                if (session != null && session == req.lSessionId) {
                    mMeetings.remove(uid);
                } else {
                    rsp.sMessage = "no such meeting";
                }
                return rsp;
            }
        });
        reply("liveui", "getPresenterVeriInfo", new Reply() {
            @Override
            public Object build(UniPacket request) {
                GetPresenterVeriInfoReq req = request.get("tReq", new GetPresenterVeriInfoReq());
                long uid = req.lPresenterUid != 0 ? req.lPresenterUid : req.tId == null ? 0 : req.tId.lUid;
                GetPresenterVeriInfoRsp rsp = new GetPresenterVeriInfoRsp();
                rsp.iVerified = isAccount(uid) ? 1 : 0;
                return rsp;
            }
        });
        reply("mobileui", "getLiveSharePresenter", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return shareInfo(request.get("tReq", new GetLiveShareInfoBatchReq()));
            }
        });
        // a user's profile: this machine's anchors (the sign-in stand-in's accounts) are certified anchors,
        // named by their account, each in the room of its uid; another user's is the profile the stand-in
        // was given (store), else none
        reply("huyauserui", "getUserProfile", new Reply() {
            @Override
            public Object build(UniPacket request) {
                com.duowan.HUYA.GetUserProfileReq req = request.get("tReq", new com.duowan.HUYA.GetUserProfileReq());
                long uid = req.lUid != 0 ? req.lUid : req.tId == null ? 0 : req.tId.lUid;
                String account = accountName(uid);
                Object given = stored("huyauserui", "getUserProfile");
                if (account == null && given != null) {
                    return given;
                }
                com.duowan.HUYA.GetUserProfileRsp rsp = new com.duowan.HUYA.GetUserProfileRsp();
                if (account != null) {
                    com.duowan.HUYA.UserBase user = new com.duowan.HUYA.UserBase();
                    user.lUid = uid;
                    List<String> nicks = mNicks.get(uid);
                    user.sNickName = nicks == null ? account : nicks.get(nicks.size() - 1);
                    rsp.tUserProfile = new com.duowan.HUYA.UserProfile(user);
                    rsp.tUserProfile.tPresenterBase = new com.duowan.HUYA.PresenterBase(1, (int) uid, 0);
                }
                return rsp;
            }
        });
        // a nick change: kept as the user's nick (what the profile answers from then on); its status
        // counts the changes made (the first one is free)
        reply("huyauserui", "modifyUserNick", new Reply() {
            @Override
            public Object build(UniPacket request) {
                com.duowan.HUYA.ModifyUserNickReq req = request.get("tReq", new com.duowan.HUYA.ModifyUserNickReq());
                long uid = req.tId == null ? 0 : req.tId.lUid;
                if (uid == 0 || req.sNick == null || req.sNick.trim().isEmpty()) {
                    return new Refused(1);
                }
                List<String> nicks = mNicks.get(uid);
                if (nicks == null) {
                    mNicks.put(uid, nicks = new ArrayList<>());
                }
                nicks.add(req.sNick);
                return new com.duowan.HUYA.ModifyUserNickRsp();
            }
        });
        reply("huyauserui", "getUserNickStatus", new Reply() {
            @Override
            public Object build(UniPacket request) {
                com.duowan.HUYA.UserNickStatusReq req = request.get("tReq", new com.duowan.HUYA.UserNickStatusReq());
                List<String> nicks = req.tId == null ? null : mNicks.get(req.tId.lUid);
                com.duowan.HUYA.UserNickStatusRsp rsp = new com.duowan.HUYA.UserNickStatusRsp();
                rsp.iModifyTimes = nicks == null ? 0 : nicks.size();
                return rsp;
            }
        });
        // a presenter's announcement: kept as it was set, and fetched back (for the presenter asked about)
        Reply setAnnouncement = new Reply() {
            @Override
            public Object build(UniPacket request) {
                com.duowan.HUYA.LiveAnnouncementSettingReq req = request.get("tReq", new com.duowan.HUYA.LiveAnnouncementSettingReq());
                long uid = req.tId == null ? 0 : req.tId.lUid;
                if (uid == 0) {
                    return new Refused(1);
                }
                mAnnouncements.put(uid, req.sLiveAnnouncement == null ? "" : req.sLiveAnnouncement);
                return new com.duowan.HUYA.LiveAnnouncementSettingRsp();
            }
        };
        reply("liveui", "setLiveAnnouncement", setAnnouncement);
        reply("liveui", "setPresenterLiveAnnouncement", setAnnouncement);
        reply("liveui", "fetchLiveAnnouncement", new Reply() {
            @Override
            public Object build(UniPacket request) {
                com.duowan.HUYA.LiveAnnouncementFetchReq req = request.get("tReq", new com.duowan.HUYA.LiveAnnouncementFetchReq());
                long uid = req.lUId != 0 ? req.lUId : req.tId == null ? 0 : req.tId.lUid;
                com.duowan.HUYA.LiveAnnouncementFetchRsp rsp = new com.duowan.HUYA.LiveAnnouncementFetchRsp();
                String held = mAnnouncements.get(uid);
                rsp.sLiveAnnouncement = held == null ? "" : held;
                return rsp;
            }
        });
        // the anchor's contacts (subscriptions): this machine's servers hold no relations (a list, empty)
        reply("huyauserui", "getRelationListEx", new Reply() {
            @Override
            public Object build(UniPacket request) {
                return new com.duowan.HUYA.RelationListExRsp(new ArrayList<>(), new HashMap<>(), 0);
            }
        });
        // the extensions installed in the anchor's room: this machine's servers hold none (a list, empty)
        reply("midExtQueryUI", "getPositionExtList", new Reply() {
            @Override
            public Object build(UniPacket request) {
                com.duowan.MidExtQuery.GetPositionExtListResp rsp = new com.duowan.MidExtQuery.GetPositionExtListResp();
                rsp.response = new com.duowan.MidExtComm.ExtCommonResponse();
                rsp.extMainList = new ArrayList<>();
                return rsp;
            }
        });
        // the virtual avatar's way: panel function entries and the avatar resources
        VirtualReplies.install(this);
        // the anchor link's way: the search for anchors, the link actions, the random match
        LinkReplies.install(this);
        // the anchor's ad plug-in: showing an ad on the stream
        AdReplies.install(this);
        // the users' settings (the IM switch, what the PC tool writes after a QR-scan login)
        SettingReplies.install(this);
        // the room managers of the presenters' rooms: the search for a user, adding and removing one
        SuperviseReplies.install(this);
        // the private messages (IM): messages sent, the conversations' history, read marks
        ImReplies.install(this);
        // the presenters' live notices (foreshow): the schedule set, kept and its state
        ForeshowReplies.install(this);
    }

    /**
     * The share of the presenter's open live, one per platform asked for: the page of the live under
     * the address the app asked with, the live's title and the presenter's nick; none without a live.
     */
    private Object shareInfo(GetLiveShareInfoBatchReq req) {
        GetLiveShareInfoBatchRsp rsp = new GetLiveShareInfoBatchRsp();
        rsp.vInfos = new ArrayList<>();
        GameLiveInfo live = mLives.get(req.lPresenterUid);
        if (live == null || live.iEndTime != 0 || req.vPlatform == null) {
            return rsp;
        }
        for (Integer platform : req.vPlatform) {
            LiveShareInfo info = new LiveShareInfo();
            info.lPresenterUid = req.lPresenterUid;
            info.iPlatform = platform;
            info.sAction = req.sAction + req.lPresenterUid;
            info.sPageLink = info.sAction;
            info.sTitle = live.sLiveDesc;
            info.sContent = live.sGameName;
            info.sPresenterNick = live.sNick;
            rsp.vInfos.add(info);
        }
        return rsp;
    }

    /** The catalogue, filled on first use (the ids that depend on the build are read then). */
    private synchronized List<MobileLivingGameGroup> catalogue() {
        if (mCatalogue.isEmpty()) {
            section("娱乐", true, "热门", 2168, "颜值", 1, false);
            section("娱乐", true, "热门", 2165, "户外", 1, false);
            section("娱乐", true, "热门", 1663, "星秀", 1, false);
            section("娱乐", true, "热门", (int) com.dallevex.live.common.channeltype.ChannelTypeConstant.VOICE_CHAT_LIVE_GAME_ID, "交友", 1, false);
            // the panorama (VR) live: a section that calls the app's VR live instead of a channel (id 0: VR)
            MobileLivingGameInfo vr = section("娱乐", true, "热门", 0, "VR全景", 0, false);
            vr.iActionType = 2;
            vr.sCallType = "vrlive://live";
            section("游戏", false, "手游", 2336, "王者荣耀", 0, true);
            section("游戏", false, "手游", (int) com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant.OTHER_MOBILE_GAME, "其他手游", 0, true);
        }
        return mCatalogue;
    }

    /** Adds a section to the catalogue, in its group and sub group (made on first use). */
    private MobileLivingGameInfo section(String group, boolean entertainment, String subGroup, int id, String name, int screenType, boolean game) {
        MobileLivingGameGroup g = null;
        for (MobileLivingGameGroup each : mCatalogue) {
            if (each.iIsEntertainment == (entertainment ? 1 : 0)) g = each;
        }
        if (g == null) {
            g = new MobileLivingGameGroup();
            g.iIsEntertainment = entertainment ? 1 : 0;
            g.vSubGroup = new ArrayList<>();
            mCatalogue.add(g);
        }
        MobileLivingGameSubGroup sub = null;
        for (MobileLivingGameSubGroup each : g.vSubGroup) {
            if (each.sName.equals(subGroup)) sub = each;
        }
        if (sub == null) {
            sub = new MobileLivingGameSubGroup();
            sub.sName = subGroup;
            sub.vGameData = new ArrayList<>();
            g.vSubGroup.add(sub);
        }
        MobileLivingGameInfo info = new MobileLivingGameInfo();
        info.iGameId = id;
        info.sGameName = name;
        info.sGameShortName = name;
        info.iScreenType = screenType;
        info.iGameScreenType = screenType;
        info.iIsGame = game ? 1 : 0;
        info.iIsEntertainment = entertainment ? 1 : 0;
        sub.vGameData.add(info);
        return info;
    }

    /** The section of that id in the catalogue, null when it holds none. */
    private MobileLivingGameInfo section(int id) {
        for (MobileLivingGameGroup g : catalogue()) {
            for (MobileLivingGameSubGroup sub : g.vSubGroup) {
                for (MobileLivingGameInfo info : sub.vGameData) {
                    if (info.iGameId == id) return info;
                }
            }
        }
        return null;
    }

    /**
     * The catalogue for a signed-in presenter (the request's user): every section, and the groups
     * they are shown in; nothing for a request without a user.
     */
    private Object catalogue(GetMobileLivingGameInfoReq req) {
        GetMobileLivingGameInfoRsp rsp = new GetMobileLivingGameInfoRsp();
        rsp.vGameData = new ArrayList<>();
        rsp.vGameGroup = new ArrayList<>();
        if (req.tId == null || req.tId.lUid == 0) {
            return rsp;
        }
        for (MobileLivingGameGroup g : catalogue()) {
            rsp.vGameGroup.add(g);
            for (MobileLivingGameSubGroup sub : g.vSubGroup) {
                rsp.vGameData.addAll(sub.vGameData);
            }
        }
        return rsp;
    }

    /**
     * Begins a live for the presenter of the request (or goes on with the one still open): a live
     * id, a stream name made of the presenter's uid and that id, the upstream address of this
     * machine's media stand-in; the request (section, title, screen type) is kept as the
     * presenter's live until it ends.
     */
    private Object beginLive(UniPacket request) {
        PridaTorReq req = request.get("tReq", new PridaTorReq());
        long uid = req.tId == null ? 0 : req.tId.lUid;
        PridaTorRsp rsp = new PridaTorRsp();
        if (uid == 0) {
            rsp.iRespCode = 1;
            rsp.sMesssage = "not logged in";
            return rsp;
        }
        // a presenter has one live at a time: a begin while it is open goes on with that live
        GameLiveInfo live = mLives.get(uid);
        if (live == null || live.iEndTime != 0) {
            live = new GameLiveInfo();
            live.lLiveId = mLiveIds.incrementAndGet();
            live.iStartTime = (int) (System.currentTimeMillis() / 1000);
        }
        live.lUid = uid;
        live.sNick = req.sNickName;
        live.sLiveDesc = req.sLiveDesc;
        live.iGameType = req.iNewGameId;
        MobileLivingGameInfo section = section(req.iNewGameId);
        live.sGameName = section == null ? "" : section.sGameName;
        live.iScreenType = req.iScreenType;
        live.iSourceType = req.iSourceType;
        mLives.put(uid, live);
        rsp.lLiveId = live.lLiveId;
        rsp.sStreamName = uid + "-" + live.lLiveId;
        rsp.sUpStreamAddress = pushAddress() + "/" + rsp.sStreamName;
        // in ms, as the rooms' heartbeat timers read it (LiveConfigManger's fallback is 20 * 1000)
        rsp.iHeartbeatInterval = 60 * 1000;
        return rsp;
    }

    /** Where an anchor's encoder pushes its stream: this machine, where the stand-in listens. */
    private String pushAddress() {
        return "rtmp://" + mServer.getAddress().getAddress().getHostAddress() + "/live";
    }

    /** The catalogue's sections as the older screens list them (one after another, groups dropped). */
    private Object sectionList(ZhuShouLiveingGameListReq req) {
        ZhuShouLiveingGameListRsp rsp = new ZhuShouLiveingGameListRsp();
        rsp.vGameInfo = new ArrayList<>();
        if (req.tId == null || req.tId.lUid == 0) {
            return rsp;
        }
        for (MobileLivingGameGroup g : catalogue()) {
            for (MobileLivingGameSubGroup sub : g.vSubGroup) {
                for (MobileLivingGameInfo section : sub.vGameData) {
                    ZhuShouGameNameInfo info = new ZhuShouGameNameInfo();
                    info.iGameId = section.iGameId;
                    info.sChineseName = section.sGameName;
                    info.sTitle = section.sGameName;
                    info.iScreenType = section.iScreenType;
                    info.iActionType = section.iActionType;
                    info.sCallType = section.sCallType;
                    // 1: a section one goes live in (the others call an app or a page)
                    info.iType = section.iActionType == 0 ? 1 : 0;
                    rsp.vGameInfo.add(info);
                }
            }
        }
        return rsp;
    }

    /**
     * Opens a remote-push (RTMP) live for the request's presenter in the section it names: a new
     * live, pushed by the anchor's own encoder to this machine's address under a key of the
     * presenter's uid and the live id. A live already open keeps its address; a quiet request
     * (the screen refreshing what it shows) only asks for that address and opens none.
     */
    private Object openRtmp(OpenRtmpAddrReq req) {
        OpenRtmpAddrRsp rsp = new OpenRtmpAddrRsp();
        long uid = req.tId == null ? 0 : req.tId.lUid;
        if (uid == 0) {
            return new Refused(1);
        }
        GameLiveInfo live = mLives.get(uid);
        if (live == null || live.iEndTime != 0) {
            if (req.iIsQuiet != 0) {
                return new Refused(1);
            }
            live = new GameLiveInfo();
            live.lLiveId = mLiveIds.incrementAndGet();
            live.lUid = uid;
            live.sLiveDesc = req.sLiveName;
            live.iGameType = req.iGameId;
            MobileLivingGameInfo section = section(req.iGameId);
            live.sGameName = section == null ? "" : section.sGameName;
            live.iSourceType = req.iSourceType;
            live.iStartTime = (int) (System.currentTimeMillis() / 1000);
            mLives.put(uid, live);
        }
        rsp.sRtmpAddr = pushAddress();
        rsp.sRtmpKey = uid + "-" + live.lLiveId;
        return rsp;
    }

    /**
     * The summary of the presenter's live that the request names (its live id; 0: the latest): how
     * long it ran (to its end, or until now while it runs) and its section. No viewer, follower or
     * gift reaches this machine's lives, so those figures are 0. An unknown live: an empty summary.
     */
    private Object liveSummary(GetLiveSummaryReq req) {
        GetLiveSummaryRsp rsp = new GetLiveSummaryRsp();
        GameLiveInfo live = req.tId == null ? null : mLives.get(req.tId.lUid);
        if (live == null || (req.lLiveId != 0 && req.lLiveId != live.lLiveId)) {
            return rsp;
        }
        int end = live.iEndTime != 0 ? live.iEndTime : (int) (System.currentTimeMillis() / 1000);
        rsp.iDuration = Math.max(0, end - live.iStartTime);
        rsp.sGameName = live.sGameName;
        return rsp;
    }

    /**
     * A chat message that a user sends to a room (the presenter's room lPid): accepted from a
     * signed-in user, and pushed to the room as the server pushes it to everyone there
     * (MessageNotice on the signal link: the sender's uid and nick, the text).
     */
    private Object sendMessage(SendMessageReq req) {
        SendMessageRsp rsp = new SendMessageRsp();
        long uid = req.tUserId == null ? 0 : req.tUserId.lUid;
        if (uid == 0 || req.sContent == null || req.sContent.isEmpty()) {
            rsp.iStatus = 1;
            return rsp;
        }
        final MessageNotice notice = new MessageNotice();
        notice.tUserInfo = new SenderInfo();
        notice.tUserInfo.lUid = uid;
        GameLiveInfo live = mLives.get(uid);
        String account = accountName(uid);
        notice.tUserInfo.sNickName = live != null && live.sNick != null && !live.sNick.isEmpty() ? live.sNick
                : account != null ? account : String.valueOf(uid);
        notice.sContent = req.sContent;
        notice.tFormat = new ContentFormat();
        mPushes.execute(new Runnable() {
            @Override
            public void run() {
                HySignalProxy.getInstance().push(URI_MESSAGE_NOTICE, notice.toByteArray());
            }
        });
        return rsp;
    }

    /**
     * Begins the voice-chat meeting of the request's presenter: a session of its own (the one that
     * runs already, when the presenter asks again), until endMeeting names it.
     */
    private Object beginMeeting(BeginMeetingReq req) {
        BeginMeetingRsp rsp = new BeginMeetingRsp();
        long uid = req.tId == null ? 0 : req.tId.lUid;
        if (uid == 0) {
            rsp.sMessage = "not logged in";
            return rsp;
        }
        Long session = mMeetings.get(uid);
        if (session == null) {
            session = mLiveIds.incrementAndGet();
            mMeetings.put(uid, session);
        }
        rsp.lSessionId = session;
        return rsp;
    }

    /** Ends the presenter's live named by the request (its end time is kept). */
    private Object endLive(UniPacket request) {
        EndLiveReq req = request.get("tReq", new EndLiveReq());
        GameLiveInfo live = req.tId == null ? null : mLives.get(req.tId.lUid);
        if (live != null && (req.lLiveId == 0 || req.lLiveId == live.lLiveId)) {
            live.iEndTime = (int) (System.currentTimeMillis() / 1000);
        }
        return null;
    }

    /** The live of the uid that the request names: the one it began, while it has not ended. */
    private Object liveInfo(UniPacket request) {
        LiveInfoReq req = request.get("tReq", new LiveInfoReq());
        long uid = req.lUid != 0 ? req.lUid : req.tId == null ? 0 : req.tId.lUid;
        GameLiveInfo live = mLives.get(uid);
        LiveInfoRsp rsp = new LiveInfoRsp();
        rsp.tLiveInfo = live != null && live.iEndTime == 0 ? live : new GameLiveInfo();
        return rsp;
    }

    /**
     * Whether uid is one of this machine's anchors: the accounts of the sign-in stand-in's accounts
     * file (the setting signin.accounts), whose uids are the CRC32 of the account name (31 bits).
     */
    private static boolean isAccount(long uid) {
        return accountName(uid) != null;
    }

    /** The account name of uid among this machine's anchors (see {@link #isAccount}), else null. */
    static String accountName(long uid) {
        String path = System.getProperty("signin.accounts");
        if (uid == 0 || path == null) {
            return null;
        }
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            accounts.load(in);
        } catch (IOException e) {
            return null;
        }
        for (String account : accounts.stringPropertyNames()) {
            CRC32 crc = new CRC32();
            crc.update(account.getBytes(StandardCharsets.UTF_8));
            long id = crc.getValue() & 0x7fffffffL;
            if ((id == 0 ? 1 : id) == uid) {
                return account;
            }
        }
        return null;
    }

    private static String key(String servant, String func) {
        return servant + "." + func;
    }

    /** Listens on the loopback port of address (0 picks a free port); returns the bound port. */
    public synchronized int start(String address) throws IOException {
        URL url = new URL(address);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(url.getPort(), 0)), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.createContext(CoverReplies.PATH, new CoverReplies(this));
        mServer.createContext(OldLoginReplies.PATH, new OldLoginReplies());
        FeedbackReplies feedback = new FeedbackReplies();
        for (String path : FeedbackReplies.PATHS) {
            mServer.createContext(path, feedback);
        }
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
        mPushes.shutdown();
    }

    /**
     * Holds the answers back (held true) until released, five seconds at most: the time that a
     * device's network takes, in which it draws a screen's first frame (the host holds them while
     * it starts a screen).
     */
    public void hold(boolean held) {
        synchronized (this) {
            mHeld = held;
            notifyAll();
        }
    }

    private synchronized void awaitRelease() {
        long end = System.currentTimeMillis() + 5000;
        while (mHeld && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Serves bytes at path (GET). */
    void serve(String path, byte[] bytes) {
        mFiles.put(path, bytes);
    }

    /** Stores the "tRsp" that later calls of servant/function are answered with. */
    public void store(String servant, String func, Object rsp) {
        mStored.put(key(servant, func), rsp);
    }

    /** Sets how the calls of servant/function are answered (a stored "tRsp" comes second). */
    public void reply(String servant, String func, Reply reply) {
        mReplies.put(key(servant, func), reply);
    }

    /** The "tRsp" stored for servant/function, null when none was. */
    Object stored(String servant, String func) {
        return mStored.get(key(servant, func));
    }

    /** The last packet sent to servant/function, null when none came. */
    public UniPacket sent(String servant, String func) {
        return mSent.get(key(servant, func));
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            // a file served at that path, an archive that the resource list names, else nothing
            boolean known = mFiles.containsKey(path) || path.startsWith("/dynres/") && path.endsWith(".zip");
            reply = mFiles.containsKey(path) ? mFiles.get(path) : known ? EMPTY_ZIP : new byte[0];
            exchange.sendResponseHeaders(known ? 200 : 404, "HEAD".equals(exchange.getRequestMethod()) || !known ? -1 : reply.length);
            if (known && !"HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
            return;
        }
        awaitRelease();
        try {
            UniPacket request = new UniPacket();
            request.decode(readAll(exchange.getRequestBody()));
            String key = key(request.getServantName(), request.getFuncName());
            mSent.put(key, request);
            System.out.println("[wup] " + key);
            UniPacket response = new UniPacket(true);
            response.setRequestId(request.getRequestId());
            response.setServantName(request.getServantName());
            response.setFuncName(request.getFuncName());
            response.setTafResultCode(0);
            // the result code travels under the "" key as well, where WupFunction reads it
            response.put("", 0);
            Reply builder = mReplies.get(key);
            Object rsp = builder != null ? builder.build(request) : null;
            if (rsp == null) {
                rsp = mStored.get(key);
            }
            if (rsp instanceof Refused) {
                response.put("", ((Refused) rsp).mCode);
            } else if (rsp != null) {
                response.put("tRsp", rsp);
            }
            reply = response.encode();
        } catch (RuntimeException e) {
            status = 400;
            reply = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /**
     * The resource list of the project and build that the request names: every module of each
     * group, with the address of its archive on this server and the archive's md5.
     */
    private Object dynamicResources(GetDynamicResourceReq req) {
        String base = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/dynres/";
        Map<String, Object> info = new HashMap<>();
        info.put("versionCode", req.lBuildNum);
        info.put("groupList", DYNAMIC_RES_GROUPS);
        Map<String, Object> groups = new HashMap<>();
        for (String group : DYNAMIC_RES_GROUPS) {
            List<Map<String, Object>> zips = new ArrayList<>();
            for (DynamicResModuleTag tag : DynamicResModuleTag.values()) {
                String zipName = req.sProjectCode + "_" + tag.name() + "_" + group + ".zip";
                Map<String, Object> zip = new HashMap<>();
                zip.put("businessId", tag.name());
                zip.put("url", base + zipName);
                zip.put("zipName", zipName);
                zip.put("zipMd5", md5(EMPTY_ZIP));
                zip.put("ItemExtraInfo", new HashMap<String, String>());
                zips.add(zip);
            }
            Map<String, Object> detail = new HashMap<>();
            detail.put("groupZipList", zips);
            groups.put(group, detail);
        }
        info.put("groupDetailMap", groups);
        return new GetDynamicResourceRsp(new Gson().toJson(info), "");
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = new WupStandIn().start(WupHelper.getWupAddress());
        System.out.println("wup stand-in on 127.0.0.1:" + port);
    }
}
