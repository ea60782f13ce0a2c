/*
 * Supplies the share targets for a live-room share view: the base view asks for items through
 * getShareItems, which rebuilds a fresh list on every call. Each item gets a ShareContent built
 * for its share type, whose title, text and URL come from a LiveShareInfo looked up in
 * ShareConfig.shareInfoMap by that type. The picture is the user's icon or a shared default.
 * Missing map entries or empty fields fall back to defaults, so each item can be built even when
 * no share config is present. The copy item receives only the URL and the room id.
 */
package com.duowan.live.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.live.living.share.ShareConfig;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.live.living.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.live.living.share.shareitem.SinaBaseShareItem;
import com.duowan.live.live.living.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.share.action.PengYouQuanShareAction;
import com.duowan.live.share.action.WeixinShareAction;
import com.dallevex.component.user.UserProperties;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;

import java.util.ArrayList;

public class LivingShareView extends XBaseShareView {


    public LivingShareView(Context context) {
        super(context);
    }

    public LivingShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Items are added in a fixed order (WeChat, Moments, Sina, QQ, QZone, copy link), and the list
     * keeps that order. The WeChat and Moments items override createShareAction to return this
     * package's actions, passing the mContext and mShareContent that the base item holds.
     */
    private ArrayList<XBaseShareItem> buildShareItems() {
        ArrayList<XBaseShareItem> list = new ArrayList<XBaseShareItem>();
        list.add(new WeiXinBaseShareItem(mActivity, createShareContent(XShareType.WEIXIN.ordinal()),
                R.drawable.icon_wechat) {
            @Override
            public XShareAction createShareAction() {
                return new WeixinShareAction(mContext, mShareContent);
            }
        });
        list.add(new PengYouQuanBaseShareItem(mActivity, createShareContent(XShareType.PENYOUQUAN.ordinal())
                , R.drawable.icon_pengyouquan) {
            @Override
            public XShareAction createShareAction() {
                return new PengYouQuanShareAction(mContext, mShareContent);
            }
        });
        list.add(new SinaBaseShareItem(mActivity, createShareContent(XShareType.SINA.ordinal()),
                R.drawable.icon_sina));
        list.add(new QQBaseShareItem(mActivity, createShareContent(XShareType.QQ.ordinal()),
                R.drawable.icon_qq));
        list.add(new QQZoneBaseShareItem(mActivity, createShareContent(XShareType.QZONE.ordinal()),
                R.drawable.icon_qqzone));
        // The copy item takes the plain URL string rather than a ShareContent, so no title or text
        // lookup is done for it.
        String shareUrl = getShareUrl(XShareType.COPY.ordinal());
        list.add(new CopyBaseShareItem(mActivity, shareUrl, R.drawable.copy_link_selector, UserApi.getRoomid()));
        return list;
    }

    /**
     * Reads UserProperties and the config map on each call, so the content reflects their values
     * when the list is built.
     */
    private ShareContent createShareContent(int shareType) {
        String shareTitle = getShareTitle(shareType);
        String shareText = getShareText(shareType);
        String sharePicUrl;
        // A null or empty icon URL falls back to the generic icon from ShareConstants.
        if (TextUtils.isEmpty(UserProperties.iconUrl.get())) {
            sharePicUrl = ShareConstants.getShareIconUrl();
        } else {
            sharePicUrl = UserProperties.iconUrl.get();
        }
        String shareUrl = getShareUrl(shareType);

        // Sina carries the text as the title and an empty content
        if (shareType == XShareType.SINA.ordinal()) {
            shareTitle = shareText;
            shareText = "";
        }

        return new ShareContent.Builder().
                content(shareText).
                title(shareTitle).
                url(shareUrl).
                imageUrl(sharePicUrl).
                build();
    }

    private String getShareUrl(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        // Only a missing entry yields the fixed site URL; a present entry returns its sAction
        // unchanged, even when that is empty.
        return shareInfo == null ? "https://www.live-platform.example/" : shareInfo.sAction;
    }

    private String getShareText(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);

        // The fallback applies when the entry is missing or its sContent is empty, and gives the
        // configurable prefix followed by a fixed slogan.
        String sContent = (shareInfo == null || TextUtils.isEmpty(shareInfo.sContent)) ?
                ShareConfig.shareTextPrefix.get() + "来自#星光直播平台#中国领先的互动直播平台！" : shareInfo.sContent;
        return sContent;
    }

    private String getShareTitle(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        String shareTitle;
        // The server title is used only when all three hold: an entry exists, its sTitle is
        // non-empty, and LiveConfig enables it. For example, if the flag is off, a filled sTitle
        // is ignored and the channel's live type and name are used instead.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.sTitle) && LiveConfig.getInstance().useShareInfoTitle()) {
            shareTitle = shareInfo.sTitle;
        } else {
            shareTitle = ChannelInfoApi.getLiveTypeAndName();
        }
        return shareTitle;
    }

    /**
     * Maps a share type ordinal to its integer key in shareInfoMap: Moments 1, WeChat 2, Sina 3,
     * QQ 4, QZone 5, copy 7. Any other type leaves the result null, which every getter above
     * treats as having no config.
     */
    private LiveShareInfo getShareInfo(int shareType) {
        LiveShareInfo shareInfo = null;

        if (shareType == XShareType.PENYOUQUAN.ordinal()) {
            shareInfo = ShareConfig.shareInfoMap.get(1);
        } else if (shareType == XShareType.WEIXIN.ordinal()) {
            shareInfo = ShareConfig.shareInfoMap.get(2);
        } else if (shareType == XShareType.QQ.ordinal()) {
            shareInfo = ShareConfig.shareInfoMap.get(4);
        } else if (shareType == XShareType.SINA.ordinal()) {
            shareInfo = ShareConfig.shareInfoMap.get(3);
        } else if (shareType == XShareType.QZONE.ordinal()) {
            shareInfo = ShareConfig.shareInfoMap.get(5);
        } else if (shareType == XShareType.COPY.ordinal()) {
            shareInfo = ShareConfig.shareInfoMap.get(7);
        }
        return shareInfo;
    }

    @Override
    public ArrayList<XBaseShareItem> getShareItems() {
        return buildShareItems();
    }
}
