/*
 * Turns share-dialog callbacks into analytics events through ReportUtils2.onEvent, choosing each
 * event from two facts: whether the tracker was built for the preview page or the live room, and
 * which share type the item carries. A selection arrives through onShareItemSelected. A finished
 * attempt arrives through onShareResult, which routes to trackShareSuccess or trackShareFailure by
 * its boolean. The only state is the isPreview flag set at construction, and it decides which of
 * two event-name families every call uses.
 */
package com.dallevex.live.share;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;

import app.report4.ReportUtils2;

/**
 * Track Event For Share
 */
public class ShareEventTracker implements LandShareDialogFragment.ShareListener {

    /**
     * Picks the event family: true sends the Click/Preview keys, false sends the Click/Live2/More
     * keys. It is public and not final, so a caller may change it between events, and each call
     * reads it afresh.
     */
    public boolean isPreview;

    public ShareEventTracker(boolean isPreview) {
        this.isPreview = isPreview;
    }

    @Override
    public void onShareItemSelected(XBaseShareItem item) {
        // A null item is ignored silently, with no event and no exception. The success and failure
        // methods guard the same way.
        if (item == null) return;
        if (isPreview) {
            // Only WEIXIN, PENYOUQUAN, QQ, QZONE and SINA are reported. Any other share type falls
            // through the switch, which has no default, and sends nothing. Each call sends at most
            // one event, made of a key path and a display label.
            switch (item.getShareType()) {
                case WEIXIN:
                    ReportUtils2.onEvent("Click/Preview/ShareWeChat", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u4fe1");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.onEvent("Click/Preview/ShareWeChatCircle", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708");
                    break;
                case QQ:
                    ReportUtils2.onEvent("Click/Preview/ShareQQ", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eabQQ");
                    break;
                case QZONE:
                    ReportUtils2.onEvent("Click/Preview/ShareQzone", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eabQQ\u7a7a\u95f4");
                    break;
                case SINA:
                    ReportUtils2.onEvent("Click/Preview/ShareWeibo", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u535a");
                    break;
            }
        } else {
            // Covers the same five types as the preview branch but with the Click/Live2/More
            // prefix. For example, a QQ item with isPreview false reports
            // Click/Live2/More/ShareQQ.
            switch (item.getShareType()) {
                case WEIXIN:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeChat", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeChatCircle", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708");
                    break;
                case QQ:
                    ReportUtils2.onEvent("Click/Live2/More/ShareQQ", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ");
                    break;
                case QZONE:
                    ReportUtils2.onEvent("Click/Live2/More/ShareQzone", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u7a7a\u95f4");
                    break;
                case SINA:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeibo", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u535a");
                    break;
            }
        }
    }

    /**
     * Reports a successful share, using the click key with Success appended. For example, preview
     * plus SINA gives Click/Preview/ShareWeiboSuccess. The method is final, so subclasses cannot
     * change it, and onShareResult reaches it for every true result.
     */
    public final void trackShareSuccess(XBaseShareItem item) {
        if (item == null) return;
        if (isPreview) {
            switch (item.getShareType()) {
                case WEIXIN:
                    ReportUtils2.onEvent("Click/Preview/ShareWeChatSuccess", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u4fe1\u6210\u529f");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.onEvent("Click/Preview/ShareWeChatCircleSuccess", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u6210\u529f");
                    break;
                case QQ:
                    ReportUtils2.onEvent("Click/Preview/ShareQQSuccess", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eabQQ\u6210\u529f");
                    break;
                case QZONE:
                    ReportUtils2.onEvent("Click/Preview/ShareQzoneSuccess", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eabQQ\u7a7a\u95f4\u6210\u529f");
                    break;
                case SINA:
                    ReportUtils2.onEvent("Click/Preview/ShareWeiboSuccess", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u535a\u6210\u529f");
                    break;
            }
        } else {
            switch (item.getShareType()) {
                case WEIXIN:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeChatSuccess", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u6210\u529f");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeChatCircleSuccess", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u6210\u529f");
                    break;
                case QQ:
                    ReportUtils2.onEvent("Click/Live2/More/ShareQQSuccess", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u6210\u529f");
                    break;
                case QZONE:
                    ReportUtils2.onEvent("Click/Live2/More/ShareQzoneSuccess", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u7a7a\u95f4\u6210\u529f");
                    break;
                case SINA:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeiboSuccess", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u535a\u6210\u529f");
                    break;
            }
        }
    }


    /**
     * Mirrors trackShareSuccess for failed attempts, with the same null guard and the same branch
     * on isPreview. Each key is written out in full rather than derived from the click key, so a
     * rename must touch each literal one by one.
     */
    public final void trackShareFailure(XBaseShareItem item) {
        if (item == null) return;
        if (isPreview) {
            switch (item.getShareType()) {
                case WEIXIN:
                    ReportUtils2.onEvent("Click/Preview/ShareWeChatFail", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u4fe1\u5931\u8d25");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.onEvent("Click/Preview/ShareWeChatCircleFail", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u5931\u8d25");
                    break;
                case QQ:
                    ReportUtils2.onEvent("Click/Preview/ShareQQFail", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eabQQ\u5931\u8d25");
                    break;
                case QZONE:
                    ReportUtils2.onEvent("Click/Preview/ShareQzoneFail", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eabQQ\u7a7a\u95f4\u5931\u8d25");
                    break;
                case SINA:
                    ReportUtils2.onEvent("Click/Preview/ShareWeiboFail", "\u70b9\u51fb/\u9884\u89c8\u9875/\u5206\u4eab\u5fae\u535a\u5931\u8d25");
                    break;
            }
        } else {
            switch (item.getShareType()) {
                case WEIXIN:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeChatFails", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u5931\u8d25");
                    break;
                case PENYOUQUAN:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeChatCircleFail", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u5931\u8d25");
                    break;
                case QQ:
                    ReportUtils2.onEvent("Click/Live2/More/ShareQQFail", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u5931\u8d25");
                    break;
                case QZONE:
                    ReportUtils2.onEvent("Click/Live2/More/ShareQzoneFail", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u7a7a\u95f4\u5931\u8d25");
                    break;
                case SINA:
                    ReportUtils2.onEvent("Click/Live2/More/ShareWeiboFail", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u535a\u5931\u8d25");
                    break;
            }
        }
    }


    /**
     * Entry point for a finished share: true goes to trackShareSuccess and false goes to
     * trackShareFailure. A null item still reaches the chosen method and is dropped there.
     */
    @Override
    public void onShareResult(XBaseShareItem item, boolean result) {
        if (result) {
            trackShareSuccess(item);
        } else {
            trackShareFailure(item);
        }
    }
}
