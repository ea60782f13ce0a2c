/*
 * Holds a flat set of String constants that name reporting events. Most values are slash-separated
 * paths whose first segment is the kind of event, such as Click, Status or PageView. Many keys are
 * paired with a field of the same name plus Desc, which holds a Chinese label following the same
 * path. The interface declares no methods and shares no state, and every field is implicitly
 * public static final, so code can write ReportConst.X or implement the interface to use the names
 * unqualified. All initializers are constant expressions, so classes that read these fields get
 * the string values inlined; changing a value means rebuilding those classes as well.
 */
package com.duowan.live.one.module.report;

/**
 * Serves only as a namespace for constants. Implementing it adds no methods to write, only
 * unqualified access to the names, which can then shadow or clash with same-named fields in the
 * implementing class.
 */
public interface ReportConst {

    /**
     * These login, registration and reset keys are plain slash paths with no Desc partner, so this
     * interface holds no label for them. Their first segments vary between Status/, ClickedNum/
     * and Click/.
     */
    String NEW_STATUS_LOGIN_RESULT = "Status/Login/Huya";
    String NEW_STATUS_LOGIN_USER = "Status/LoginUsers";
    String NEW_STATUS_REGISTER_RESULT = "Status/PhoneRegister";
    String NEW_STATUS_RESET_RESULT = "Status/FindPassword";
    String NEW_CLICK_LOGIN = "ClickedNum/Login";
    String NEW_CLICK_REGISTER = "ClickedNum/PhoneRegister";
    /**
     * Uses the Click/ prefix where its neighbours use ClickedNum/, so matching by prefix has to
     * handle both forms.
     */
    String NEW_CLICK_RESET = "Click/ForgetPassword";
    /**
     * Unlike the paths above, this value is a lower-case snake_case word, as are the register_,
     * reset_ and dialog_ keys below. String equality is case-sensitive, so callers must pass these
     * exact lower-case forms.
     */
    String LOGIN_CLICK_BTN = "login_click_btn";

    //注册统计
    String REGISTER_ENTRY = "register_entry";
    /**
     * Registration steps, from getting a code to success or failure, plus showing and hiding the
     * password. Each value here is its constant name in lower case; for example, REGISTER_GET_CODE
     * holds "register_get_code" and REGISTER_HIDE_PWD holds "register_hide_pwd".
     */
    String REGISTER_GET_CODE = "register_get_code";
    String REGISTER_CLICK_DONE = "register_click_done";
    String REGISTER_SUCCEED = "register_succeed";
    String REGISTER_FAIL = "register_fail";
    String REGISTER_RESEND_CODE = "register_resend_code";
    String REGISTER_SHOW_PWD = "register_show_pwd";
    String REGISTER_HIDE_PWD = "register_hide_pwd";
    //修改密码统计
    String RESET_PWD_ENTRY = "reset_pwd_entry";
    /**
     * Password-reset steps mirror the registration block. The same rule holds: each value is the
     * lower-case form of its name, for example RESET_PWD_SUCCEED is "reset_pwd_succeed".
     */
    String RESET_GET_CODE = "reset_get_code";
    String RESET_CLICK_DONE = "reset_click_done";
    String RESET_PWD_SUCCEED = "reset_pwd_succeed";
    String RESET_PWD_FAIL = "reset_pwd_fail";
    String RESET_RESEND_CODE = "reset_resend_code";
    String RESET_SHOW_PWD = "reset_show_pwd";
    String RESET_HIDE_PWD = "reset_hide_pwd";
    /**
     * These two keys are the choices of a dialog: go to the forgotten-password flow or go to
     * login. They follow the same lower-case naming rule.
     */
    String DIALOG_FORGET_PWD = "dialog_forget_pwd";
    String DIALOG_GO_LOGIN = "dialog_go_login";

    // 业务
    String HomePageButton = "Click/Live/Back";
    String HomePageButtonDesc = "点击/结束页/返回首页";
    String ClickSetttingPersonal = "Click/Setting/Personal";
    String ClickSetttingPersonalDesc = "点击/配置页/个人中心（图标）";
    String FeedbackButton = "Click/Live/Feedback";
    String FeedbackButtonDesc = "点击/直播间/反馈";
    String GiftButton = "Click/Live/GiftList";
    String GiftButtonDesc = "点击/直播间/礼物";
    /**
     * DialogueButton, AddToButton, CoverClick and FeedBackClick have no Desc field, so the
     * key-plus-Desc pairing does not hold for every key.
     */
    String DialogueButton = "Click/Live/Dialogue";
    String PlayButton = "Click/Setting/Play";
    String PlayButtonDesc = "点击/配置页/开播";
    String AddToButton = "Click/Setting/AddLive";
    String CoverClick = "Click/Personal/Cover";
    String FeedBackClick = "Click/Personal/Feedback";
    /**
     * Share and setup buttons in the live room. The Desc labels read click / live room / share and
     * click / live room / settings.
     */
    String LiveShare = "Click/Live/Share";
    String LiveShareDesc = "点击/直播间/分享";
    String LiveSetup = "Click/Live/Setup";
    String LiveSetupDesc = "点击/直播间/设置";

    /**
     * Chat-detail More-menu actions in the message centre: adding the other party to the
     * blacklist, and do-not-disturb. Their paths have five segments, the deepest in this part of
     * the file.
     */
    String MoreDefriend = "Click/NoticeCenter/Chat/More/Defriend";
    String MoreDefriendDesc = "点击/消息中心/聊天详情/更多/加入黑名单";
    String MoreSilent = "Click/NoticeCenter/Chat/More/Silent";
    String MoreSilentDesc = "点击/消息中心/聊天详情/更多/消息免打扰";

    // 直播
    String Camera = "Click/Live/Camera";
    String CameraDesc = "点击/直播间/摄像头";
    String Filter = "Click/Live/Filter";
    String FilterDesc = "点击/直播间/美颜";
    String Flashlight = "Click/Live/Flashlight";
    String BitRate = "Click/Live/BitRate";
    String BitRateDesc = "点击/直播间/码率";
    String Encode = "Click/Setting/Encode";
    String Direction = "Click/Setting/Direction";
    String Tag = "Click/Live/Tag";
    String TagDesc = "点击/配置页/标签";
    /**
     * On and off are separate constants rather than one key plus a state value, so the state is
     * carried in the key string itself; the favour (like) toggles below follow the same split.
     */
    String LiveFlashlightOn = "Click/Live/FlashlightOn";
    String LiveFlashlightOnDesc = "点击/直播间/打开手电筒";
    String LiveFlashlightOff = "Click/Live/FlashlightOff";
    String LiveFlashlightOffDesc = "点击/直播间/关闭手电筒";
    String LiveFavorOn = "Click/Live/FavorOn";
    String LiveFavorOnDesc = "点击/直播间/打开点赞";
    String LiveFavorOff = "Click/Live/FavorOff";
    String LiveFavorOffDesc = "点击/直播间/关闭点赞";
    /**
     * Scan-a-code button on the configuration page; 扫一扫 in the label means scan.
     */
    String ClickSettingQrcode = "Click/Setting/Qrcode";
    String ClickSettingQrcodeDesc = "点击/配置页/扫一扫";

