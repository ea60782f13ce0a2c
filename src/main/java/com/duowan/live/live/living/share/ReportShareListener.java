/*
 * Turns share-sheet callbacks into Report.event analytics calls, one for each share type. The
 * mIsPreview flag is fixed at construction and picks one of two families of event ids:
 * Click/Preview/... for the preview page, and Click/Live2/More/... otherwise. onShareClick reports
 * the tap, and onShareResult sends a success or a failure event depending on its result flag. Null
 * items report nothing, and so do share types outside the five cases handled.
 */
package com.duowan.live.live.living.share;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.one.module.report.Report;

public class ReportShareListener implements PortShareDialogFragment.ShareListener{

    /**
     * False by default, so the constructor without arguments reports under the Live2/More ids.
     */
    private boolean mIsPreview = false;

    public ReportShareListener() {

    }

    public ReportShareListener(boolean isPreview) {
        mIsPreview = isPreview;
    }

    @Override
    public void onShareClick(XBaseShareItem shareItem) {
        if (null != shareItem) {
            if (mIsPreview) {
                // Each case sends an English event id together with a Chinese description. For
                // example, a WEIXIN tap on the preview page sends Click/Preview/ShareWeChat.
                switch (shareItem.getShareType()) {
                    case WEIXIN: //微信
                        Report.event("Click/Preview/ShareWeChat", "点击/预览页/分享微信");
                        break;
                    case PENYOUQUAN: //朋友圈
                        Report.event("Click/Preview/ShareWeChatCircle", "点击/预览页/分享微信朋友圈");
                        break;
                    case SINA: //分享新浪
                        Report.event("Click/Preview/ShareWeibo", "点击/预览页/分享微博");
                        break;
                    case QQ: //qq
                        Report.event("Click/Preview/ShareQQ", "点击/预览页/分享QQ");
                        break;
                    case QZONE: //qqzone
                        Report.event("Click/Preview/ShareQzone", "点击/预览页/分享QQ空间");
                        break;
                }
            } else {
                // The same five types as the preview branch, using the Live2/More id prefix
                // instead.
                switch (shareItem.getShareType()) {
                    case WEIXIN: //微信
                        Report.event("Click/Live2/More/ShareWeChat", "点击/直播间/更多/分享微信");
                        break;
                    case PENYOUQUAN: //朋友圈
                        Report.event("Click/Live2/More/ShareWeChatCircle", "点击/直播间/更多/分享微信朋友圈");
                        break;
                    case SINA: //分享新浪
                        Report.event("Click/Live2/More/ShareWeibo", "点击/直播间/更多/分享微博");
                        break;
                    case QQ: //qq
                        Report.event("Click/Live2/More/ShareQQ", "点击/直播间/更多/分享QQ");
                        break;
                    case QZONE: //qqzone
                        Report.event("Click/Live2/More/ShareQzone", "点击/直播间/更多/分享QQ空间");
                        break;
                }

            }
        }

    }

    @Override
    public void onShareResult(XBaseShareItem shareItem, boolean result) {
        // A true result goes to the success ids, and any false result goes to
        // shareResultReportCancel, whose ids mark failure.
        if(result) {
            shareResultReport(shareItem);
        } else {
            shareResultReportCancel(shareItem);
        }

    }

    /**
     * Mirrors onShareClick with Success added to each id. For example, a SINA success outside
     * preview sends Click/Live2/More/ShareWeiboSuccess.
     */
    private void shareResultReport(XBaseShareItem shareItem) {
        if (null != shareItem) {
            if (mIsPreview) {
                switch (shareItem.getShareType()) {
                    case WEIXIN: //微信
                        Report.event("Click/Preview/ShareWeChatSuccess", "点击/预览页/分享微信成功");
                        break;
                    case PENYOUQUAN: //朋友圈
                        Report.event("Click/Preview/ShareWeChatCircleSuccess", "点击/预览页/分享微信朋友圈成功");
                        break;
                    case SINA: //分享新浪
                        Report.event("Click/Preview/ShareWeiboSuccess", "点击/预览页/分享微博成功");
                        break;
                    case QQ: //qq
                        Report.event("Click/Preview/ShareQQSuccess", "点击/预览页/分享QQ成功");
                        break;
                    case QZONE: //qqzone
                        Report.event("Click/Preview/ShareQzoneSuccess", "点击/预览页/分享QQ空间成功");
                        break;
                }
            } else {
                switch (shareItem.getShareType()) {
                    case WEIXIN: //微信
                        Report.event("Click/Live2/More/ShareWeChatSuccess", "点击/直播间/更多/分享微信成功");
                        break;
                    case PENYOUQUAN: //朋友圈
                        Report.event("Click/Live2/More/ShareWeChatCircleSuccess", "点击/直播间/更多/分享微信朋友圈成功");
                        break;
                    case SINA: //分享新浪
                        Report.event("Click/Live2/More/ShareWeiboSuccess", "点击/直播间/更多/分享微博成功");
                        break;
                    case QQ: //qq
                        Report.event("Click/Live2/More/ShareQQSuccess", "点击/直播间/更多/分享QQ成功");
                        break;
                    case QZONE: //qqzone
                        Report.event("Click/Live2/More/ShareQzoneSuccess", "点击/直播间/更多/分享QQ空间成功");
                        break;
                }

            }
        }
    }

    /**
     * Mirrors shareResultReport with failure ids, and is reached for every false result passed to
     * onShareResult. A null item or an unhandled type sends nothing.
     */
    private void shareResultReportCancel(XBaseShareItem shareItem) {
        if (null != shareItem) {
            if (mIsPreview) {
                switch (shareItem.getShareType()) {
                    case WEIXIN: //微信
                        Report.event("Click/Preview/ShareWeChatFail", "点击/预览页/分享微信失败");
                        break;
                    case PENYOUQUAN: //朋友圈
                        Report.event("Click/Preview/ShareWeChatCircleFail", "点击/预览页/分享微信朋友圈失败");
                        break;
                    case SINA: //分享新浪
                        Report.event("Click/Preview/ShareWeiboFail", "点击/预览页/分享微博失败");
                        break;
                    case QQ: //qq
                        Report.event("Click/Preview/ShareQQFail", "点击/预览页/分享QQ失败");
                        break;
                    case QZONE: //qqzone
                        Report.event("Click/Preview/ShareQzoneFail", "点击/预览页/分享QQ空间失败");
                        break;
                }
            } else {
                // The live-room failure ids. Each id string is written out per type rather than
                // built from a shared pattern, so any report that matches on these ids must use
                // the exact strings below.
                switch (shareItem.getShareType()) {
                    case WEIXIN: //微信
                        Report.event("Click/Live2/More/ShareWeChatFails", "点击/直播间/更多/分享微信失败");
                        break;
                    case PENYOUQUAN: //朋友圈
                        Report.event("Click/Live2/More/ShareWeChatCircleFail", "点击/直播间/更多/分享微信朋友圈失败");
                        break;
                    case SINA: //分享新浪
                        Report.event("Click/Live2/More/ShareWeiboFail", "点击/直播间/更多/分享微博失败");
                        break;
                    case QQ: //qq
                        Report.event("Click/Live2/More/ShareQQFail", "点击/直播间/更多/分享QQ失败");
                        break;
                    case QZONE: //qqzone
                        Report.event("Click/Live2/More/ShareQzoneFail", "点击/直播间/更多/分享QQ空间失败");
                        break;
                }
            }
        }
    }
}
