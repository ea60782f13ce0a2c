/*
 * Holds the app's shared state as static observable properties: login and account data, profile
 * fields, channel and microphone state, server-config switches and link or cover sizes. Many
 * properties are paired with a string mark constant passed as their second constructor argument.
 * The channel ids are AdapterProperty instances that read the live session from IProtoMgr on every
 * get instead of storing a value. Several fields are the very same objects held by other config
 * classes, so both names see one value. The static initializer calls getString on
 * BaseApp.gContext, so that context must be set before this class is first touched.
 */
package com.duowan.live.one.module.yysdk;

import android.graphics.Bitmap;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.ListProperty;
import com.duowan.auk.asignal.MapProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.bind.DependencyProperty;
import com.duowan.auk.preference.JsonPreference;
import com.duowan.live.one.R;
import com.duowan.live.one.module.cover.model.CoverInfo;
import com.dallevex.component.login.Account;
import com.duowan.live.one.module.yysdk.user.model.LoginInfo;
import com.dallevex.component.user.api.data.UserInfo;
import com.yyproto.outlet.IProtoMgr;

import java.util.HashMap;

public class Properties {
    /**
     * Resolved from string resources when the class loads; it also becomes the initial
     * speakerName.
     */
    public static final String DEFAULT_PRESENTER_NAME = BaseApp.gContext.getString(R.string.default_presenter_name);
    private static final String DEFAULT_CHANNEL_NAME = BaseApp.gContext.getString(R.string.default_channel_name);
    public static final int DEFAULT_PRESENTER_UID = 0;
    /**
     * Used as the initial value of speakerPortrait.
     */
    public static final String DEFAULT_PORTRAIT = "kiwi_default";

    /**
     * 5 * 60 * 1000 = 300000 ms; used as the default of faceuMaxTime.
     */
    public static final int FIVE_MINUTES = 5 * 60 * 1000;

    /**
     * 消息推送开关
     */
    public static final Property<Boolean> enablePushSwitch = new Property<>(true);

    /**
     * Starts with a fresh Account rather than null, so get() returns an object before any login.
     */
    public static Property<Account> account = new Property<>(new Account());

    public static Property<Long> loginUid = new Property<>(0L);

    public static final String MarkCoverInfoProperty = "coverInfoProperty";
    /**
     * Starts null; readers must handle no cover being set yet.
     */
    public static final Property<CoverInfo> coverInfoProperty = new Property<>(null, MarkCoverInfoProperty);
    public static final String MarkCoverBitmap = "coverBitmap";
    public static final Property<Bitmap> coverBitmap = new Property<>(null, MarkCoverBitmap);

    public static final String MarkLoginInfo = "yyLoginInfo";
    /**
     * 登录相关配置
     */
    public static final JsonPreference<LoginInfo> loginInfo = new JsonPreference<LoginInfo>(null, MarkLoginInfo) {};
    public static final String MarkLoginState = "yyLoginState";
    /**
     * Starts at NoLogin; the enum also has Logining and LoggedIn.
     */
    public static final Property<LoginState> loginState = new Property<>(LoginState.NoLogin, MarkLoginState);
    public static final String MarkUid = "yyUid";
    public static final Property<Long> uid = new Property<>(0L, MarkUid);
    public static final String MarkLastLoginUid = "LastLoginUid";
    public static final Property<Long> lastLoginUid = new Property<>(0L, MarkLastLoginUid);
    /**
     * Has no mark, unlike the other login fields around it, and starts null.
     */
    public static final Property<byte[]> cookie = new Property<>(null);
    public static final String MarkPassport = "yyPassport";
    public static final Property<String> passport = new Property<>("", MarkPassport);
    public static final String MarkYY = "yyYY";
    public static final Property<Long> yy = new Property<>(0L, MarkYY);