    String ClickLivingTip = "Click/QRScan/LivingTpi";
    /**
     * Co-streaming (连麦) keys come as a Click key plus Status success and fail keys for each mode.
     * For example, LiveVoiceLink sits beside LiveVoiceLinkSuccess and LiveVoiceLinkFail, and the
     * outcome keys begin with Status/ rather than Click/.
     */
    String LiveLink = "Click/Live/Connect";
    String LiveLinkDesc = "点击/直播间/连麦ICON";
    String LiveLinkSearch = "Click/Live/Connect/Search";
    String LiveLinkSearchDesc = "点击/直播间/连麦贵宾席搜索";
    /**
     * These two VoiceSytaTo search keys have no Desc partner.
     */
    String LiveVoiceSytatoSearchVIP = "Click/Live/VoiceSytaTo/SearchVIP";
    String LiveVoiceSytatoSearchNow = "Click/Live/VoiceSytaTo/SearchNow";
    String LiveVoiceLink = "Click/Live/Connect/Voice";
    String LiveVoiceLinkDesc = "点击/直播间/语音连麦";
    String LiveVoiceLinkSuccess = "Status/Live/VoiceConnect/Success";
    String LiveVoiceLinkSuccessDesc = "状态/直播间/连麦成功（语音）";
    String LiveVoiceLinkFail = "Status/Live/VoiceConnect/Fail";
    String LiveVoiceLinkFailDesc = "状态/直播间/连麦失败（语音）";
    String LiveVideoLink = "Click/Live/Connect/Video";
    String LiveVideoLinkDesc = "点击/直播间/视频连麦";
    String LiveVideoLinkSuccess = "Status/Live/VideoConnect/Success";
    String LiveVideoLinkSuccessDesc = "状态/直播间/连麦成功（视频）";
    String LiveVideoLinkFail = "Status/Live/VideoConnect/Fail";
    String LiveVideoLinkFailDesc = "状态/直播间/连麦失败（视频）";
    /**
     * Landscape and Portrait are bare lower-case words, not paths, with no Desc partner. Their
     * values are the two screen-orientation words.
     */
    String Landscape = "landscape";
    String Portrait = "portrait";
    //开播结果统计
    String LiveFail = "Status/Live2/Fail";
    String LiveFailDesc = "状态/直播间/失败";
    //直播节选
    String ClickliveExcerpt = "click/liveExcerpt";
    String ClickliveExcerptDesc = "点击/直播节选";
    String clickLiveExcerptEdit = "click/liveExcerpt/edit";
    String clickLiveExcerptEditDesc = "点击/直播节选/编辑";
    String ClickUpload = "click/Upload";
    String ClickUploadDesc = "点击/上传";
    String ClickLocalUpload = "click/Local_upload";
    String ClickLocalUploadDesc = "点击/本地上传";
    String clickedit = "click/edit";
    String clickeditDesc = "点击/编辑";
    String ClickPublished = "click/Published";
    String ClickPublishedDesc = "点击/已发布";
    String clickPublishedmore = "click/Published/more";
    String clickPublishedmoreDesc = "点击/已发布/更多";
    // 消息
    String NoticeCenteContactsr = "Click/NoticeCenter/Contacts";
    String NoticeCenteContactsrDesc = "点击/消息中心/联系人按钮";
    String NoticeCenteInteraction = "Click/NoticeCenter/Interaction";
    String NoticeCenteInteractionDesc = "点击/消息中心/互动通知";
    String NoticeCenteInteractionComment = "Click/NoticeCenter/Interaction/Comment";
    String NoticeCenteInteractionCommentDesc = "点击/消息中心/互动通知/评论tab";
    String NoticeCenteOfficial = "Click/NoticeCenter/Official";
    String NoticeCenteOfficialDesc = "点击/消息中心/虎牙官方";
    String NoticeCenterDelete = "Click/NoticeCenter/Delete";
    String NoticeCenterDeleteDesc = "点击/消息中心/删除某个对话";
    String NoticeCenterStranger = "Click/ NoticeCenter/Stranger";
    String NoticeCenterStrangerDesc = "点击/消息中心/陌生人消息";
    String NoticeCenterSystem = "Click/NoticeCenter/System";
    String NoticeCenterSystemDesc = "点击/消息中心/系统通知";
    String NoticeCenterUserList = "SClick/NoticeCenter/UserList";
    String NoticeCenterUserListDesc = "点击/消息中心/列表用户";

    /**
     * Live2 keys carry 直播间新版, the newer live room, in their labels and form a separate path family
     * from the Live/ keys above. Turning video calls on and off uses two keys.
     */
    String ClickLive2VideoCallOff = "Click/Live2/VideoCallOff";
    String ClickLive2VideoCallOffDesc = "点击/直播间新版/关闭连麦";
    String ClickLive2VideoCallOn = "Click/Live2/VideoCallOn";
    String ClickLive2VideoCallOnDesc = "点击/直播间新版/打开连麦";

    String ClickLive2LivePoint = "Click/Live2/LivePoint";            //点击/直播/节选
    String ClickLive2LivePointDesc = "点击/直播/节选";
    String ClickLive2recommendtop = "Click/Live2/recommendtop";            //点击/直播间/看官推荐排行
    String ClickLive2recommendtopDesc = "点击/直播间/看官推荐排行";

    /**
     * The Personal history key's label reads click / mine / recent broadcasts.
     */
    String ClickPersonalHistory = "Click/Personal/History";
    String ClickPersonalHistoryDesc = "点击/我的/最近直播";
    /**
     * Each share target on the end page has three keys under Click/End/: the click, a Fail outcome
     * and a Success outcome, for example ClickEndShareQQ, ClickEndShareQQFail and
     * ClickEndShareQQSuccess. The targets are WeChat, WeChat Moments (Circle), QQ, Qzone and
     * Weibo.
     */
    String ClickEndShareWeChat = "Click/End/ShareWeChat";
    String ClickEndShareWeChatDesc = "点击/结束页/分享微信";
    String ClickEndShareWeChatFail = "Click/End/ShareWeChatFails";
    String ClickEndShareWeChatFailDesc = "点击/结束页/分享微信失败";
    String ClickEndShareWeChatSuccess = "Click/End/ShareWeChatSuccess";
    String ClickEndShareWeChatSuccessDesc = "点击/结束页/分享微信成功";
    String ClickEndShareWeChatCircle = "Click/End/ShareWeChatCircle";
    String ClickEndShareWeChatCircleDesc = "点击/结束页/分享微信朋友圈";
    String ClickEndShareWeChatCircleFail = "Click/End/ShareWeChatCircleFail";
    String ClickEndShareWeChatCircleFailDesc = "点击/结束页/分享微信朋友圈失败";
    String ClickEndShareWeChatCircleSuccess = "Click/End/ShareWeChatCircleSuccess";
    String ClickEndShareWeChatCircleSuccessDesc = "点击/结束页/分享微信朋友圈成功";
    String ClickEndShareQQ = "Click/End/ShareQQ";
    String ClickEndShareQQDesc = "点击/结束页/分享QQ";
    String ClickEndShareQQFail = "Click/End/ShareQQFail";
    String ClickEndShareQQFailDesc = "点击/结束页/分享QQ失败";
    String ClickEndShareQQSuccess = "Click/End/ShareQQSuccess";
    String ClickEndShareQQSuccessDesc = "点击/结束页/分享QQ成功";
    String ClickEndShareQzone = "Click/End/ShareQzone";
    String ClickEndShareQzoneDesc = "点击/结束页/分享QQ空间";
    String ClickEndShareQzoneFail = "Click/End/ShareQzoneFail";
    String ClickEndShareQzoneFailDesc = "点击/结束页/分享QQ空间失败";
    String ClickEndShareQzoneSuccess = "Click/End/ShareQzoneSuccess";
    String ClickEndShareQzoneSuccessDesc = "点击/结束页/分享QQ空间成功";
    String ClickEndShareWeibo = "Click/End/ShareWeibo";
    String ClickEndShareWeiboDesc = "点击/结束页/分享微博";
    String ClickEndShareWeiboFail = "Click/End/ShareWeiboFail";
    String ClickEndShareWeiboFailDesc = "点击/结束页/分享微博失败";
    String ClickEndShareWeiboSuccess = "Click/End/ShareWeiboSuccess";
    String ClickEndShareWeiboSuccessDesc = "点击/结束页/分享微博成功";
    /**
     * The end-page hint (提示语) key.
     */
    String ClickEndhint = "Click/End/hint";
    String ClickEndhintDesc = "点击/结束页/提示语";

    /**
     * These keys live under Click/Live/ rather than Click/End/. ClickLiveEndShareQQ is therefore a
     * different string from ClickEndShareQQ, even though both concern sharing at the end of a
     * broadcast.
     */
    String ClickLiveEndShareQQ = "Click/Live/EndShareQQ";
    String ClickLiveEndShareQQDesc = "点击/结束直播/分享QQ";
    String ClickLiveEndNotice = "Click/Live/EndNotice";
    String ClickLiveEndNoticeDesc = "点击/结束页/编辑公告";
    String EndShare = "Click/Live/EndShare";
    String EndShareDesc = "点击/结束页/分享";

