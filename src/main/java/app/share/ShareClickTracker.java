/*
 * Reports share analytics for a share dialog. onShareItemClick logs the tapped channel, and
 * onShareResult sends the outcome to trackShareSuccess or trackShareFailure. Two inputs choose the
 * event path: the isPreview flag picks the Click/Preview or the Click/Live2/More prefix, and the
 * item's share type picks one of five channels. Each report sends one English event path and a
 * matching Chinese label through ReportUtils2.reportEventWithValue. A null item, or a share type
 * outside the five handled cases, reports nothing.
 */
package app.share;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.dallevex.live.share.base.BaseShareDialogFragment;

import app.report4.ReportUtils2;

public class ShareClickTracker implements BaseShareDialogFragment.ShareListener {
    /**
     * Every callback reads this flag, so set it before the dialog reports clicks or results.
     * False, the default, selects the Click/Live2/More events.
     */
    public boolean isPreview;

    /**
     * Reports the click as soon as it happens. For example, isPreview true with type QQ sends
     * "Click/Preview/ShareQQ", and isPreview false sends "Click/Live2/More/ShareQQ".
     */
    @Override
    public void onShareItemClick(XBaseShareItem xBaseShareItem) {
        // Returning here keeps getShareType from being called on a null item.
        if (xBaseShareItem == null) {
            return;
        }
        if (this.isPreview) {
            // Each case returns after reporting. That does the same as the break statements in the
            // other branch, because nothing runs after the if/else.
            switch (xBaseShareItem.getShareType()){
                case SINA:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeibo", "点击/预览页/分享微博");
                    return;
                case PENYOUQUAN:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeChatCircle", "点击/预览页/分享微信朋友圈");
                    return;
                case QQ:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareQQ", "点击/预览页/分享QQ");
                    return;
                case QZONE:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareQzone", "点击/预览页/分享QQ空间");
                    return;
                case WEIXIN:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeChat", "点击/预览页/分享微信");
                    return;
            }
        }else {
            switch(xBaseShareItem.getShareType()) {
                case SINA:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeibo", "点击/直播间/更多/分享微博");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircle", "点击/直播间/更多/分享微信朋友圈");
                    break;
                case QQ:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQ", "点击/直播间/更多/分享QQ");
                    break;
                case QZONE:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzone", "点击/直播间/更多/分享QQ空间");
                    break;
                case WEIXIN:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChat", "点击/直播间/更多/分享微信");
            }
        }
    }

    /**
     * Sends the success form of the click event, which is the click name with "Success" appended.
     * For example, PENYOUQUAN in preview sends "Click/Preview/ShareWeChatCircleSuccess".
     */
    public final void trackShareSuccess(XBaseShareItem xBaseShareItem) {
        if (xBaseShareItem == null) {
            return;
        }
        if (this.isPreview) {
            switch(xBaseShareItem.getShareType()) {
                case PENYOUQUAN:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeChatCircleSuccess", "点击/预览页/分享微信朋友圈成功");
                    break;
                case QQ:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareQQSuccess", "点击/预览页/分享QQ成功");
                    break;
                case QZONE:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareQzoneSuccess", "点击/预览页/分享QQ空间成功");
                    break;
                case WEIXIN:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeChatSuccess", "点击/预览页/分享微信成功");
                    break;
                case SINA:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeiboSuccess", "点击/预览页/分享微博成功");
            }
        } else {
            switch(xBaseShareItem.getShareType()) {
                case PENYOUQUAN:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircleSuccess", "点击/直播间/更多/分享微信朋友圈成功");
                    break;
                case QQ:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQSuccess", "点击/直播间/更多/分享QQ成功");
                    break;
                case QZONE:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzoneSuccess", "点击/直播间/更多/分享QQ空间成功");
                    break;
                case WEIXIN:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatSuccess", "点击/直播间/更多/分享微信成功");
                    break;
                case SINA:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeiboSuccess", "点击/直播间/更多/分享微博成功");
            }
        }
    }

    /**
     * Mirrors trackShareSuccess with failure event names. When a share type is added, change this
     * method, trackShareSuccess and onShareItemClick together, or the new type reports nothing in
     * the one left out.
     */
    public final void trackShareFailure(XBaseShareItem xBaseShareItem) {
        if (xBaseShareItem == null) {
            return;
        }
        if (this.isPreview) {
            switch(xBaseShareItem.getShareType()) {
                case PENYOUQUAN:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeChatCircleFail", "点击/预览页/分享微信朋友圈失败");
                    break;
                case QQ:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareQQFail", "点击/预览页/分享QQ失败");
                    break;
                case QZONE:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareQzoneFail", "点击/预览页/分享QQ空间失败");
                    break;
                case WEIXIN:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeChatFail", "点击/预览页/分享微信失败");
                    break;
                case SINA:
                    ReportUtils2.reportEventWithValue("Click/Preview/ShareWeiboFail", "点击/预览页/分享微博失败");
            }
        }else {
            switch(xBaseShareItem.getShareType()) {
                case PENYOUQUAN:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircleFail", "点击/直播间/更多/分享微信朋友圈失败");
                    break;
                case QQ:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQFail", "点击/直播间/更多/分享QQ失败");
                    break;
                case QZONE:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzoneFail", "点击/直播间/更多/分享QQ空间失败");
                    break;
                case WEIXIN:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatFails", "点击/直播间/更多/分享微信失败");
                    break;
                case SINA:
                    ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeiboFail", "点击/直播间/更多/分享微博失败");
            }
        }
    }

    /**
     * Entry point for share results. trackShareSuccess and trackShareFailure each check for null
     * themselves, so a null item is dropped on either path.
     */
    @Override
    public void onShareResult(XBaseShareItem xBaseShareItem, boolean success) {
        if (success) {
            trackShareSuccess(xBaseShareItem);
        } else {
            trackShareFailure(xBaseShareItem);
        }
    }
}
