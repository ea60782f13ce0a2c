/*
 * Holds the report event keys for the end-of-live page, each followed by a matching description
 * constant. Keys are slash paths starting "Click/End/", and each description gives the same path
 * in Chinese. This fits the key and description pair that Report.event takes in the take-over
 * task. Interface fields are implicitly public static final, so these are compile-time constants.
 */
package com.duowan.live.one.module.report;

public interface EndLiveReportConst {

    //返回按钮
    String ClickEndBack = "Click/End/Back";
    /**
     * Each ...Desc constant belongs to the key declared just above it; changing one without the
     * other splits the pair.
     */
    String ClickEndBackDesc = "点击/结束页/返回首页";

    //QQ分享成功
    String ClickEndShareQQSuccess = "Click/End/ShareQQSuccess";
    /**
     * The Success and Fail keys record the result of a share, one key per platform and outcome.
     */
    String ClickEndShareQQSuccessDesc = "点击/结束页/分享QQ成功";

    //QQ分享失败
    String ClickEndShareQQFail = "Click/End/ShareQQFail";
    String ClickEndShareQQFailDesc = "点击/结束页/分享QQ失败";

    //QQ空间分享成功
    String ClickEndShareQzoneSuccess = "Click/End/ShareQzoneSuccess";
    String ClickEndShareQzoneSuccessDesc = "点击/结束页/分享QQ空间成功";

    //QQ空间分享失败
    String ClickEndShareQzoneFail = "Click/End/ShareQzoneFail";
    String ClickEndShareQzoneFailDesc = "点击/结束页/分享QQ空间失败";

    //微信朋友圈分享成功
    String ClickEndShareWeChatCircleSuccess = "Click/End/ShareWeChatCircleSuccess";
    String ClickEndShareWeChatCircleSuccessDesc = "点击/结束页/分享微信朋友圈成功";

    //微信朋友圈分享失败
    String ClickEndShareWeChatCircleFail = "Click/End/ShareWeChatCircleFail";
    String ClickEndShareWeChatCircleFailDesc = "点击/结束页/分享微信朋友圈失败";

    //微信分享失败
    String ClickEndShareWeChatFail = "Click/End/ShareWeChatFail";
    /**
     * The WeChat fail pair comes before the success pair, unlike the QQ pairs; declaration order
     * has no effect on the values.
     */
    String ClickEndShareWeChatFailDesc = "点击/结束页/分享微信失败";

    //微信分享成功
    String ClickEndShareWeChatSuccess = "Click/End/ShareWeChatSuccess";
    String ClickEndShareWeChatSuccessDesc = "点击/结束页/分享微信成功";

    //微博分享失败
    String ClickEndShareWeiboFail = "Click/End/ShareWeiboFail";
    String ClickEndShareWeiboFailDesc = "点击/结束页/分享微博失败";

    //微博分享成功
    String ClickEndShareWeiboSuccess = "Click/End/ShareWeiboSuccess";
    String ClickEndShareWeiboSuccessDesc = "点击/结束页/分享微博成功";


    //结束页提示语
    String ClickEndhint = "Click/End/hint";
    /**
     * Key for the end page's hint text.
     */
    String ClickEndhintDesc = "点击/结束页/提示语";

    //分享到qq
    String ClickEndEndShareQQ = "Click/End/EndShareQQ";
    /**
     * The EndShare... keys record the click on a share target, separate from the Success and Fail
     * result keys above.
     */
    String ClickEndEndShareQQDesc = "点击/结束页/分享QQ";

    //分享到qq空间
    String ClickEndEndShareQQZone = "Click/End/EndShareQQZone";
    String ClickEndEndShareQQZoneDesc = "点击/结束页/分享QQZone";


    //分享微信
    String ClickEndEndShareWeChat = "Click/End/EndShareWeChat";
    String ClickEndEndShareWeChatDesc = "点击/结束页/分享微信";

    //分享微信朋友圈
    String ClickEndEndShareWeChatCircle = "Click/End/EndShareWeChatCircle";
    String ClickEndEndShareWeChatCircleDesc = "点击/结束页/分享微信朋友圈";


    //分享微博
    String ClickEndEndShareWeibo = "Click/End/EndShareWeibo";
    /**
     * Last pair; a new end-page event needs both a key and a matching Desc constant in the same
     * form.
     */
    String ClickEndEndShareWeiboDesc = "点击/结束页/分享微博";
}