    /**
     * Preview-page sharing repeats the click / Fail / Success triple under Click/Preview/ for the
     * same five targets, and ClickPreviewShare adds a general share-to-friends entry.
     */
    String ClickPreviewShare = "Click/Preview/Share";
    String ClickPreviewShareDesc = "点击/预览页/分享给好友";
    String ClickPreviewShareWeChat = "Click/Preview/ShareWeChat";
    String ClickPreviewShareWeChatDesc = "点击/预览页/分享微信";
    String ClickPreviewShareWeChatFail = "Click/Preview/ShareWeChatFail";
    String ClickPreviewShareWeChatFailDesc = "点击/预览页/分享微信失败";
    String ClickPreviewShareWeChatSuccess = "Click/Preview/ShareWeChatSuccess";
    String ClickPreviewShareWeChatSuccessDesc = "点击/预览页/分享微信成功";
    String ClickPreviewShareWeChatCircle = "Click/Preview/ShareWeChatCircle";
    String ClickPreviewShareWeChatCircleDesc = "点击/预览页/分享微信朋友圈";
    String ClickPreviewShareWeChatCircleFail = "Click/Preview/ShareWeChatCircleFail";
    String ClickPreviewShareWeChatCircleFailDesc = "点击/预览页/分享微信朋友圈失败";
    String ClickPreviewShareWeChatCircleSuccess = "Click/Preview/ShareWeChatCircleSuccess";
    String ClickPreviewShareWeChatCircleSuccessDesc = "点击/预览页/分享微信朋友圈成功";
    String ClickPreviewShareQQ = "Click/Preview/ShareQQ";
    String ClickPreviewShareQQDesc = "点击/预览页/分享QQ";
    String ClickPreviewShareQQFail = "Click/Preview/ShareQQFail";
    String ClickPreviewShareQQFailDesc = "点击/预览页/分享QQ失败";
    String ClickPreviewShareQQSuccess = "Click/Preview/ShareQQSuccess";
    String ClickPreviewShareQQSuccessDesc = "点击/预览页/分享QQ成功";
    String ClickPreviewShareQzone = "Click/Preview/ShareQzone";
    String ClickPreviewShareQzoneDesc = "点击/预览页/分享QQ空间";
    String ClickPreviewShareQzoneFail = "Click/Preview/ShareQzoneFail";
    String ClickPreviewShareQzoneFailDesc = "点击/预览页/分享QQ空间失败";
    String ClickPreviewShareQzoneSuccess = "Click/Preview/ShareQzoneSuccess";
    String ClickPreviewShareQzoneSuccessDesc = "点击/预览页/分享QQ空间成功";
    String ClickPreviewShareWeibo = "Click/Preview/ShareWeibo";
    String ClickPreviewShareWeiboDesc = "点击/预览页/分享微博";
    String ClickPreviewShareWeiboFail = "Click/Preview/ShareWeiboFail";
    String ClickPreviewShareWeiboFailDesc = "点击/预览页/分享微博失败";
    String ClickPreviewShareWeiboSuccess = "Click/Preview/ShareWeiboSuccess";
    String ClickPreviewShareWeiboSuccessDesc = "点击/预览页/分享微博成功";
    /**
     * Preview-page start-broadcast, camera switch and beauty settings buttons.
     */
    String ClickPreviewPlay = "Click/Preview/Play";
    String ClickPreviewPlayDesc = "点击/预览页/开播";
    String ClickPreviewCamera = "Click/Preview/Camera";
    String ClickPreviewCameraDesc = "点击/预览页/摄像头切换";
    String ClickPreviewFilter = "Click/Preview/Filter";
    String ClickPreviewFilterDesc = "点击/预览页/美颜设置";
    /**
     * The flashlight and whitening toggles are each split into On and Off keys with their own
     * labels.
     */
    String ClickPreviewFlashlightOn = "Click/Preview/FlashlightOn";
    String ClickPreviewFlashlightOnDesc = "点击/预览页/关闭闪光灯";
    String ClickPreviewFlashlightOff = "Click/Preview/FlashlightOff";
    String ClickPreviewFlashlightOffDesc = "点击/预览页/打开闪光灯";
    String ClickPreviewWhiteningOn = "Click/Preview/WhiteningOn";
    String ClickPreviewWhiteningOnDesc = "点击/预览页/打开美白";
    String ClickPreviewWhiteningOff = "Click/Preview/WhiteningOff";
    String ClickPreviewWhiteningOffDesc = "点击/预览页/关闭美白";
    /**
     * Single beauty controls on the preview page: whitening, skin smoothing (磨皮), bigger eyes (大眼)
     * and face slimming (瘦脸).
     */
    String ClickPreviewBeautyWhite = "Click/Preview/BeautyWhite";
    String ClickPreviewBeautyWhiteDesc = "点击/预览页/美白";
    String ClickPreviewDermabrasion = "Click/Preview/Dermabrasion";
    String ClickPreviewDermabrasionDesc = "点击/预览页/磨皮";
    String ClickPreviewBigEyes = "Click/Preview/BigEyes";
    String ClickPreviewBigEyesDesc = "点击/预览页/大眼";
    String ClickPreviewFaceLift = "Click/Preview/FaceLift";
    String ClickPreviewFaceLiftDesc = "点击/预览页/瘦脸";
    /**
     * Settings entries under Click/Personal/SetUp/, one key per item. They cover one-tap push
     * (一键推流), encoding, cooperation application, panorama broadcast and its start button, help
     * centre and logout.
     */
    String ClickPersonalSetUp = "Click/Personal/SetUp";
    String ClickPersonalSetUpDesc = "点击/我的/设置";
    String ClickPersonalSetUpRtmp = "Click/Personal/SetUp/Rtmp";
    String ClickPersonalSetUpRtmpDesc = "点击/我的/设置/一键推流";
    String ClickPersonalSetUpCoding = "Click/Personal/SetUp/Coding";
    String ClickPersonalSetUpCodingDesc = "点击/我的/设置/编码";
    String ClickPersonalSetUpApplicationForm = "Click/Personal/SetUp/ApplicationForm";
    String ClickPersonalSetUpApplicationFormDesc = "点击/我的/设置/合作申请";
    String ClickPersonalSetUpPanoramaBroadcast = "Click/Personal/SetUp/PanoramaBroadcast";
    String ClickPersonalSetUpPanoramaBroadcastDesc = "点击/我的/设置/全景直播beta";
    String ClickPersonalSetUpPanoramaBroadcastPlay = "Click/Personal/SetUp/PanoramaBroadcast/Play";
    String ClickPersonalSetUpPanoramaBroadcastPlayDesc = "点击/我的/设置/全景直播/开始直播";
    String ClickPersonalSetUpHelp = "Click/Personal/SetUp/Help";
    String ClickPersonalSetUpHelpDesc = "点击/我的/设置/帮助中心";
    String ClickPersonalSetUpExit = "Click/Personal/SetUp/Exit";
    String ClickPersonalSetUpExitDesc = "点击/我的/设置/退出登录";

    /**
     * Filter choices nest under Click/Preview/Beautify/Filter/. Their last segments mix case and
     * underscores, as in Elegant_indifference and original_painting, and must be matched exactly.
     */
    String ClickPreviewBeautify = "Click/Preview/Beautify";
    String ClickPreviewBeautifyDesc = "点击/预览页/美化设置";
    String ClickPreviewBeautifyFilter = "Click/Preview/Beautify/Filter";
    String ClickPreviewBeautifyFilterDesc = "点击/预览页/美化/滤镜";
    String ClickPreviewBeautifyFilterElegant_indifference = "Click/Preview/Beautify/Filter/Elegant_indifference";
    String ClickPreviewBeautifyFilterElegant_indifferenceDesc = "点击/预览页/美化/滤镜/高冷";
    String ClickPreviewBeautifyFilterSoft_light = "Click/Preview/Beautify/Filter/Soft_light";
    String ClickPreviewBeautifyFilterSoft_lightDesc = "点击/预览页/美化/滤镜/甜美";
    String ClickPreviewBeautifyFilterSweet = "Click/Preview/Beautify/Filter/Sweet";
    String ClickPreviewBeautifyFilterSweetDesc = "点击/预览页/美化/滤镜/甜美";
    String ClickPreviewBeautifyFilteroriginal_painting = "Click/Preview/Beautify/Filter/original_painting";
    String ClickPreviewBeautifyFilteroriginal_paintingDesc = "点击/预览页/美化/滤镜/原画";
    String ClickPreviewBeautifyFilterfresh = "Click/Preview/Beautify/Filter/fresh";
    String ClickPreviewBeautifyFilterfreshDesc = "点击/预览页/美化/滤镜/清新";

    /**
     * Makeup options under Beautify/Makeup, with their own labels.
     */
    String ClickPreviewBeautifyMakeup = "Click/Preview/Beautify/Makeup";
    String ClickPreviewBeautifyMakeupDesc = "点击/预览页/美化/美妆";
    String ClickPreviewBeautifyMakeupVitality = "Click/Preview/Beautify/Makeup/Vitality";
    String ClickPreviewBeautifyMakeupVitalityDesc = "点击/预览页/美化/美妆/无";
    String ClickPreviewBeautifynothing = "Click/Preview/Beautify/nothing";
    String ClickPreviewBeautifynothingDesc = "点击/预览页/美化/美妆/无";
    /**
     * Beauty sliders nest under Beautify/Beauty/: whitening, smoothing, big eyes and face lift.
     * Each label reads click / preview page / beautify / adjust the named effect.
     */
    String ClickPreviewBeautifyBeauty = "Click/Preview/Beautify/Beauty";
    String ClickPreviewBeautifyBeautyDesc = "点击/预览页/美化/美颜";
    String ClickPreviewBeautifyBeautySkin_whitening = "Click/Preview/Beautify/Beauty/Skin_whitening";
    String ClickPreviewBeautifyBeautySkin_whiteningDesc = "点击/预览页/美化/调节美白";
    String ClickPreviewBeautifyBeautyDermabrasion = "Click/Preview/Beautify/Beauty/Dermabrasion";
    String ClickPreviewBeautifyBeautyDermabrasionDesc = "点击/预览页/美化/调节磨皮";
    String ClickPreviewBeautifyBeautyBigEyes = "Click/Preview/Beautify/Beauty/BigEyes";
    String ClickPreviewBeautifyBeautyBigEyesDesc = "点击/预览页/美化/调节大眼";
    String ClickPreviewBeautifyBeautyFaceLift = "Click/Preview/Beautify/Beauty/FaceLift";
    String ClickPreviewBeautifyBeautyFaceLiftDesc = "点击/预览页/美化/调节瘦脸";