    public static final String MarkNickName = "yyNickName";
    public static final Property<String> nickName = new Property<>("", MarkNickName);
    public static final String MarkRoomId = "huyaRoomId";
    public static final Property<Integer> roomId = new Property<>(0, MarkRoomId);
    public static final String MarkSignature = "yySignature";
    public static final Property<String> signature = new Property<>("", MarkSignature);
    public static final String MarkGender = "gender";
    /**
     * Starts null, so no gender is assumed until one is set.
     */
    public static final Property<UserInfo.Gender> gender = new Property<>(null, MarkGender);
    public static final Property<String> avatarUrl = new Property<>("");
    /** The push uris whose missed messages are pulled after a reconnect, "uri|uri|..." (server config). */
    public static final Property<String> careHistoryMsgUri = new Property<>("");
    public static final String MarkPortrait = "yyPortrait";
    public static final Property<Bitmap> portrait = new Property<>(null, MarkPortrait);
    public static final String MarkAvatar = "yyAvatar";
    public static final Property<Bitmap> avatar = new Property<>(null, MarkAvatar);
    /**
     * The temp bitmaps have no mark and start null.
     */
    public static final Property<Bitmap> portraitTemp = new Property<>(null);
    public static final Property<Bitmap> avatarTemp = new Property<>(null);
    public static final String MarkVerifyAPresenterInfo = "yyVerifyAPresenterInfo";
    // the presenter's verification, as VerifyService keeps it (the same mark)
    public static Property<Boolean> presentVerifyPresenterInfo = app.presenter2.PresenterConfig.presenterVerifyInfo;
    /**
     * Starts false and has no mark.
     */
    public static Property<Boolean> isForceVerify = new Property<>(false);

    /// 我的频道页的几个数据
    public static final String MarkNobleLevel = "nobleLevel";
    /**
     * Plain count for the own-channel page; the per-user noble level is kept separately in
     * vipBarList.
     */
    public static final Property<Integer> nobleLevel = new Property<>(0, MarkNobleLevel);

    public static final String MarkReceviedGifts = "receviedGifts";
    public static final Property<Integer> receviedGifts = new Property<>(0, MarkReceviedGifts);

    public static final String MarkSubscribesCount = "subscribesCount";
    public static final Property<Integer> subscribesCount = new Property<>(0, MarkSubscribesCount);

    /**
     * uid - UserInfo 映射
     */
    public static final String MarkUserInfoMap = "yyUserInfoMap";
    /**
     * Keyed by uid.
     */
    public static final MapProperty<Long, UserInfo> userInfoMap = new MapProperty<>(MarkUserInfoMap);

    /**
     * The mark strings are spelled exactly as shown; the keys depend on these exact spellings, so
     * changing one gives a different key.
     */
    public static final String MarkTempPortrait = "yyTmepProtrait";
    public static final String MarkTempPortraitUrl = "yyTmepProtraitUrl";
    public static final String MarkTempNickName = "yyTempNickName";
    //修改资料头像（用户进行过修改，app杀死后还存在的头像）
    public static Property<Bitmap> tempPortrait = new Property<>(null, MarkTempPortrait);
    //修改资料头像url（用户进行过修改，app杀死后还存在的头像url）
    public static Property<String> tempPortraitUrl = new Property<>(null, MarkTempPortraitUrl);
    //修改资料昵称（用户进行过修改，app杀死后还存在的昵称）
    public static Property<String> tempNickName = new Property<>(null, MarkTempNickName);

    /**
     * 临时保存的最后一次登录信息
     */
    public static final String MarkLoginInfoOffNetwork = "yyLastLoginOffNetwork";
    /**
     * Uses the same anonymous-subclass form as loginInfo, with its own mark.
     */
    public static final JsonPreference<LoginInfo> lastLoginOffNetwork = new JsonPreference<LoginInfo>(null, MarkLoginInfoOffNetwork) {};


    // 我的频道列表
    public static final String MarkMyChannelList = "MyChannelList";
    /**
     * Seeded through getDefaultHashMap with the single entry -1 to -1, so the map is not empty at
     * start.
     */
    public static final MapProperty<Long, Long> myChannelList = new MapProperty<>(getDefaultHashMap(-1L, -1L), MarkMyChannelList);

    /** Badge logos by badge id, from the last badge config answer (LiveModule.onGetBadgeConfigInfo). */
    public static volatile java.util.Map<Long, String> pid2BadgeLogo = new HashMap<>();

