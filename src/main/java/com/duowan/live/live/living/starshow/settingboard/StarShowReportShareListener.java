/*
 * Turns share-dialog callbacks into Report.event analytics calls. mIsPreview, fixed at
 * construction, chooses between the "Click/Preview/..." event set and the "Click/Live2/More/..."
 * set. onShareClick reports the tap. onShareResult sends the outcome to the success or the failure
 * reporter, which reuse the click event names with a suffix. Each reporter ignores a null item and
 * any share type other than the five it handles.
 */
package com.duowan.live.live.living.starshow.settingboard;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.one.module.report.Report;

public class StarShowReportShareListener implements StarShowShareDialogFragment.ShareListener {
    /**
     * Stays false with the no-argument constructor, which selects the Live2/More event names.
     */
    private boolean mIsPreview = false;

    public StarShowReportShareListener() {
    }

    public StarShowReportShareListener(boolean isPreview) {
        mIsPreview = isPreview;
    }

    /**
     * Reports a click at once, before the share has any outcome.
     */
    @Override
    public void onShareClick(XBaseShareItem shareItem) {
        // A null item reports nothing.
        if (shareItem != null) {
            // Each Report.event call takes an event path plus a second label string that follows
            // the same path structure.
            if (mIsPreview) {
                // Share types with no case fall through the switch and report nothing.
                switch (shareItem.getShareType()) {
                    case PENYOUQUAN:
                        Report.event("Click/Preview/ShareWeChatCircle", "点击/预览页/分享微信朋友圈");
                        break;

                    case QQ:
                        Report.event("Click/Preview/ShareQQ", "点击/预览页/分享QQ");
                        break;

                    case QZONE:
                        Report.event("Click/Preview/ShareQzone", "点击/预览页/分享QQ空间");
                        break;

                    case WEIXIN:
                        Report.event("Click/Preview/ShareWeChat", "点击/预览页/分享微信");
                        break;

                    case SINA:
                        Report.event("Click/Preview/ShareWeibo", "点击/预览页/分享微博");
                        break;
                }
            } else {
                switch (shareItem.getShareType()) {
                    case PENYOUQUAN:
                        Report.event("Click/Live2/More/ShareWeChatCircle", "点击/直播间/更多/分享微信朋友圈");
                        break;

                    case QQ:
                        Report.event("Click/Live2/More/ShareQQ", "点击/直播间/更多/分享QQ");
                        break;

                    case QZONE:
                        Report.event("Click/Live2/More/ShareQzone", "点击/直播间/更多/分享QQ空间");
                        break;

                    case WEIXIN:
                        Report.event("Click/Live2/More/ShareWeChat", "点击/直播间/更多/分享微信");
                        break;

                    case SINA:
                        Report.event("Click/Live2/More/ShareWeibo", "点击/直播间/更多/分享微博");
                        break;
                }
            }
        }
    }

    /**
     * A true result reports a success event. Any false result, whatever caused it, reports the
     * failure event.
     */
    @Override
    public void onShareResult(XBaseShareItem shareItem, boolean result) {
        if (result) {
            shareResultReport(shareItem);
        } else {
            shareResultReportCancel(shareItem);
        }
    }

    /**
     * Success names add "Success" to the click names; for example, preview QQ reports
     * "Click/Preview/ShareQQSuccess".
     */
    private void shareResultReport(XBaseShareItem shareItem) {
        if (shareItem != null) {
            if (mIsPreview) {
                switch (shareItem.getShareType()) {
                    case PENYOUQUAN:
                        Report.event("Click/Preview/ShareWeChatCircleSuccess", "点击/预览页/分享微信朋友圈成功");
                        break;

                    case QQ:
                        Report.event("Click/Preview/ShareQQSuccess", "点击/预览页/分享QQ成功");
                        break;

                    case QZONE:
                        Report.event("Click/Preview/ShareQzoneSuccess", "点击/预览页/分享QQ空间成功");
                        break;

                    case WEIXIN:
                        Report.event("Click/Preview/ShareWeChatSuccess", "点击/预览页/分享微信成功");
                        break;

                    case SINA:
                        Report.event("Click/Preview/ShareWeiboSuccess", "点击/预览页/分享微博成功");
                        break;
                }
            } else {
                // Non-preview successes use the Live2/More paths; for example, SINA reports
                // "Click/Live2/More/ShareWeiboSuccess".
                switch (shareItem.getShareType()) {
                    case PENYOUQUAN:
                        Report.event("Click/Live2/More/ShareWeChatCircleSuccess", "点击/直播间/更多/分享微信朋友圈成功");
                        break;

                    case QQ:
                        Report.event("Click/Live2/More/ShareQQSuccess", "点击/直播间/更多/分享QQ成功");
                        break;

                    case QZONE:
                        Report.event("Click/Live2/More/ShareQzoneSuccess", "点击/直播间/更多/分享QQ空间成功");
                        break;

                    case WEIXIN:
                        Report.event("Click/Live2/More/ShareWeChatSuccess", "点击/直播间/更多/分享微信成功");
                        break;

                    case SINA:
                        Report.event("Click/Live2/More/ShareWeiboSuccess", "点击/直播间/更多/分享微博成功");
                        break;
                }
            }
        }
    }

    /**
     * Same structure as the success reporter, with a failure suffix; for example, preview QZONE
     * reports "Click/Preview/ShareQzoneFail".
     */
    private void shareResultReportCancel(XBaseShareItem shareItem) {
        if (shareItem != null) {
            if (mIsPreview) {
                switch (shareItem.getShareType()) {
                    case PENYOUQUAN:
                        Report.event("Click/Preview/ShareWeChatCircleFail", "点击/预览页/分享微信朋友圈失败");
                        break;

                    case QQ:
                        Report.event("Click/Preview/ShareQQFail", "点击/预览页/分享QQ失败");
                        break;

                    case QZONE:
                        Report.event("Click/Preview/ShareQzoneFail", "点击/预览页/分享QQ空间失败");
                        break;

                    case WEIXIN:
                        Report.event("Click/Preview/ShareWeChatFail", "点击/预览页/分享微信失败");
                        break;

                    case SINA:
                        Report.event("Click/Preview/ShareWeiboFail", "点击/预览页/分享微博失败");
                        break;
                }
            } else {
                // Non-preview failures use the Live2/More paths; for example, QQ reports
                // "Click/Live2/More/ShareQQFail".
                switch (shareItem.getShareType()) {
                    case PENYOUQUAN:
                        Report.event("Click/Live2/More/ShareWeChatCircleFail", "点击/直播间/更多/分享微信朋友圈失败");
                        break;

                    case QQ:
                        Report.event("Click/Live2/More/ShareQQFail", "点击/直播间/更多/分享QQ失败");
                        break;

                    case QZONE:
                        Report.event("Click/Live2/More/ShareQzoneFail", "点击/直播间/更多/分享QQ空间失败");
                        break;

                    case WEIXIN:
                        Report.event("Click/Live2/More/ShareWeChatFails", "点击/直播间/更多/分享微信失败");
                        break;

                    case SINA:
                        Report.event("Click/Live2/More/ShareWeiboFail", "点击/直播间/更多/分享微博失败");
                        break;
                }
            }
        }
    }
}