    /**
     * These ZS/ keys record only successful shares. Each Desc joins "ZS/" and a Chinese label with
     * +. That is still a constant expression, so ZSShareQQDesc equals "ZS/QQ好友分享成功" and can serve
     * as a switch case label.
     */
    String ZSShareQQ = "ZS/ShareQQ";
    String ZSShareQQDesc = "ZS/" + "QQ好友分享成功";
    String ZSShareQzone = "ZS/ShareQzone";
    String ZSShareQzoneDesc = "ZS/" + "QQ空间分享成功";
    String ZSShareMoments = "ZS/ShareMoments";
    String ZSShareMomentsDesc = "ZS/" + "朋友圈分享成功";
    String ZSShareWeChat = "ZS/ShareWeChat";
    String ZSShareWeChatDesc = "ZS/" + "微信分享成功";
    String ZSShareSinaWeibo = "ZS/ShareSinaWeibo";
    String ZSShareSinaWeiboDesc = "ZS/" + "新浪微博分享成功";

    /**
     * Commission button in the personal page; the label reads click / mine / commission records.
     */
    String ClickCommissioBtn = "Click/Personal/Commission";
    String ClickCommissioBtnDesc = "点击/我的/佣金流水";

    // 个人
    String ClickPersonalSigning = "Click/Personal/Signing";
    String ClickPersonalSigningDesc = "点击/公会签约";
    String ClickPersonalArtistAgreement = "Click/Personal/ArtistAgreement";
    String ClickPersonalArtistAgreementDesc = "点击/我的/艺人签约";
    String ClickPersonalManagement = "Click/Personal/Management";
    String ClickPersonalManagementDesc = "点击/我的/我的房管";
    /**
     * Certification ("Click/Certification") and ClickPersonalCertification
     * ("Click/Personal/Certification") are different strings, and only the second has a Desc.
     */
    String Certification = "Click/Certification";
    String ClickPersonalCertification = "Click/Personal/Certification";
    String ClickPersonalCertificationDesc = "点击/实名认证";
    String ClickPersonalVideo = "Click/Personal/Video";
    String ClickPersonalVideoDesc = "点击/我的/我的视频";
    /**
     * Although it sits among Click keys, VideoZBSearch is a PageView key and its label starts with
     * PV. Its invite success and fail companions are Click keys.
     */
    String VideoZBSearch = "PageView/Live2/Interaction/VideoZB/Search";
    String VideoZBSearchDesc = "PV/直播间/互动/主播连麦/搜索";
    String VideoZBSearchInviteSuccess = "Click/Live2/Interaction/VideoZB/Search/InviteSuccess";
    String VideoZBSearchInviteSuccessDesc = "点击/直播间/互动/主播连麦/搜索/邀请成功";
    String VideoZBSearchInviteFail = "Click/Live2/Interaction/VideoZB/Search/InviteFail";
    String VideoZBSearchInviteFailDesc = "点击/直播间/互动/主播连麦/搜索/邀请失败";
    String ClickPersonalNotice = "Click/Personal/Notice";
    String ClickPersonalNoticeDesc = "点击/主播公告";
    /**
     * Real-name certification sub-keys for the SDK path and the Alipay path both nest under
     * Click/Personal/Certification/.
     */
    String ClickPersonalCertificationSDK = "Click/Personal/Certification/SDK";
    String ClickPersonalCertificationSDKDesc = "点击/我的/实名认证/SDK";
    String PersonalPlay = "Click/Personal/Play";
    String PersonalPlayDesc = "点击/我播过的";
    /**
     * Detail view of one past broadcast. The path extends PersonalPlay's "Click/Personal/Play" by
     * one segment.
     */
    String PersonalPlayDetail="Click/Personal/Play/Detail";
    String PersonalPlayDetailDesc="点击/我的/最近直播/详细记录";
    String ClickPersonalCertificationAlipay = "Click/Personal/Certification/Alipay";
    String ClickPersonalCertificationAlipayDesc = "点击/我的/实名认证/支付宝";
    String PersonalGift = "Click/Personal/Gift";
    String PersonalGiftDesc = "点击/我的礼物";
    String ClickPersonalFanBadge = "Click/Personal/FanBadge";
    String ClickPersonalFanBadgeDesc = "点击/我的/粉丝徽章";
    String ClickPersonalMessage = "Click/Personal/Message";
    String ClickPersonalMessageDesc = "点击/我的消息";
    String ClickPersonalMobileGame = "Click/Personal/MobileGame";
    String ClickPersonalMobileGameDesc = "点击/手游直播";
    /**
     * The user agreement key has no Desc partner.
     */
    String ClickUserAgreement = "Click/Personal/UserAgreement";

    // 配置页
    String Click_SetUp_Help = "Click/SetUp/Help";
    String Click_SetUp_HelpDesc = "点击/设置/帮助中心";
    String ClickSettingApplicationForm = "Click/Setting/ApplicationForm";
    String ClickSettingShare = "Click/Setting/Share";
    String ClickSettingShareDesc = "点击/配置页/分享";
    String ClickSettingAnnounce = "Click/Setting/Announce";
    String ClickSettingAnnounceDesc = "点击/配置页/公告";
    String ClickSettingCover = "Click/Setting/Cover";
    String ClickSettingCoverDesc = "点击/配置页/封面";
    String ClickSettingPreview = "Click/Setting/Preview";
    String ClickSettingPreviewDesc = "点击/配置页/预览";
    String ClickSettingLive = "Click/Setting/Live";
    String ClickSettingLiveDesc = "点击/配置页/直播间";
    String ClickSettingMessage = "Click/Setting/Message";
    String ClickSettingMessageDesc = "点击/配置页/消息";
    String ClickSettingMessageprivate = "Click/Setting/Message/private";
    String ClickSettingMessageprivateDesc = "点击/配置页/消息/私信";
    String ClickSettingRecruiting = "Click/Setting/Recruiting";
    String ClickSettingRecruitingDesc = "点击/配置页/招募";
    String ClickSettingHelpCenter = "Click/Setting/HelpCenter";
    String ClickSettingHelpCenterDesc = "点击/配置页/客服";
    String ClickSettingSetBtn = "Click/Setting/SetButton";
    String ClickSettingSetBtnDesc = "点击/配置页/设置";
    /**
     * In this block the share keys come first and all their Desc fields follow after, instead of
     * sitting in adjacent pairs. Java does not care about field order, so pair them by name, not
     * by position.
     */
    String ClickSettingShareQQ = "Click/Setting/ShareQQ";
    String ClickSettingShareQQFail = "Click/Setting/ShareQQFail";
    String ClickSettingShareQQSuccess = "Click/Setting/ShareQQSuccess";
    String ClickSettingShareQzone = "Click/Setting/ShareQzone";
    String ClickSettingShareQzoneFail = "Click/Setting/ShareQzoneFail";
    String ClickSettingShareQzoneSuccess = "Click/Setting/ShareQzoneSuccess";
    String ClickSettingShareWeChat = "Click/Setting/ShareWeChat";
    String ClickSettingShareWeChatFail = "Click/Setting/ShareWeChatFails";
    String ClickSettingShareWeChatSuccess = "Click/Setting/ShareWeChatSuccess";
    String ClickSettingShareWeChatCircle = "Click/Setting/ShareWeChatCircle";
    String ClickSettingShareWeChatCircleFail = "Click/Setting/ShareWeChatCircleFail";
    String ClickSettingShareWeChatCircleSuccess = "Click/Setting/ShareWeChatCircleSuccess";
    String ClickSettingShareWeibo = "Click/Setting/ShareWeibo";
    String ClickSettingShareWeiboFail = "Click/Setting/ShareWeiboFail";
    String ClickSettingShareWeiboSuccess = "Click/Setting/ShareWeiboSuccess";
    String ClickSettingShareWeChatDesc = "点击/配置页/分享微信";
    String ClickSettingShareQQDesc = "点击/配置页/分享QQ";
    String ClickSettingShareQzoneDesc = "点击/配置页/分享QQ空间";
    String ClickSettingShareWeiboDesc = "点击/配置页/分享微博";
    String ClickSettingShareWeChatCircleDesc = "点击/配置页/分享微信朋友圈";
    String ClickSettingShareWeChatFailDesc = "点击/配置页/分享微信失败";
    String ClickSettingShareWeChatSuccessDesc = "点击/配置页/分享微信成功";
    String ClickSettingShareWeiboFailDesc = "点击/配置页/分享微博失败";
    String ClickSettingShareWeiboSuccessDesc = "点击/配置页/分享微博成功";
    String ClickSettingShareQQFailDesc = "点击/配置页/分享QQ失败";
    String ClickSettingShareQQSuccessDesc = "点击/配置页/分享QQ成功";
    String ClickSettingShareQzoneFailDesc = "点击/配置页/分享QQ空间失败";
    String ClickSettingShareQzoneSuccessDesc = "点击/配置页/分享QQ空间成功";
    String ClickSettingShareWeChatCircleFailDesc = "点击/配置页/分享微信朋友圈失败";
    String ClickSettingShareWeChatCircleSuccessDesc = "点击/配置页/分享微信朋友圈成功";