    // 是否绑定过手机号
    public static final String MarkUidPhoneBind = "UidPhoneBind";
    public static final Property<Boolean> uidPhoneBind = new Property<>(false, MarkUidPhoneBind);

    //是否自动登陆
    public static final String MarkNeedAutoLogin = "needAutoLogin";
    public static final Property<Boolean> needAutoLogin = new Property<>(false, MarkNeedAutoLogin);
    //登录类型
    public static final String MarkLoginType = "loginType";
    /**
     * -1 is the initial value before any login type is set.
     */
    public static final Property<Integer> loginType = new Property<>(-1, MarkLoginType);
    /**
     * Link-kind codes: -1 audience audio, 0 audience video, 1 anchor video; videoLinkType starts
     * at 0, that is AUDIENCE_VIDEO_LINK.
     */
    public static final int AUDIENCE_AUDIO_LINK = -1;
    public static final int AUDIENCE_VIDEO_LINK = 0;
    public static final int ANCHOR_VIDEO_LINK = 1;
    /**
     * Default anchor-link size, 512 x 288; these seed the anchorLinkWidth and anchorLinkHeight
     * properties.
     */
    public static final int DEFAULT_LINK_WIDTH = 512;
    public static final int DEFAULT_LINK_HEIGHT = 288;

    /**
     * Read-only view whose subclasses compute the value on each get() instead of storing it.
     */
    public abstract static class AdapterProperty<T>{
        public abstract T get();
    }

    public enum LoginState {
        NoLogin, Logining, LoggedIn
    }

    /**
     * channelTopSid, channelSid and longChannelTopSid all return getSess().getSid(), so all three
     * always give the same value for the current session.
     */
    public static AdapterProperty<Long> channelTopSid = new AdapterProperty<Long>() {
        @Override
        public Long get() {
            return IProtoMgr.instance().getSess().getSid();
        }
    };

    public static AdapterProperty<Long> channelSid = new AdapterProperty<Long>() {
        @Override
        public Long get() {
            return IProtoMgr.instance().getSess().getSid();
        }
    };

    public static AdapterProperty<Long> longChannelTopSid = new AdapterProperty<Long>() {
        @Override
        public Long get() {
            return IProtoMgr.instance().getSess().getSid();
        }
    };

    /**
     * longChannelSubSid and channelSubSid both return getSess().getSubSid().
     */
    public static AdapterProperty<Long> longChannelSubSid = new AdapterProperty<Long>() {
        @Override
        public Long get() {
            return IProtoMgr.instance().getSess().getSubSid();
        }
    };

    public static AdapterProperty<Long> channelSubSid = new AdapterProperty<Long>() {
        @Override
        public Long get() {
            return IProtoMgr.instance().getSess().getSubSid();
        }
    };

    /**
     * Unlike the sid adapters, this is a stored value, starting at 0.
     */
    public static Property<Long> channelAsid = new Property<Long>(0L);
    public static Property<String> subChannelName = new Property<>(DEFAULT_CHANNEL_NAME);
    /**
     * -1 is the initial value before any count is set.
     */
    public static Property<Integer> channelOnlineCount = new Property<>(-1);

    /**
     * -1 is the initial value before any game id is set.
     */
    public static Property<Integer> channelGameId = new Property<>(-1);

    /**
     * 1 when the new channel-setting flow is on; the start tasks and the live screens read it.
     * Nothing in this build sets it, so it stays 0 and the old flow is used.
     */
    public static Property<Integer> isNewChannelSetting = new Property<>(0);

    /** The accompany skill the anchor picked last in this live; 0 (none) until one is picked. */
    public static Property<Integer> propertySkillId = new Property<>(0);

    /**
     * Stored copies of the channel ids, each starting at 0; these are separate from the
     * AdapterProperty values, which read the session directly.
     */
    public static Property<Long> channelSidNative = new Property<Long>(0L);
    public static Property<Long> channelSubSidNative = new Property<Long>(0L);
    public static Property<Long> channelJoinTimeMillis = new Property<Long>(0L);
    public static Property<Boolean> micDisable = new Property<>(false);
    public static Property<String> channelStyle = new Property<>("");
    public static Property<String> channelTemplate = new Property<String>("");

