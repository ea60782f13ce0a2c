/*
 * Holds paired string constants for analytics reporting from the channel setting page and a few
 * related screens. Each event id is a slash-separated path such as Click/Setting/Cover, and the
 * matching Desc constant gives the same path segment by segment in Chinese. ChannelSettingFragment
 * passes PageViewSetting and PageViewSettingDesc together to Report.event, and the other pairs
 * follow the same id-then-description layout. Every id begins with Click, Status or PageView.
 */
package com.duowan.live.live.channelsetting;

/**
 * As an interface, every field is implicitly public, static and final, so callers read values as
 * ChannelSettingReportConst.Name without any instance.
 */
public interface ChannelSettingReportConst {

    /**
     * 配置页点击直播标签
     */
    public static final String ClickSettingLiveType = "Click/Setting/Tag";

    /**
     * The id's last segment is Tag although the Java name says LiveType; only the string value,
     * not the constant name, reaches the reporter.
     */
    public static final String ClickSettingLiveTypeDesc = "点击/配置页/直播类型";
    /**
     * 配置页点击封面
     */
    public static final String ClickSettingCover = "Click/Setting/Cover";

    public static final String ClickSettingCoverDesc = "点击/配置页/封面";

    /**
     * 配置页点击封面教程
     */
    public static final String ClickSettingCoverTutorial = "Click/Setting/Cover/Tutorial";

    /**
     * A sub-action adds one segment to its parent on both sides. Cover plus Tutorial gives
     * Click/Setting/Cover/Tutorial, and the description likewise has four segments.
     */
    public static final String ClickSettingCoverTutorialDesc = "点击/配置页/封面/封面教程";

    /**
     * 配置页编辑标题
     */
    public static final String ClickSettingEditTittle = "Click/Setting/Tittle";

    public static final String ClickSettingEditTittleDesc = "点击/配置页/标题";

    /**
     * 配置页预览
     */
    public static final String ClickSettingPreview = "Click/Setting/Preview";

    public static final String ClickSettingPreviewDesc = "点击/配置页/预览";

    /**
     * 配置页视频
     */
    public static final String ClickSettingVideo = "Click/Setting/Video";

    public static final String ClickSettingVideoDesc = "点击/配置页/视频";

    /**
     * 配置页美化
     */
    public static final String ClickSettingBeautify = "Click/Setting/Beautify";

    public static final String ClickSettingBeautifyDesc = "点击/配置页/美化设置";

    /**
     * 点击切换摄像头
     */
    public static final String ClickSettingCamera = "Click/Setting/Camera";

    public static final String ClickSettingCameraDesc = "点击/配置页/摄像头切换";

    /**
     * 配置页定位
     */
    public static final String ClickSettingLocation = "Click/Setting/Location";

    public static final String ClickSettingLocationDesc = "点击/配置页/定位";

    /**
     * 配置页定位/关闭状态
     */
    public static final String ClickSettingLocationOff = "Status/Setting/Location/off";

    /**
     * The Java name starts with Click, but this id and its description start with the status
     * segment, recording the location switch state. The On pair below has the same shape, ending
     * in on.
     */
    public static final String ClickSettingLocationOffDesc = "状态/配置页/定位/关闭";

    /**
     * 配置页定位/打开状态
     */
    public static final String ClickSettingLocationOn = "Status/Setting/Location/on";

    public static final String ClickSettingLocationOnDesc = "状态/配置页/定位/开启";

    /**
     * 配置页扫一扫
     */
    public static final String ClickSettingQrcode = "Click/Setting/Qrcode";

    /**
     * Shares the Setting/Qrcode path with the PageView/Setting/Qrcode/Softcam pages further down,
     * which extend it with segments for the virtual camera, its switch and its exit.
     */
    public static final String ClickSettingQrcodeDesc = "点击/配置页/扫一扫";

    /**
     * 在直播时使用扫码工具
     */
    public static final String ClickLivingTip = "Click/QRScan/LivingTpi";

    /**
     * 配置页消息
     */
    public static final String ClickSettingMessage = "Click/Setting/Message";