    /**
     * Page-view keys start with PageView/, and their labels start with PV.
     */
    String PageViewSetting = "PageView/Setting";
    String PageViewSettingDesc = "PV/配置页";
    String PageViewChat = "PageView/Chat";
    String PageViewChatDesc = "PV/聊天页";
    String PageViewContactsList = "PageView/ContactsList";
    String PageViewContactsListDesc = "PV/联系人列表";
    String PageViewNoticeCenter = "PageView/NoticeCenter";
    String PageViewNoticeCenterDesc = "PV/消息中心";
    String PageViewMusic = "PageView/Music";
    String PageViewMusicDesc = "PV/音乐";
    String PageViewPreview = "PageView/Preview";
    String PageViewPreviewDesc = "PV/预览页";
    /**
     * PageViewSettingDesc and PageView_SetUpDesc both hold "PV/配置页" although their keys differ
     * ("PageView/Setting" and "PageView/SetUp"). A reverse lookup from that label to a key is
     * therefore ambiguous.
     */
    String PageView_SetUpDesc = "PV/配置页";
    String PageView_SetUp = "PageView/SetUp";
    String ClickEditBtn = "Click/Personal/Edit";
    String ClickEditBtnDesc = "点击/我的/编辑";
    /**
     * Tapping a list item under the Like tab of interaction notices.
     */
    String InteractionLikeListItem = "Click/NoticeCenter/Interaction/Like/ListItem";
    String InteractionLikeListItemDesc = "点击/消息中心/互动通知/点赞/列表项点击";
    /**
     * The values in this VR group contain a space inside the segment "Remote push". Code that
     * builds or compares these paths must keep that space.
     */
    String PageViewLiveTypeVrliveRemotepush="PageView/LiveType/Vrlive/Remote push";
    String PageViewLiveTypeVrliveRemotepushDesc="PV/直播类型页/VR全景直播页/远程推流页";
    String PageViewLiveTypeVrliveRemotepushInsta360="PageView/LiveType/Vrlive/Remote push/Insta360";
    String PageViewLiveTypeVrliveRemotepushInsta360Desc="PV/直播类型页/VR全景直播页/远程推流页/Insta360开播页";
    /**
     * Login-page buttons without the SY/ prefix. The SY/ variants near the end of the file are
     * distinct strings with the same remaining path.
     */
    String ClickRetrievePassword = "Click/Login/RetrievePassword";
    String LoginButton = "Click/Login/Login";
    String SignUp = "Click/Login/SignUp";
    /**
     * Breakoff and Raceover have no Desc partner. The draw-and-guess (你画我猜) button and its start
     * key sit under Click/Live2/Interaction/ instead of the Click/Shangjing/ path of the first
     * two.
     */
    String ClickShangjingDrawBreakoff="Click/Shangjing/Draw/Breakoff";
    String ClickShangjingDrawRaceover="Click/Shangjing/Draw/Raceover";
    String ClickShangjingDrawButton="Click/Live2/Interaction/DrawAndGuess";
    String ClickShangjingDrawButtonDesc="点击/直播间/互动/你画我猜";
    String ClickShangjingDrawRacestart="Click/Live2/Interaction/DrawAndGuess/Start";
    String ClickShangjingDrawRacestartDesc="点击/直播间/互动/你画我猜/开始游戏";

    //一键推流
    String ClickOnePushRtmp = "Click/OnePushRtmp/";
    String ClickOnePushRtmpDesc = "点击/一键推流/";

    /**
     * Activity-centre keys for the list page (card, apply, check) and for the recommendation popup
     * (detail, apply, close).
     */
    String ClickActivity = "Click/activity";
    String ClickActivityDesc = "点击/活动中心";
    String ClickActivityListCard = "Click/activity/list/card";
    String ClickActivityListCardDesc = "点击/活动中心/列表页/卡片";
    String ClickActivityListApply = "Click/activity/list/apply";
    String ClickActivityListApplyDesc = "点击/活动中心/列表页/报名按钮";
    /**
     * Unlike its neighbours, ClickActivityListApplyID holds a Chinese label (click / activity
     * centre / list page / activity ID) and has no English path key of its own.
     */
    String ClickActivityListApplyID = "点击/活动中心/列表页/活动ID";
    String ClickActivityListCheck = "Click/activity/list/check";
    String ClickActivityListCheckDesc = "点击/活动中心/列表页/查看按钮";
    String ClickActivityPushDetail = "Click/activity/push/detail";
    String ClickActivityPushDetailDesc = "点击/活动中心/活动推荐/详情";
    String ClickActivityPushApply = "Click/activity/push/apply";
    String ClickActivityPushApplyDesc = "点击/活动中心/活动推荐/报名";
    String ClickActivityPushClose = "Click/activity/push/close";
    String ClickActivityPushCloseDesc = "点击/活动中心/活动推荐/关闭";
    // 格式化参数为活动 ID
    String ClickActivityListID = "Click/activity/list/%d";


    // PageView
    String PvActivityAll = "PageView/activity/all";
    String PvActivityAllDesc = "浏览量/活动中心/全部tab";
    String PvActivityRecruit = "PageView/activity/recruit";
    String PvActivityRecruitDesc = "浏览量/活动中心/主播招募tab";
    String PvActivityDetail = "PageView/activity/detail";
    String PvActivityDetailDesc = "浏览量/活动中心/详情页";

    //直播节选
    String PageViewMyInformationVideo="PageView/MyInformation/Video";
    String PageViewMyInformationVideoDesc="PV/我的/我的视频";
    String PageViewMyInformationVideoEdit="PageView/MyInformation/Video/Edit";
    String PageViewMyInformationVideoEditDesc="PV/我的/我的视频/编辑";
    String ClickMyInformationVideoUpload="Click/MyInformation/Video/Upload";
    String ClickMyInformationVideoUploadDesc="点击/我的/我的视频/上传视频";
    String ClickMyInformationVideoEditRelease="Click/MyInformation/Video/Edit/Release";
    String ClickMyInformationVideoEditReleaseDesc="点击/我的/我的视频/编辑/发布";
    String ClickMyInformationVideoliveExcerpteditrelease="Click/MyInformation/Video/liveExcerpt/edit/release";
    String ClickMyInformationVideoliveExcerpteditreleaseDesc="点击/我的/我的视频/直播节选/编辑/发布";



    /**
     * Remote-push steps inside VR live: the tutorial, getting the address and starting, and the
     * camera-specific start page with its broadcast button.
     */
    String ClickLiveTypeVRLiveRemotepushCourse="Click/LiveType/VRLive/Remote push/Course";
    String ClickLiveTypeVRLiveRemotepushCourseDesc="点击/直播类型页/VR直播/远程推流/远程推流教程";
    String ClickLiveTypeVRLiveRemotepushbroadcast="Click/LiveType/VRLive/Remote push/broadcast";
    String ClickLiveTypeVRLiveRemotepushbroadcastDesc="点击/直播类型页/VR直播/远程推流/获取地址并开播";
    String ClickLiveTypeVRLiveRemotepushInsta360="Click/LiveType/VRLive/Remote push/Insta360";
    String ClickLiveTypeVRLiveRemotepushInsta360Desc="点击/直播类型页/VR直播/远程推流/Insta360开播";
    String ClickLiveTypeVRLiveRemotepushInsta360broadcast="Click/LiveType/VRLive/Remote push/Insta360/broadcast";
    String ClickLiveTypeVRLiveRemotepushInsta360broadcastDesc="点击/直播类型页/VR直播/远程推流/Insta360开播页/开播";