    public static final String MarkMicMute = "micMute";
    public static Property<Boolean> micMute = new Property<Boolean>(false, MarkMicMute);
    //主播信息
    public static Property<String> speakerName = new Property<String>(DEFAULT_PRESENTER_NAME);
    public static Property<String> speakerPortrait = new Property<String>(DEFAULT_PORTRAIT);
    public static Property<Long> speakerUid = new Property<Long>(0L);
    //账户余额
    public static Property<Double> balance = new Property<Double>(0.0);
    // 用户分组id
    public static Property<Long> userGroupId = new Property<Long>(0L);
    public static Property<Long> streamId = new Property<Long>(0L);

    public static Property<Boolean> showNewUpgradeDialog = new Property<>(false);
    public static Property<Boolean> showUpgradeDialog = new Property<Boolean>(false);

    public static final String MarkVerifyUrl = "verifyUrl";
    /**
     * The URL is picked once, at class load: the http form in a debuggable build and the https
     * form otherwise.
     */
    public static Property<String> verifyUrl = new Property<>(ArkValue.debuggable()?"http://hd.liveapp.example/auth_h5/newVersion6/index.html":"https://hd.liveapp.example/auth_h5/newVersion6/index.html");

    // 频道服务状态
    public static DependencyProperty<Integer> svcChannelState = new DependencyProperty<>(0);

    public static final String MarkVipBarList = "VipBarList";
    /**
     * Keyed by uid; nobleLevelByUid reads from it.
     */
    public final static MapProperty<Long, VipBarData> vipBarList = new MapProperty<Long, VipBarData>(MarkVipBarList);

    public static final String MarkNumberOfUnread = "NumberOfUnread";

    public static Property<Integer> numberOfUnread = new Property<>(0, MarkNumberOfUnread);

    public static Property<Boolean> stopLiveForCall = new Property<>(false);

    public static final String MarkEanbleLog = "enableLog";
    /**
     * The mark string is spelled exactly as shown.
     */
    public static final Property<Boolean> enableLog = new Property<>(false, MarkEanbleLog);

    public static final String MarkVideoLinkType = "videoLinkType";
    public static final Property<Integer> videoLinkType = new Property<>(0, MarkVideoLinkType);
    public static final String MarkEnableAnchorLink = "enableAnchorLink";
    public static final Property<Boolean> enableAnchorLink = new Property<>(false, MarkEnableAnchorLink);
    public static final String MarkEnableHuyaAnchorLink = "enableHuyaAnchorLink";
    public static final Property<Boolean> enableHuyaAnchorLink = new Property<>(false, MarkEnableHuyaAnchorLink);
    public static final String MarkAnchorLinkWidth = "anchorLinkWidth";
    /**
     * The stored width, which may be either side of the link; the anchorLinkWidth() method derives
     * the orientation-correct value from both properties.
     */
    public static Property<Integer> anchorLinkWidth = new Property<>(DEFAULT_LINK_WIDTH, MarkAnchorLinkWidth);
    public static final String MarkAnchorLinkHeight = "anchorLinkHeight";
    public static Property<Integer> anchorLinkHeight = new Property<>(DEFAULT_LINK_HEIGHT, MarkAnchorLinkHeight);

    public static final String MarkIsLandscape = "isLandscape";
    public static final Property<Boolean> isLandscape = new Property<>(false, MarkIsLandscape);

    public static final Property<Boolean> onlineServiceOpen = new Property<>(true);
    public static final Property<String> onlineServiceUrl = new Property<>("http://kf.liveapp.example/s/talkyd/app.html?product=APP_MOB&typeId=40");
    public static final Property<String> onlineJump = new Property<>("lgn.liveapp.example");

    public static final Property<String> recruitmenUrl = new Property<>("http://www.liveapp.example/tg/APP_zhaomu?plt=m");
    public static final Property<String> officialNewsUrl = new Property<>("http://www.liveapp.example/tg/APP_gonggao?plt=m");
    public static final Property<String> endRecommendUrl = new Property<>("http://www.liveapp.example/tg/ZSAPPEND_1?plt=m");


    public static final String MarkEnableUploadVideo = "enableUploadVideo";
    public static final Property<Boolean> enableUploadVideo = new Property<>(false, MarkEnableUploadVideo);