    public static final String ClickSettingMessageDesc = "点击/配置页/消息";

    /**
     * 配置页活动入口
     */
    public static final String ClickSettingActivities = "Click/Setting/Activities";

    public static final String ClickSettingActivitiesDesc = "点击/配置页/活动入口";

    /**
     * 配置页客服
     */
    public static final String ClickSettingHelpCenter = "Click/Setting/HelpCenter";

    public static final String ClickSettingHelpCenterDesc = "点击/配置页/客服";

    /**
     * 配置页点击头像
     */
    public static final String ClickSetttingPersonal = "Click/Setting/Personal";

    public static final String ClickSetttingPersonalDesc = "点击/配置页/头像";

    /**
     * 配置页虚拟形象
     */
    public static final String ClickSettingAvatar = "Click/Setting/Avatar";

    public static final String ClickSettingAvatarDesc = "点击/配置页/虚拟形象";

    /**
     * 配置页開播点击
     */
    public static final String PlayButton = "Click/Setting/Play";

    /**
     * The Java name drops the ClickSetting prefix used by its neighbours, while the id keeps the
     * Click/Setting path.
     */
    public static final String PlayButtonDesc = "点击/配置页/开播";

    /**
     * 配置页点击分享
     */
    public static final String ClickSettingShare = "Click/Setting/Share";

    /**
     * Starts the share group. WeChat, WeChatCircle, QQ, Qzone and Weibo each have a click pair
     * plus Success and Fail pairs, while CopyLink has only a click pair.
     */
    public static final String ClickSettingShareDesc = "点击/配置页/分享给好友";

    /**
     * 分享微信成功
     */
    public static final String ClickSettingShareWeChatSuccess = "Click/Setting/ShareWeChatSuccess";

    public static final String ClickSettingShareWeChatSuccessDesc = "点击/配置页/分享微信成功";

    /**
     * 分享微信失败
     */
    public static final String ClickSettingShareWeChatFail = "Click/Setting/ShareWeChatFails";

    public static final String ClickSettingShareWeChatFailDesc = "点击/配置页/分享微信失败";

    /**
     * 分享微信点击
     */
    public static final String ClickSettingShareWeChat = "Click/Setting/ShareWeChat";

    public static final String ClickSettingShareWeChatDesc = "点击/配置页/分享微信";

    /**
     * 分享微信朋友圈成功
     */
    public static final String ClickSettingShareWeChatCircleSuccess = "Click/Setting/ShareWeChatCircleSuccess";

    public static final String ClickSettingShareWeChatCircleSuccessDesc = "点击/配置页/分享微信朋友圈成功";

    /**
     * 分享微信朋友圈失败
     */
    public static final String ClickSettingShareWeChatCircleFail = "Click/Setting/ShareWeChatCircleFail";

    public static final String ClickSettingShareWeChatCircleFailDesc = "点击/配置页/分享微信朋友圈失败";

    /**
     * 分享微信朋友圈点击
     */
    public static final String ClickSettingShareWeChatCircle = "Click/Setting/ShareWeChatCircle";

    public static final String ClickSettingShareWeChatCircleDesc = "点击/配置页/分享微信朋友圈";

    /**
     * 分享QQ成功
     */
    public static final String ClickSettingShareQQSuccess = "Click/Setting/ShareQQSuccess";

    public static final String ClickSettingShareQQSuccessDesc = "点击/配置页/分享QQ成功";

    /**
     * 分享QQ失败
     */
    public static final String ClickSettingShareQQFail = "Click/Setting/ShareQQFail";

    public static final String ClickSettingShareQQFailDesc = "点击/配置页/分享QQ失败";

    /**
     * 分享QQ点击
     */
    public static final String ClickSettingShareQQ = "Click/Setting/ShareQQ";

    public static final String ClickSettingShareQQDesc = "点击/配置页/分享QQ";

    /**
     * 分享QQ空间点击
     */
    public static final String ClickSettingShareQzone = "Click/Setting/ShareQzone";

    public static final String ClickSettingShareQzoneDesc = "点击/配置页/分享QQ空间";