    /**
     * The VR live-type page and its entries for the introduction, camera recommendation and remote
     * push, followed by the mobile-games live type.
     */
    String PageViewLiveTypeVRlive="PageView/LiveType/VRlive";
    String PageViewLiveTypeVRliveDesc="PV/直播类型页/VR全景直播页";
    String ClickLiveTypeVRLiveVRLiveintroduction="Click/LiveType/VRLive/VRLive introduction";
    String ClickLiveTypeVRLiveVRLiveintroductionDesc="点击/直播类型页/VR直播/VR直播简介";
    String ClickLiveTypeVRLiveCamerarecommendation="Click/LiveType/VRLive/Camera recommendation";
    String ClickLiveTypeVRLiveCamerarecommendationDesc="点击/直播类型页/VR直播/VR相机推荐";
    String ClickLiveTypeVRLiveRemotepush="Click/LiveType/VRLive/Remote push";
    String ClickLiveTypeVRLiveRemotepushDesc="点击/直播类型页/VR直播/远程推流";
    String ClickLiveTypeVRLive="Click/LiveType/VRLive";
    String ClickLiveTypeVRLiveDesc="点击/直播类型页/VR全景直播";
    String ClickLiveTypeGames="Click/LiveType/Games";
    String ClickLiveTypeGamesDesc="点击/直播类型页/手机游戏";
    /**
     * PvPersonal and PvMyInformation are distinct page-view paths, "PageView/Personal" and
     * "PageView/MyInformation".
     */
    String PvLiveType="PageView/LiveType";
    String PvLiveTypeDesc="PV/直播类型页";
    String PvPersonal="PageView/Personal";
    String PvPersonalDesc="点击/我的/编辑";
    String PvMyInformation="PageView/MyInformation";
    String PvMyInformationDesc="PV/我的资料";

    //点击事件
    String ChooseLive="PageView/ChooseLive";
    String ClickChooseLiveMy="Click/ChooseLive/MineLive";
    String ClickChooseLiveOthers="Click/ChooseLive/OtherLive";
    String ClickMineLiveCreate="Click/MineLive/Create";
    /**
     * My-profile edits: binding a phone, nickname, gender and cover. The certification key at the
     * end of the group has no Desc.
     */
    String ClickMyInformationBind="Click/MyInformation/Bind";
    String ClickMyInformationBindDesc="点击/我的资料/绑定手机";
    String ClickMyInformationNickname="Click/MyInformation/Nickname";
    String ClickMyInformationNicknameDesc="点击/我的资料/昵称";
    String ClickMyInformationGender="Click/MyInformation/Gender";
    String ClickMyInformationGenderDesc="点击/我的资料/性别";
    String ClickMyInformationCover="Click/MyInformation/Cover";
    String ClickMyInformationCoverDesc="点击/我的资料/颜值封面";
    String ClickMyInformationCertification="Click/MyInformation/Certification";

    //消息
    String InteractionLike="Click/NoticeCenter/Interaction/Like";
    String InteractionLikeDesc="点击/消息中心/互动通知/点赞tab";

    String ContactsUser="Click/NoticeCenter/Contacts/User";
    String ContactsUserDesc="Click/NoticeCenter/Contacts/User";

    /**
     * Tapping a list item under the Comment tab of interaction notices.
     */
    String CommentListItem="Click/NoticeCenter/Interaction/Comment/ListItem";
    String CommentListItemDesc="点击/消息中心/互动通知/评论/列表项点击";

