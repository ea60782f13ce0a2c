/*
 * Builds the list of share targets for a portrait share panel and the content that each target
 * sends. getShareItems calls createShareItems, which asks createShareContent for each social
 * target's content, keyed by the XShareType ordinal. When setCommonContent has supplied content,
 * that content is the source; otherwise the per-platform LiveShareInfo entries in
 * ShareProperties.shareInfoMap are used, with fixed fallbacks. roomId, liveId, commonContent and
 * the callback are read only when items are built, so the setters must run before getShareItems.
 */
package com.duowan.live.anchor.uploadvideo.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.common.share.shareitem.QQBaseShareItem;
import com.duowan.live.common.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.common.share.shareitem.SinaBaseShareItem;
import com.duowan.live.common.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XBaseSocialBaseShareItem;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.dallevex.live.share.action.WeixinShareAction;

import avatar.AvatarConfig;
import liveshare.ShareProperties;

import java.util.ArrayList;

/**
 * desc:竖屏分享 content view
 */
public class VideoEditShareView extends XBaseShareView {
    public final String tag = "PortraitShareView";

    public XBaseSocialBaseShareItem.OnShareCreateCallback shareCreateCallback;
    public long roomId;
    public long liveId;
    public ShareContent commonContent;

    public VideoEditShareView(Context context) {
        super(context);
    }

    public VideoEditShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills each field from commonContent with its own fallback: an empty title, the default share
     * text, the avatar URL, or a null url. Without commonContent, the title, text and url come
     * from the per-platform share info. For PENYOUQUAN the text is folded into the title and the
     * content is left empty, e.g. title "A" and content "B" become title "A-B" and content "".
     */
    public final ShareContent createShareContent(int shareType) {
        String title, content, imageUrl, shareUrl;
        if (commonContent != null) {
            title = TextUtils.isEmpty(commonContent.title) ? "" : commonContent.title;
            content = TextUtils.isEmpty(commonContent.content) ? ShareConstants.getShareContent() : commonContent.content;
            imageUrl = TextUtils.isEmpty(commonContent.image_url) ? AvatarConfig.avatarUrl.get(): commonContent.image_url;
            shareUrl = TextUtils.isEmpty(commonContent.url) ? null : commonContent.url;
            if (shareType == XShareType.PENYOUQUAN.ordinal()){
                title = (title + "-"+ content);
                content = "";
            }
        } else {
            title = getShareTitle(shareType);
            content = getContentText(shareType);
            imageUrl = TextUtils.isEmpty(AvatarConfig.avatarUrl.get()) ? "" : AvatarConfig.avatarUrl.get();
            shareUrl = getShareAction(shareType);
            // Here the title is replaced by the content text entirely, rather than joined with it
            // as in the branch above.
            if (shareType == XShareType.PENYOUQUAN.ordinal()){
                title = content;
                content = "";
            }
        }
        return new ShareContent.ShareContentBuilder()
                .content(content)
                .title(title)
                .liveId(liveId)
                .roomId(roomId)
                .url(shareUrl)
                .imageUrl(imageUrl)
                .build();
    }

    /**
     * Creates one item per target in a fixed order: WeChat, PENYOUQUAN, Sina, QQ, QZone, then
     * copy. Each call builds fresh content, so a change to commonContent shows up the next time
     * the list is requested. The copy item gets only a URL and roomId, not a ShareContent, and no
     * create callback is set on it.
     */
    public final ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> shareItems = new ArrayList<>();

        // Anonymous subclass, so the WeChat item uses WeixinShareAction with the item's own
        // context and content.
        XBaseSocialBaseShareItem shareItem = new WeiXinBaseShareItem(getContext(), createShareContent(XShareType.WEIXIN.ordinal()), R.drawable.hyzs_ic_share_wechat) {
            @Override
            public XShareAction createShareAction() {
                return new WeixinShareAction(mContext, mShareContent);
            }
        };
        shareItem.setOnShareCreateCallback(shareCreateCallback);
        shareItems.add(shareItem);

        shareItem = new PengYouQuanBaseShareItem(getContext(), createShareContent(XShareType.PENYOUQUAN.ordinal()), R.drawable.hyzs_ic_share_wechat_line);
        shareItem.setOnShareCreateCallback(shareCreateCallback);
        shareItems.add(shareItem);

        shareItem = new SinaBaseShareItem(getContext(), createShareContent(XShareType.SINA.ordinal()), R.drawable.hyzs_ic_share_sina);
        shareItem.setOnShareCreateCallback(shareCreateCallback);
        shareItems.add(shareItem);