    /**
     * 分享QQ空间成功
     */
    public static final String ClickSettingShareQzoneSuccess = "Click/Setting/ShareQzoneSuccess";

    public static final String ClickSettingShareQzoneSuccessDesc = "点击/配置页/分享QQ空间成功";

    /**
     * 分享QQ空间失败
     */
    public static final String ClickSettingShareQzoneFail = "Click/Setting/ShareQzoneFail";

    public static final String ClickSettingShareQzoneFailDesc = "点击/配置页/分享QQ空间失败";

    /**
     * 分享微博成功
     */
    public static final String ClickSettingShareWeiboSuccess = "Click/Setting/ShareWeiboSuccess";

    public static final String ClickSettingShareWeiboSuccessDesc = "点击/配置页/分享微博成功";

    /**
     * 分享微博失败
     */
    public static final String ClickSettingShareWeiboFail = "Click/Setting/ShareWeiboFail";

    public static final String ClickSettingShareWeiboFailDesc = "点击/配置页/分享微博失败";

    /**
     * 分享微博
     */
    public static final String ClickSettingShareWeibo = "Click/Setting/ShareWeibo";

    public static final String ClickSettingShareWeiboDesc = "点击/配置页/分享微博";

    /**
     * 分享拷贝链接
     */
    public static final String ClickSettingShareCopyLink = "Click/Setting/ShareCopyLink";

    public static final String ClickSettingShareCopyLinkDesc = "点击/配置页/分享复制链接";

    /**
     * 配置页主页面
     */
    public static final String PageViewSetting = "PageView/Setting";

    /**
     * The pair that ChannelSettingFragment sends, once each time its afterCreate runs, before the
     * container is built.
     */
    public static final String PageViewSettingDesc = "PV/配置页";

    /**
     * 配置页扫一扫/虚拟摄像头
     */
    public static final String PageViewSettingQrcodeSoftcam = "PageView/Setting/Qrcode/Softcam";

    public static final String PageViewSettingQrcodeSoftcamDesc = "PV/配置页/扫一扫/虚拟摄像头";

    /**
     * 配置页扫一扫/虚拟摄像头/切换摄像头
     */
    public static final String PageViewSettingQrcodeSoftcamExchange = "PageView/Setting/Qrcode/Softcam/Exchange";

    /**
     * The id and description each have five segments, extending the Softcam page by one step; Exit
     * below does the same.
     */
    public static final String PageViewSettingQrcodeSoftcamExchangeDesc = "PV/配置页/扫一扫/虚拟摄像头/切换摄像头";

    /**
     * 配置页扫一扫/虚拟摄像头/关闭
     */
    public static final String PageViewSettingQrcodeSoftcamExit = "PageView/Setting/Qrcode/Softcam/Exit";

    public static final String PageViewSettingQrcodeSoftcamExitDesc = "PV/配置页/扫一扫/虚拟摄像头/关闭";

    /**
     * 配置页推广弹窗
     */
    public static final String PageViewSettingPromotion = "PageView/Setting/Promotion";
    /**
     * Promotion has this PageView pair for the popup and a Click pair below; both ids end in
     * Setting/Promotion and differ only in the first segment.
     */
    public static final String PageViewSettingPromotionDesc = "PV/配置页/推广弹出框";


    public static final String ClickSettingPromotion = "Click/Setting/Promotion";
    public static final String ClickSettingPromotionDesc = "点击/配置页/推广弹出框";

    // 点击/活动中心/活动推荐/报名
    public static final String ClickActivityPushApply = "Click/activity/push/apply";
    /**
     * These ids leave the Setting path: after Click, the segments are activity/push in lowercase,
     * followed by apply here or close below.
     */
    public static final String ClickActivityPushApplyDesc = "点击/活动中心/活动推荐/报名";
    // 点击/活动中心/活动推荐/关闭
    public static final String ClickActivityPushClose = "Click/activity/push/close";
    public static final String ClickActivityPushCloseDesc = "点击/活动中心/活动推荐/关闭";
}
