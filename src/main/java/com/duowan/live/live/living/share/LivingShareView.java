/*
 * Builds the six share items used by the share dialogs: five social targets plus a copy-link item.
 * Each item's title, text, link and image come from a per-type LiveShareInfo in
 * Properties.shareInfoMap, with locally built text used when that info is missing. getShareItems
 * rebuilds the list on each call, so items reflect the Properties values at that moment. Each
 * lookup goes through getShareInfo, which turns an XShareType ordinal into a fixed map key; types
 * it does not handle get null and fall back to the defaults.
 */
package com.duowan.live.live.living.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.live.living.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.live.living.share.shareitem.SinaBaseShareItem;
import com.duowan.live.live.living.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

/*
手机分享
 */
public class LivingShareView extends XBaseShareView {

    public LivingShareView(Context context) {
        super(context);
    }

    public LivingShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Items are added in a fixed order (WEIXIN, PENYOUQUAN, SINA, QQ, QZONE, then COPY), and each
     * social item gets its own ShareContent built for its type.
     */
    private ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> shareItems = new ArrayList<XBaseShareItem>();

        WeiXinBaseShareItem weiXinShareItem = new WeiXinBaseShareItem(mActivity, composeShareContent(XShareType.WEIXIN.ordinal()), R.drawable.icon_wechat);
        shareItems.add(weiXinShareItem);

        PengYouQuanBaseShareItem pengYouQuanShareItem = new PengYouQuanBaseShareItem(mActivity, composeShareContent(XShareType.PENYOUQUAN.ordinal()), R.drawable.icon_pengyouquan);
        shareItems.add(pengYouQuanShareItem);

        SinaBaseShareItem sinaShareItem = new SinaBaseShareItem(mActivity, composeShareContent(XShareType.SINA.ordinal()), R.drawable.icon_sina);
        shareItems.add(sinaShareItem);

        QQBaseShareItem qqShareItem = new QQBaseShareItem(mActivity, composeShareContent(XShareType.QQ.ordinal()), R.drawable.icon_qq);
        shareItems.add(qqShareItem);

        QQZoneBaseShareItem qqZoneShareItem = new QQZoneBaseShareItem(mActivity, composeShareContent(XShareType.QZONE.ordinal()), R.drawable.icon_qqzone);
        shareItems.add(qqZoneShareItem);

        // The copy item takes only a URL, with no title, text or image.
        String url = getShareUrl(XShareType.COPY.ordinal());
        CopyBaseShareItem copyShareItem = new CopyBaseShareItem(url, mActivity, R.drawable.copy_link_selector);
        shareItems.add(copyShareItem);

        return shareItems;
    }

    private ShareContent composeShareContent(int shareType) {
        String title = getShareTitile(shareType);
        String content = getShareContent(shareType);
        // Uses the user's avatar when Properties has a non-empty one, otherwise the shared default
        // icon URL; this is the same for all types.
        String imageUrl = TextUtils.isEmpty(Properties.avatarUrl.get()) ? ShareConstants.getShareIconUrl() : Properties.avatarUrl.get();
        String url = getShareUrl(shareType);

        // For PENYOUQUAN and SINA the text becomes the title and the body is emptied. Example:
        // title "【G】name" and content "abc" become title "abc" and content "".
        if (shareType == XShareType.PENYOUQUAN.ordinal() || shareType == XShareType.SINA.ordinal()) {
            title = content;
            content = "";
        }

        ShareContent shareContent = new ShareContent.ShareContentBuilder().setContent(content)
                .setTitle(title)
                .setUrl(url)
                .setImage_url(imageUrl)
                .build();

        return shareContent;
    }

    /**
     * Without info for the type, a fixed default address is returned; with info, sAction is
     * returned as is, with no check for emptiness.
     */
    private String getShareUrl(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        if (shareInfo == null) {
            return "http://www.dallevex.com/";
        } else {
            return shareInfo.sAction;
        }
    }

    private String getShareContent(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        String content;
        // Falls back when there is no info or its sContent is empty, joining
        // Properties.shareContent with a fixed platform tagline.
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.sContent)) {
            content = Properties.shareContent.get() + "来自#虎牙直播平台#中国领先的互动直播平台！";
        } else {
            content = shareInfo.sContent;
        }
        return content;
    }

    private String getShareTitile(int shareType) {
        String title;
        LiveShareInfo shareInfo = getShareInfo(shareType);
        // The fallback title is the last live name saved for the current uid, prefixed by the game
        // name in 【】 brackets when label data has one. Example: game "G" and name "abc" give
        // "【G】abc"; with no game, just "abc".
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.sTitle)) {
            String name = ChannelConfig.getLastLiveName(Properties.uid.get());
            ChannelConfig.LabelData data = ChannelConfig.getLastChannelLabelData();

            String gameName = "";
            if (data != null) {
                if (data.getGameName() != null) {
                    gameName = "【" + data.getGameName() + "】";
                }
            }
            title = gameName + name;
        } else {
            title = shareInfo.sTitle;
        }
        return title;
    }

    private LiveShareInfo getShareInfo(int shareType) {
        LiveShareInfo shareInfo = null;
        // Each handled type is matched to a fixed map key, and those keys are not the types'
        // ordinals; any other type leaves shareInfo null, so callers use their fallbacks.
        if (shareType == XShareType.WEIXIN.ordinal()) {
            shareInfo = Properties.shareInfoMap.get(1);
        } else if (shareType == XShareType.PENYOUQUAN.ordinal()) {
            shareInfo = Properties.shareInfoMap.get(2);
        } else if (shareType == XShareType.QQ.ordinal()) {
            shareInfo = Properties.shareInfoMap.get(4);
        } else if (shareType == XShareType.SINA.ordinal()) {
            shareInfo = Properties.shareInfoMap.get(3);
        } else if (shareType == XShareType.QZONE.ordinal()) {
            shareInfo = Properties.shareInfoMap.get(5);
        } else if (shareType == XShareType.COPY.ordinal()) {
            shareInfo = Properties.shareInfoMap.get(7);
        }
        return shareInfo;
    }

    /**
     * A new list, with new content objects, is built on each call rather than cached.
     */
    @Override
    public ArrayList<XBaseShareItem> getShareItems() {
        return createShareItems();
    }
}