    /**
     * Live2 music controls. Play, pause and turn-off each get their own key, and the music page
     * has hot recommendations with download and play, plus my playlist with play-all.
     */
    String StatusLive2MoreExcerpt="Status/Live2/More/Excerpt";
    String StatusLive2MoreExcerptDesc="点击/直播间/更多/直播节选";
    String StatusLive2Music="Status/Live2/Music";
    String StatusLive2MusicDesc="点击/直播间/音乐";
    String ClickLive2PlayMusic="Click/Live2/PlayMusic";
    String ClickLive2PlayMusicDesc="点击/直播间/播放音乐";
    String ClickLive2PauseMusic="Click/Live2/PauseMusic";
    String ClickLive2PauseMusicDesc="点击/直播间/暂停音乐";
    String ClickLive2TurnOffMusic="Click/Live2/TurnOffMusic";
    String ClickLive2TurnOffMusicDesc="点击/直播间/关闭音乐";
    String ClickMusicHotMusic="Click/Music/HotMusic";
    String ClickMusicHotMusicDesc="点击/音乐/热门推荐";
    String ClickMusicHotMusicDownload="Click/Music/HotMusic/Download";
    String ClickMusicHotMusicDownloadDesc="点击/音乐/热门推荐/下载";
    String ClickMusicHotMusicPlay="Click/Music/HotMusic/Play";
    String ClickMusicHotMusicPlayDesc="点击/音乐/热门推荐/播放";
    String ClickMusicMyMusic="Click/Music/MyMusic";
    String ClickMusicMyMusicDesc="点击/音乐/我的歌单";
    String ClickMusicMyMusicALL="Click/Music/MyMusic/ALL";
    String ClickMusicMyMusicALLDesc="点击/音乐/我的歌单/播放全部";
    /**
     * Live-room user card, its avatar, and the interaction ranking entry.
     */
    String ClickLive2Usercard="Click/Live2/Usercard";
    String ClickLive2RankingListInteraction="Click/Live2/RankingList/Interaction";
    String ClickLive2RankingListInteractionDesc="点击/直播间/互动";
    String ClickLive2UsercardDesc="点击/直播间/用户卡片";
    String ClickLive2UsercardAvatar="Click/Live2/Usercard/Avatar";
    String ClickLive2UsercardAvatarDesc="点击/直播间/用户卡片";
    /**
     * These three keys use Live3, Live4 and Live5 as their second segment, not Live2. A filter on
     * the "Click/Live2/" prefix does not match them.
     */
    String ClickLive3UsercardGag="Click/Live3/Usercard/Gag";
    String ClickLive3UsercardGagDesc="点击/直播间/用户卡片/禁言";
    String ClickLive4UsercardGagTime="Click/Live4/Usercard/Gag/Time";
    String ClickLive4UsercardGagTimeDesc="点击/直播间/用户卡片/禁言/选择时间";
    String ClickLive5UsercardManager="Click/Live5/Usercard/Manager";
    String ClickLive5UsercardManagerDesc="点击/直播间/用户卡片/房管";
    /**
     * Interaction panel: voice co-streaming with its recent-gift and VIP tabs, and co-streaming
     * with another broadcaster (VideoZB) with its recent and online-list tabs.
     */
    String ClickLive2InteractionVoice="Click/Live2/Interaction/Voice";
    String ClickLive2InteractionVoiceDesc="点击/直播间/互动/语音连麦";
    String ClickLive2InteractionVoiceLately="Click/Live2/Interaction/Voice/Lately";
    String ClickLive2InteractionVoiceLatelyDesc="点击/直播间/互动/语音连麦/最近赠礼";
    String ClickLive2InteractionVoiceVIP="Click/Live2/Interaction/Voice/VIP";
    String ClickLive2InteractionVoiceVIPDesc="点击/直播间/互动/语音连麦/贵宾席";
    String ClickLive2InteractionVideoZB="Click/Live2/Interaction/VideoZB";
    String ClickLive2InteractionVideoZBDesc="点击/直播间/互动/主播连麦";
    String ClickLive2InteractionVideoZBLately="Click/Live2/Interaction/VideoZB/Lately";
    String ClickLive2InteractionVideoZBLatelyDesc="点击/直播间/互动/主播连麦/最近连麦";
    String ClickLive2InteractionVideoZBLine="Click/Live2/Interaction/VideoZB/Line";
    String ClickLive2InteractionVideoZBLineDesc="点击/直播间/互动/主播连麦/在线列表";
    /**
     * Ranking-list entry and its three tabs: weekly contribution, this session's flow and VIP
     * seats.
     */
    String ClickLive2RankingList="Click/Live2/RankingList";
    String ClickLive2RankingListDesc="点击/直播间新版/榜单";
    String ClickLive2RankingListContribution="Click/Live2/RankingList/Contribution";
    String ClickLive2RankingListContributionDesc="点击/直播间新版/榜单/周贡榜";
    String ClickLive2RankingListBill="Click/Live2/RankingList/Bill";
    String ClickLive2RankingListBillDesc="点击/直播间新版/榜单/本次流水";
    String ClickLive2RankingListVIP="Click/Live2/RankingList/VIP";
    String ClickLive2RankingListVIPDesc="点击/直播间新版/榜单/贵宾席";
    /**
     * PK (竞演) keys cover start, agree, reject and finish, one key per action under
     * Click/Live2/Pk/.
     */
    String ClickLive2Pk="Click/Live2/Pk";
    String ClickLive2PkDesc="点击/直播间/竞演";
    String ClickLive2PkStartPk="Click/Live2/Pk/StartPk";
    String ClickLive2PkStartPkDesc="点击/直播间/竞演/发起竞演";
    String ClickLive2PkAgreePk="Click/Live2/Pk/AgreePk";
    String ClickLive2PkAgreePkDesc="点击/直播间/竞演/同意";
    String ClickLive2PkRejectPk="Click/Live2/Pk/RejectPk";
    String ClickLive2PkRejectPkDesc="点击/直播间/竞演/拒绝";
    String ClickLive2PkFinishPk="Click/Live2/Pk/FinishPk";
    String ClickLive2PkFinishPkDesc="点击/直播间/竞演/结束竞演";
    /**
     * Barrage settings key. Its Desc appears further down, after the On/Off pairs.
     */
    String StatusLive2MoreBarrageSettings="Status/Live2/More/BarrageSettings";
    /**
     * Live2 voice co-streaming outcomes. The video outcomes below use the segment VideoConnectZB
     * in their values, while their constant names say only VideoConnect.
     */
    String StatusLive2VoiceConnectSuccess="Status/Live2/VoiceConnect/Success";
    String StatusLive2VoiceConnectSuccessDesc="状态/直播间新版/连麦（语音）/成功";
    String StatusLive2VoiceConnectFailDesc="状态/直播间新版/连麦（语音）/失败";
    String StatusLive2VoiceConnectFail="Status/Live2/VoiceConnect/Fail";
    String StatusLive2VideoConnectSuccess="Status/Live2/VideoConnectZB/Success";
    String StatusLive2VideoConnectSuccessDesc="连麦成功（视频主播）";
    String StatusLive2VideoConnectFail="Status/Live2/VideoConnectZB/Fail";
    String StatusLive2VideoConnectFailDesc="连麦失败（视频主播）";
    /**
     * Channel creation outcomes in the live room.
     */
    String StatusLive2ChannelCreateSuccess="Status/Live2/Channel/CreateSuccess";
    String StatusLive2ChannelCreateSuccessDesc="点击/直播间/频道/创建成功";
    String StatusLive2ChannelCreateFail="Status/Live2/Channel/CreateFail";
    String StatusLive2ChannelCreateFailDesc="点击/直播间/频道/创建失败";
    /**
     * Barrage-setting toggles come as On/Off pairs for ShareMessage, Effect and Message. Here each
     * Desc is declared just before its key.
     */
    String StatusLive2MoreBarrageSettingsShareMessageOffDesc="点击/直播间/更多/弹幕设置/关闭仅接收订阅与分享";
    String StatusLive2MoreBarrageSettingsShareMessageOff="Status/Live2/More/BarrageSettings/ShareMessageOff";
    String StatusLive2MoreBarrageSettingsShareMessageOnDesc="点击/直播间/更多/弹幕设置/开启仅接收订阅与分享";
    String StatusLive2MoreBarrageSettingsShareMessageOn="Status/Live2/More/BarrageSettings/ShareMessageOn";
    String StatusLive2MoreBarrageSettingsEffectOnDesc="点击/直播间/更多/弹幕设置/开启点赞动效展示";
    String StatusLive2MoreBarrageSettingsEffectOn="Status/Live2/More/BarrageSettings/EffectOn";
    String StatusLive2MoreBarrageSettingsEffectOffDesc="点击/直播间/更多/弹幕设置/关闭点赞动效展示";
    String StatusLive2MoreBarrageSettingsEffectOff="Status/Live2/More/BarrageSettings/EffectOff";
    String StatusLive2MoreBarrageSettingsMessageOnDesc="点击/直播间/更多/弹幕设置/开启仅接收发言消息";
    String StatusLive2MoreBarrageSettingsMessageOn="Status/Live2/More/BarrageSettings/MessageOn";
    String StatusLive2MoreBarrageSettingsMessageOffDesc="点击/直播间/更多/弹幕设置/关闭仅接收发言消息";
    String StatusLive2MoreBarrageSettingsMessageOff="Status/Live2/More/BarrageSettings/MessageOff";
    String StatusLive2MoreBarrageSettingsDesc="点击/直播间/更多/弹幕设置";
    /**
     * The Live2 More-menu share repeats the click / Fail / Success triple per target under
     * Click/Live2/More/.
     */
    String ClickLive2MoreShareQzoneSuccess="Click/Live2/More/ShareQzoneSuccess";
    String ClickLive2MoreShareQzoneSuccessDesc="点击/直播间/更多/分享QQ空间成功";
    String ClickLive2MoreShareQzoneFail="Click/Live2/More/ShareQzoneFail";
    String ClickLive2MoreShareQzoneFailDesc="点击/直播间/更多/分享QQ空间失败";
    String ClickLive2MoreShareQzone="Click/Live2/More/ShareQzone";
    String ClickLive2MoreShareQzoneDesc="点击/直播间/更多/分享QQ空间";
    String ClickLive2MoreShareQQSuccess="Click/Live2/More/ShareQQSuccess";
    String ClickLive2MoreShareQQSuccessDesc="点击/直播间/更多/分享QQ成功";
    String ClickLive2MoreShareQQFail="Click/Live2/More/ShareQQFail";
    String ClickLive2MoreShareQQFailDesc="点击/直播间/更多/分享QQ失败";
    String ClickLive2MoreShareQQ="Click/Live2/More/ShareQQ";
    String ClickLive2MoreShareQQDesc="点击/直播间/更多/分享QQ";
    String ClickLive2MoreShareWeiboSuccess="Click/Live2/More/ShareWeiboSuccess";
    String ClickLive2MoreShareWeiboSuccessDesc="点击/直播间/更多/分享微博成功";
    String ClickLive2MoreShareWeiboFail="Click/Live2/More/ShareWeiboFail";
    String ClickLive2MoreShareWeiboFailDesc="点击/直播间/更多/分享微博失败";
    String ClickLive2MoreShareWeibo="Click/Live2/More/ShareWeibo";
    String ClickLive2MoreShareWeiboDesc="点击/直播间/更多/分享微博";
    String ClickLive2MoreShareWeChatCircleSuccess="Click/Live2/More/ShareWeChatCircleSuccess";
    String ClickLive2MoreShareWeChatCircleSuccessDesc="点击/直播间/更多/分享微信朋友圈成功";
    String ClickLive2MoreShareWeChatCircleFail="Click/Live2/More/ShareWeChatCircleFail";
    String ClickLive2MoreShareWeChatCircleFailDesc="点击/直播间/更多/分享微信朋友圈失败";
    /**
     * StatusLiveStartLiveResult sits among the share keys but has no Desc partner, and it uses
     * Status/Live/ rather than Status/Live2/.
     */
    String StatusLiveStartLiveResult="Status/Live/StartLiveResult";
    String ClickLive2MoreShareWeChatCircle="Click/Live2/More/ShareWeChatCircle";
    String ClickLive2MoreShareWeChatCircleDesc="点击/直播间/更多/分享微信朋友圈";
    String ClickLive2MoreShareWeChatSuccess="Click/Live2/More/ShareWeChatSuccess";
    String ClickLive2MoreShareWeChatSuccessDesc="点击/直播间/更多/分享微信成功";
    String ClickLive2MoreShareWeChatFail="Click/Live2/More/ShareWeChatFails";
    String ClickLive2MoreShareWeChatFailDesc="点击/直播间/更多/分享微信失败";
    String ClickLive2MoreShareWeChat="Click/Live2/More/ShareWeChat";
    String ClickLive2MoreShareWeChatDesc="点击/直播间/更多/分享微信";
    /**
     * Editing the live title; the label reads click / new live room / edit title.
     */
    String ClickLive2Modify="Click/Live2/Modify";
    String ClickLive2ModifyDesc="点击/直播间新版/编辑标题";
    /**
     * More-menu share and flashlight on/off, recorded as Status/Live2/More/ keys.
     */
    String StatusLive2MoreShare="Status/Live2/More/Share";
    String StatusLive2MoreShareDesc="点击/直播间/更多/分享";
    String StatusLive2MoreFlashlightOn="Status/Live2/More/FlashlightOn";
    String StatusLive2MoreFlashlightOnDesc="点击/直播间/更多/打开闪光灯";
    String StatusLive2MoreFlashlightOff="Status/Live2/More/FlashlightOff";
    String StatusLive2MoreFlashlightOffDesc="点击/直播间/更多/关闭闪光灯";
    /**
     * Face slimming and big eyes nest under More/Filter/, with Filter itself as the parent key.
     */
    String StatusLive2MoreFilterFaceLiftDesc="点击/直播间/更多/美颜/瘦脸";
    String StatusLive2MoreFilterFaceLift="Status/Live2/More/Filter/FaceLift";
    String StatusLive2MoreFilterBigEyesDesc="点击/直播间/更多/美颜/大眼";
    String StatusLive2MoreFilterBigEyes="Status/Live2/More/Filter/BigEyes";
    String StatusLive2MoreFilterDesc="点击/直播间/更多/美颜";
    String StatusLive2MoreFilter="Status/Live2/More/Filter";
    String StatusLive2MoreFeedbackDesc="点击/直播间/更多/反馈";
    String StatusLive2MoreFeedback="Status/Live2/More/Feedback";
    /**
     * Definition levels SuperClear, HighDefinition and Fluent nest under the parent key
     * More/Definition.
     */
    String StatusLive2MoreDefinitionSuperClearDesc="点击/直播间/更多/清晰度/超清";
    String StatusLive2MoreDefinitionSuperClear="Status/Live2/More/Definition/SuperClear";
    String StatusLive2MoreDefinitionHighDefinitionDesc="点击/直播间/更多/清晰度/高清";
    String StatusLive2MoreDefinitionHighDefinition="Status/Live2/More/Definition/HighDefinition";
    String StatusLive2MoreDefinitionFluentDesc="点击/直播间/更多/清晰度/高清";
    String StatusLive2MoreDefinitionFluent="Status/Live2/More/Definition/Fluent";
    String StatusLive2MoreDefinitionDesc="点击/直播间/更多/清晰度";
    String StatusLive2MoreDefinition="Status/Live2/More/Definition";
    /**
     * More-menu performance check (性能检测).
     */
    String StatusLive2MoreCheckDesc="点击/直播间/更多/性能检测";
    String StatusLive2MoreCheck="Status/Live2/More/Check";