    public static final String MarkEnableShowRoomId = "enableShowRoomId";
    public static final Property<Boolean> enableShowRoomId = new Property<>(false, MarkEnableShowRoomId);

    public static final String MarkEnableLanleVia = "enableLanleVia";
    public static final Property<Boolean> enableLanleVia = new Property<>(true, MarkEnableLanleVia);
    public static final String MarkEnableActiveCenter = "enableActiveCenter";
    public static final Property<Boolean> enableActiveCenter = new Property<>(true, MarkEnableActiveCenter);

    public static final Property<Boolean> enableSdk = new Property<>(false);
    public static final Property<Boolean> enableGuess = new Property<>(false);
    public static final Property<Boolean> enableFaceActivity = new Property<>(false);


    public static final Property<Boolean> enableLocation = new Property<>(false);
    public static final Property<Integer> locationPerDay = new Property<>(1);
    public static final Property<String> locationTipText = new Property<>("");

    public static final Property<Boolean> eanbleQRScanLogin = new Property<>(false);

    public static final Property<Boolean> enableFaceDetect = new Property<>(false);

    /**
     * Default of 400 ms.
     */
    public static final Property<Integer> musicDelayMs = new Property<>(400);

    //支付宝认证开关
    public static final Property<Boolean> alipayCertification = new Property<>(false);

    //背景虚化弹框开关
    public static final Property<Boolean> enableBlurDialog = new Property<>(false);

    /**
     * Defaults to FIVE_MINUTES, 300000 ms.
     */
    public static final Property<Integer> faceuMaxTime = new Property<>(FIVE_MINUTES);

    public static final Property<Boolean> enableNewGiftStream = new Property<>(false);

    public static final Property<Boolean> enableMakeup = new Property<>(false);

    public static final Property<Boolean> enableTelecomSpeedup = new Property<>(false);

    public static final Property<Boolean> enableFansH5 = new Property<>(false);

    public static final Property<Boolean> isLinkLandscape = new Property<Boolean>(true);

    public static final Property<Boolean> enableOldBeauty = new Property<>(false);

    public static final Property<Boolean> enableHitCall = new Property<>(false);

    public static final Property<Boolean> enableHitCallPlay = new Property<>(false);

    public static final Property<Boolean> enableSydaLin = new Property<>(true);

    public static final Property<Boolean> enableDynamicBitrate = new Property<>(false);

    /**
     * Link bitrate defaults: minimum 300, real 500, maximum 500, so the real rate starts at the
     * maximum.
     */
    public static final int DEFAULT_HUYA_LINK_MIN_BITRATE = 300;
    public static final int DEFAULT_HUYA_LINK_REAL_BITRATE = 500;
    public static final int DEFAULT_HUYA_LINK_MAX_BITRATE = 500;
    public static final Property<Integer> huyaLinkMinBitrate = new Property<>(DEFAULT_HUYA_LINK_MIN_BITRATE);
    public static final Property<Integer> huyaLinkRealBitrate = new Property<>(DEFAULT_HUYA_LINK_REAL_BITRATE);
    public static final Property<Integer> huyaLinkMaxBitrate = new Property<>(DEFAULT_HUYA_LINK_MAX_BITRATE);

    public static final Property<Boolean> enableExposureCompensation = new Property<>(false);
    public static final Property<Boolean> enableTouchFocus = new Property<>(false);

    /**
     * Default cover size 1280 x 720, used to seed coverWidth and coverHeight.
     */
    public static final int DEFAULT_COVER_WIDTH = 1280;
    public static final int DEFAULT_COVER_HEIGHT = 720;
    public static final Property<Integer> coverWidth = new Property<>(DEFAULT_COVER_WIDTH);
    public static final Property<Integer> coverHeight = new Property<>(DEFAULT_COVER_HEIGHT);

    //TAF拉流
    public static final Property<Boolean> enableTafVp = new Property<>(true);

    //裁剪封面
    public static final Property<Boolean> enableNewCropCover = new Property<>(true);

    public static final Property<Boolean> enableH265 = new Property<>(false);
    public static final Property<String> shareContent = new Property<>("我在直播间开播啦，还不快来前排占座！");
    //连麦
    public static final Property<Boolean> isHyMic = new Property<>(true);