        shareItem = new QQBaseShareItem(getContext(), createShareContent(XShareType.QQ.ordinal()), R.drawable.hyzs_ic_share_qq);
        shareItem.setOnShareCreateCallback(shareCreateCallback);
        shareItems.add(shareItem);

        shareItem = new QQZoneBaseShareItem(getContext(), createShareContent(XShareType.QZONE.ordinal()), R.drawable.hyzs_ic_share_qqzone);
        shareItem.setOnShareCreateCallback(shareCreateCallback);
        shareItems.add(shareItem);


        // 复制进行单独处理
        shareItems.add(new CopyBaseShareItem(getContext(), getShareUrl(XShareType.COPY.ordinal()),R.drawable.hyzs_ic_share_copy,roomId));
        return shareItems;
    }

    /**
     * Returns commonContent.url, or a fixed default address when that url is empty; without
     * commonContent it defers to getShareAction for the given type.
     */
    public final String getShareUrl(int shareType){
        if (commonContent != null) {
           return  TextUtils.isEmpty(commonContent.url) ? "http://www.live-portal.example/" : commonContent.url;
        } else {
            return getShareAction(shareType);
        }
    }
    /**
     * Prefers the platform's configured text; otherwise appends a fixed promotional sentence to
     * ShareProperties.shareText.
     */
    public final String getContentText(int shareType) {
        LiveShareInfo shareInfo = getLiveShareInfo(shareType);
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.sContent)) {
            return shareInfo.sContent;
        } else {
            String sPlatType = ShareProperties.shareText.get();
            return sPlatType + "来自#星河直播平台#畅快玩手游，轻松开直播！";
        }
    }


    @Override
    public ArrayList<XBaseShareItem> getShareItems() {
        // Rebuilds the item list on every call rather than caching it.
        return createShareItems();
    }

    /**
     * Maps each XShareType ordinal to its key in ShareProperties.shareInfoMap (WEIXIN 1,
     * PENYOUQUAN 2, SINA 3, QQ 4, QZONE 5, COPY 7). Any other type returns null, which
     * getContentText, getShareTitle and getShareAction each treat as no configured info.
     */
    public final LiveShareInfo getLiveShareInfo(int type) {
        LiveShareInfo shareInfo = null;
        if (type == XShareType.WEIXIN.ordinal()) {
            shareInfo = ShareProperties.shareInfoMap.get(1);
        } else if (type == XShareType.PENYOUQUAN.ordinal()) {
            shareInfo = ShareProperties.shareInfoMap.get(2);
        } else if (type == XShareType.QQ.ordinal()) {
            shareInfo = ShareProperties.shareInfoMap.get(4);
        } else if (type == XShareType.SINA.ordinal()) {
            shareInfo = ShareProperties.shareInfoMap.get(3);
        } else if (type == XShareType.QZONE.ordinal()) {
            shareInfo = ShareProperties.shareInfoMap.get(5);
        } else if (type == XShareType.COPY.ordinal()) {
            shareInfo = ShareProperties.shareInfoMap.get(7);
        }
        return shareInfo;
    }

    /**
     * The title from commonContent wins only when updateTitle is set and the title is non-empty;
     * otherwise the platform title is used, or an empty string.
     */
    public final String getShareTitle(int type) {
        String title = "";
        if (commonContent != null && commonContent.updateTitle && !TextUtils.isEmpty(commonContent.title)) {
            return commonContent.title;
        }
        LiveShareInfo shareInfo = getLiveShareInfo(type);
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.sTitle)) {
            title = shareInfo.sTitle;
        }
        return title;
    }

    /**
     * Returns the fixed default URL only when no share info exists for the type; when info exists,
     * its sAction is returned as it is, even when empty.
     */
    public final String getShareAction(int type) {
        String url = "http://www.live-portal.example/";
        LiveShareInfo shareInfo = getLiveShareInfo(type);
        if (shareInfo == null) {
            return url;
        }
        return shareInfo.sAction;
    }

    public void setLiveId(long liveId){
        this.liveId = liveId;
    }
    public void setRoom(long roomId) {
        this.roomId = roomId;
    }

    public void setCommonContent(ShareContent commonContent) {
        this.commonContent = commonContent;
    }

    public void setOnShareCreateCallback(XBaseSocialBaseShareItem.OnShareCreateCallback shareCreateCallback) {
        this.shareCreateCallback = shareCreateCallback;
    }
}