    /**
     * The More button itself, whose children are the Status/Live2/More/ keys above.
     */
    String ClickLive2MoreDesc="点击/直播间新版/更多";
    String ClickLive2More="Click/Live2/More";

    /**
     * Mirror (镜像) on and off are separate keys.
     */
    String StatusLive2MoreImageOn="Status/Live2/More/ImageOn";
    String StatusLive2MoreImageOnDesc="点击/直播间/更多/打开镜像";
    String StatusLive2MoreImageOff="Status/Live2/More/ImageOff";
    String StatusLive2MoreImageOffDesc="点击/直播间/更多/关闭镜像";
    /**
     * Broadcaster avatar, camera and activity widget in the newer live room.
     */
    String ClickLive2AnchorHeadDesc="点击/直播间新版/主播头像";
    String ClickLive2AnchorHead="Click/Live2/AnchorHead";
    String ClickLive2CameraDesc="点击/直播间新版/摄像头";
    String ClickLive2Camera="Click/Live2/Camera";
    String ClickLive2Activity="Click/Live2/Activity";
    String ClickLive2ActivityDesc="点击/直播间新版/活动挂件";

    /**
     * Same value as LiveFail; see the note there about equal strings.
     */
    String StatusLive2Fail="Status/Live2/Fail";
    String StatusLive2FailDesc="状态/直播间新版/开播失败";

    /**
     * Help-centre buttons for online service and feedback.
     */
    String ClickHelpOnlineServiceDesc="点击/帮助中心/在线客服";
    String ClickHelpOnlineService="Click/Help/OnlineService";
    String ClickHelpFeedbackDesc="点击/帮助中心/反馈";
    String ClickHelpFeedback="Click/Help/Feedback";
    String PhoneBind="Click/Bind";       //点击/绑定手机


    //虎牙统计
    String HuyaStartUp="startup";
    String HuyaEndUp="endup";
    String HuyaHeartBeart="heartbeat";

    //礼物投票
    String ClickLive2GiftVoting="Click/Live2/GiftVoting";            //点击/直播间/礼物投票
    String ClickLive2GiftVotingDesc="点击/直播间/礼物投票";
    String ClickLive2GiftVotingrule="Click/Live2/GiftVoting/rule";            //点击/直播间/礼物投票/规则说明
    String ClickLive2GiftVotingruleDesc="点击/直播间/礼物投票/规则说明";
    String ClickLive2GiftVotingstart="Click/Live2/GiftVoting/start";            //点击/直播间/礼物投票/开启投票
    String ClickLive2GiftVotingstartDesc="点击/直播间/礼物投票/开启投票";
    String ClickLive2GiftVotingstartclose="Click/Live2/GiftVoting/start/close";            //点击/直播间/礼物投票/开启投票/关闭投票
    String ClickLive2GiftVotingstartcloseDesc="点击/直播间/礼物投票/开启投票/关闭投票";


    //升级
    String CLICK_UPDATE_NOW = "Click/UpgradePop/UpgradeNow";
    String CLICK_UPDATE_CLOSE = "Click/UpgradePop/Close";
    String CLICK_UPDATE_INSTALLATION = "Click/UpgradePop/UpgradeInstallation";
    String UPDATE_SUCCESSFUL = "Status/UpgradeSuccessful";
    String UPDATE_FAIL = "Status/UpgradeFail";
    String UPDATE_CANCEL  = "Status/CancelUpgrade";



    //易直播
    String CLICK_LOGIN_LOGIN_FORGAME = "SY/Click/Login/Login";         //点击——登陆按钮
    String CLICK_LOGIN_LOGIN_FORGAME_DESC = "点击/登录页/登陆";
    String CLICK_LOGIN_SIGNUP_FORGAME = "SY/Click/Login/SignUp";       //点击——注册按钮
    String CLICK_LOGIN_SIGNUP_FORGAME_DESC = "点击/登录页/注册";
    String CLICK_LOGIN_RETRIEVEPASSWORD_FORGAME = "SY/Click/Login/RetrievePassword";        //点击——找回密码
    String CLICK_LOGIN_RETRIEVEPASSWORD_FORGAME_DESC = "点击/登录页/找回密码";
    /**
     * Third-party login clicks for QQ, WeChat and Weibo, with no SY/ prefix. From here the names
     * use upper snake case with a _DESC suffix instead of Desc.
     */
    String CLICK_LOGIN_QQ = "Click/Login/QQ";        //点击/登录页/QQ登陆
    String CLICK_LOGIN_QQ_DESC = "点击/登录页/QQ登陆";
    String CLICK_LOGIN_WECHAT = "Click/Login/Wechat";     //点击/登录页/微信登陆
    String CLICK_LOGIN_WECHAT_DESC = "点击/登录页/微信登陆";
    String CLICK_LOGIN_WEIBO = "Click/Login/Weibo";      //点击/登录页/微博登陆
    String CLICK_LOGIN_WEIBO_DESC = "点击/登录页/微博登陆";

    /**
     * Each third-party login has a Success and a Fail status key, making two outcome keys per
     * provider.
     */
    String STATUS_LOGIN_QQ_SUCCESS = "Status/Login/QQ/Success";       //状态/登录页/QQ登陆/成功
    String STATUS_LOGIN_QQ_SUCCESS_DESC = "状态/登录页/QQ登陆/成功";
    String STATUS_LOGIN_QQ_FAIL = "Status/Login/QQ/Fail";          //状态/登录页/QQ登陆/失败
    String STATUS_LOGIN_QQ_FAIL_DESC = "状态/登录页/QQ登陆/失败";
    String STATUS_LOGIN_WECHAT_SUCCESS = "Status/Login/Wechat/Success";     //状态/登录页/微信登陆/成功
    String STATUS_LOGIN_WECHAT_SUCCESS_DESC = "状态/登录页/微信登陆/成功";
    String STATUS_LOGIN_WECHAT_FAIL = "Status/Login/Wechat/Fail";          //状态/登录页/微信登陆/失败
    String STATUS_LOGIN_WECHAT_FAIL_DESC = "状态/登录页/微信登陆/失败";
    String STATUS_LOGIN_WEIBO_SUCCESS = "Status/Login/Weibo/Success";       //状态/登录页/微博登陆/成功
    String STATUS_LOGIN_WEIBO_SUCCESS_DESC = "状态/登录页/微博登陆/成功";
    String STATUS_LOGIN_WEIBO_FAIL = "Status/Login/Weibo/Fail";          //状态/登录页/微博登陆/失败
    String STATUS_LOGIN_WEIBO_FAIL_DESC = "状态/登录页/微博登陆/失败";

    /**
     * The login page view, also with the SY/ prefix.
     */
    String PAGEVIEW_LOGINPAGE_FORGAME = "SY/PageView/LoginPage";
    String PAGEVIEW_LOGINPAGE_FORGAME_DESC = "PV/登录页";
}