    /**
     * Looks up vipBarList by uid and returns 0 when the uid has no entry, so callers never see
     * null.
     */
    public static int nobleLevelByUid(final long uid) {
        final VipBarData data = Properties.vipBarList.get(uid);
        return data != null ? data.nobleLevel : 0;
    }

    /**
     * In landscape returns the larger stored side, in portrait the smaller. With 512 and 288 this
     * gives 512 in landscape and 288 in portrait, whichever property holds which number.
     */
    public static int anchorLinkWidth() {
        return Properties.isLandscape.get() ?
                Math.max(anchorLinkWidth.get(), anchorLinkHeight.get())
                : Math.min(anchorLinkWidth.get(), anchorLinkHeight.get())
                ;
    }

    /**
     * Mirror of anchorLinkWidth(): the smaller side in landscape, the larger in portrait, so 512
     * and 288 give 288 x 512 in portrait.
     */
    public static int anchorLinkHeight() {
        return Properties.isLandscape.get() ?
                Math.min(anchorLinkWidth.get(), anchorLinkHeight.get())
                : Math.max(anchorLinkWidth.get(), anchorLinkHeight.get())
                ;
    }

    /**
     * Upload size is the orientation-adjusted anchor link size.
     */
    public static int linkUploadWidth() {
        return anchorLinkWidth();
    }

    public static int linkUploadHeight() {
        return anchorLinkHeight();
    }

    /**
     * The per-uid entry stored in vipBarList.
     */
    public static class VipBarData {
        public int nobleLevel;

        public VipBarData(int nobleLevel) {
            this.nobleLevel = nobleLevel;
        }
    }

    public static final Property<String> cookieUrl = new Property<>("http://hd.liveapp.example/lgnAuto/index.html");
    public static final Property<Boolean> isCookieSet = new Property<>(false);
    public static final Property<Boolean> imEnable = new Property<>(false);
    public static final Property<Boolean> enableHuyaAudioLink = new Property<>(false);
    public static final Property<Boolean> enableLinkSync = new Property<>(false);

    public static final Property<Boolean> isFullScreenPhone = new Property<>(false);
    public static final Property<Boolean> enableGiftVote = new Property<>(false);
    /**
     * A pipe-separated list of three values.
     */
    public static final Property<String> giftVoteTime = new Property<>("2|5|10");

    public static Property<String> huyaAccountUpgradeTips = new Property<>(null);
    public static final Property<Boolean> enableFacePk = new Property<>(false);
    public static final Property<Boolean> openFacePk = new Property<>(false);

    public static final String MarkShareInfoMap = "shareInfoMap";
    /**
     * Keyed by an Integer.
     */
    public static final MapProperty<Integer, LiveShareInfo> shareInfoMap = new MapProperty<>(MarkShareInfoMap);

    /**
     * Builds a one-entry map; myChannelList uses it to start with its seed entry.
     */
    private static <K, V> HashMap<K, V> getDefaultHashMap(K key, V value) {
        HashMap<K, V> hashMap = new HashMap<>();
        hashMap.put(key, value);
        return hashMap;
    }

    // pc连麦开关
    public static final Property<Boolean> enablePcLink = new Property<>(true);

    public static final ListProperty<Integer> pcLinkGameIds = new ListProperty<Integer>();

    public static final Property<String> pcLinkTip = new Property<>("");

    public final static Property<Integer> presenterLevel = new Property<>(0);

    public final static Property<Boolean> mHistoryUrlEnable = new Property<>(false);//开播记录地址的开关

    /**
     * The URL is chosen by ArkValue.debuggable() once, at class load.
     */
    public final static Property<String> liveHistoryUrl = new Property<>(ArkValue.debuggable()?"http://test.hd.liveapp.example/h5/latest_open_live_data/index.html":"https://hd.liveapp.example/h5/latest_open_live_data/index.html");

    /**
     * Carries a %d placeholder for the uid, so it must be formatted with a number before use.
     */
    public final static Property<String> liveInfoUrl = new Property<>(ArkValue.debuggable()?"http://test.hd.liveapp.example/h5/latest_open_live_data/detail.html?uid=%d":"https://hd.liveapp.example/h5/latest_open_live_data/detail.html?uid=%d");

    public final static Property<Boolean> enableLinkHighAudio = new Property<>(false);//连麦高音质开关

    public final static Property<Boolean> enableUploadSpeed = new Property<>(true);//上传速度显示开关

    public final static Property<Boolean> openStarShowPk = new Property<>(false);//星娱pk开关

    public final static Property<Boolean> disableGiftCD = new Property<>(false);//礼物消息冷却关闭开关

    /**
     * Star-show PK link sizes (width|height from the server config, these defaults otherwise), the
     * peer kind the link is sized for (1 PC or landscape, 2 phone portrait), whether this anchor
     * sent the invite, and the encode size picked from them.
     */
    public final static Property<Integer> starShowPhoneLinkWidth = new Property<>(352);
    /**
     * Default sizes: phone 352 x 640, low PC 320 x 352, high PC 480 x 544.
     */
    public final static Property<Integer> starShowPhoneLinkHeight = new Property<>(640);
    public final static Property<Integer> starShowPCLowLinkWidth = new Property<>(320);
    public final static Property<Integer> starShowPCLowLinkHeight = new Property<>(352);
    public final static Property<Integer> starShowPCHighLinkWidth = new Property<>(480);
    public final static Property<Integer> starShowPCHighLinkHeight = new Property<>(544);
    /**
     * Starts at 0.
     */
    public final static Property<Integer> sytaToEncodeSize = new Property<>(0);
    public final static Property<Boolean> starShowLinkIsOwnerInvite = new Property<>(false);
    /**
     * Default encode size 704 x 640 until a size is picked.
     */
    public final static Property<Integer> starShowEncodeWidth = new Property<>(704);
    public final static Property<Integer> starShowEncodeHeight = new Property<>(640);

    /**
     * Star-show PK switches from the presenter config and the PK flow: whether star-show PK and
     * the PK entrance are offered, whether the beauty test settings show, whether this side is
     * ready in a running PK, and the stream name of the current link.
     */
    public final static Property<Boolean> enableStarShowPk = new Property<>(false);
    public final static Property<Boolean> enablePKEntrance = new Property<>(false);
    public final static Property<Boolean> openBeautyTestSetting = new Property<>(false);
    public final static Property<Boolean> starShowPkReadyStatus = new Property<>(false);
    public final static Property<String> linkStreamName = new Property<>("");

    /** The same flag as LiveProperties.isLivePreviewMode, under the name the older screens use. */
    public final static Property<Boolean> isLivePreviewMode = com.dallevex.liveconfig.api.LiveProperties.isLivePreviewMode;

    /* The presenter's server config flags of the newer config classes, under the names the older screens use. */
    public final static Property<Boolean> encryptionPower = com.dallevex.liveconfig.api.LiveProperties.encryptionPower;
    /**
     * The same Property objects as in the config classes, so a write through either name is seen
     * through the other.
     */
    public final static Property<Boolean> enableX86Device = app.config6.AppConfig.enableX86Device;
    public final static Property<Long> defaultLiveTypeId = app.config6.AppConfig.defaultLiveTypeId;
    public final static Property<Boolean> enablePhoneCamera = app.qrscan.QrScanConfig.enablePhoneCamera;
    /** When the current live was started (ms), for the reports. */
    public final static Property<Long> liveStartTime = app.norbeza.LiveConfig.liveStartTime;
    /** Whether the microphone is tried before going live on Xiaomi phones (server config, on by default). */
    public final static Property<Boolean> checkAudioPermission = new Property<>(true);
    /**
     * Off by default and not paired with a mark.
     */
    public final static Property<Boolean> enableNewOnlineServer = new Property<>(false);
    /** Whether a voice-chat seat can be handed over to another room (server config, off by default). */
    public final static Property<Boolean> enableVoiceChatTransferRoom = new Property<>(false);
    /** The virtual model's placement matrix (server config), shared with the newer virtual screens. */
    public final static Property<String> virtualMatrixConfig = com.duowan.live.virtual.VirtualProperties.virtualMatrixConfig;
}
