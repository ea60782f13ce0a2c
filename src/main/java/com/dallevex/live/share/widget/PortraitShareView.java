/*
 * Builds the share items for the share sheet, taking text and links from a caller-supplied
 * ShareContent or, when none is set, from the server share entries in ShareProperties. Callers set
 * liveId, room, commonContent, the create callback and isH5 through the setters. createShareItems
 * reads those fields when getShareItems runs, so a setter affects only items built afterwards.
 * Each target's content comes from buildShareContent, while the copy item gets its URL from
 * getShareUrl.
 */
package com.dallevex.live.share.widget;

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
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.share.action.WeixinShareAction;
import avatar.AvatarConfig;
import liveshare.ShareProperties;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;

public class PortraitShareView extends XBaseShareView {
    /**
     * When non-null, this content supplies the fields for every target. When null, each field is
     * looked up per target from the server entries.
     */
    public ShareContent commonContent;
    /**
     * Attached to each of the five social items; the copy item does not receive it.
     */
    public XBaseSocialBaseShareItem.OnShareCreateCallback createCallback;
    public long liveId;
    /**
     * Written into each ShareContent and passed to the copy item as its room id.
     */
    public long room;
    /**
     * Passed only to WeixinShareAction for the WeChat friend item.
     */
    public boolean isH5;

    public final String TAG = "PortraitShareView";

    public PortraitShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitShareView(Context context) {
        super(context);
    }

    private ShareContent buildShareContent(int type) {

        String  title = "";

        String  content= "";

        String imageUrl;

        // Stays null when commonContent has no url, whereas getShareUrl, used for the copy item,
        // falls back to the server entry instead.
        String url = null;

        if (commonContent != null) {

            if(!TextUtils.isEmpty(commonContent.title)){
                title = commonContent.title;
            }

            if(TextUtils.isEmpty(commonContent.content)){
                content = ShareConstants.getShareContent();
            } else {
                content = commonContent.content;
            }

            // Unlike the other branch, an empty image_url takes the avatar URL as it is, without
            // turning null into an empty string.
            if (TextUtils.isEmpty(commonContent.image_url)) {
               imageUrl = AvatarConfig.avatarUrl.get();
            } else {
               imageUrl = commonContent.image_url;
            }

            if (!TextUtils.isEmpty(commonContent.url)) {
                url = commonContent.url;
            }


            // Moments gets a single line: title "A" and content "B" give the title "A-B" and an
            // empty content. An empty title gives "B".
            if(type == XShareType.PENYOUQUAN.ordinal()){
                title = TextUtils.isEmpty(title) ? content : title + "-" + content;
                content = "";
            }

        }else {

            // Without commonContent, each field comes from the server entry for this type, with
            // the fallbacks in getShareTitle, getShareContentText and getShareAction.
            title = getShareTitle(type);

            content = getShareContentText(type);


            imageUrl = TextUtils.isEmpty(AvatarConfig.avatarUrl.get()) ?
                    "" : AvatarConfig.avatarUrl.get();

            url = getShareAction(type);

            // In this branch Moments drops the title entirely and shows only the content, while
            // the commonContent branch joins title and content.
            if(type == XShareType.PENYOUQUAN.ordinal()){
                title = content;
                content = "";
            }

        }
        return new ShareContent.ShareContentBuilder().
                content(content).title(title).liveId(liveId).roomId(room).url(url).imageUrl(imageUrl).build();

    }

    /**
     * Each social item gets the callback before it is added; the callback is null if
     * setOnShareCreateCallback has not been called yet.
     */
    private ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> list = new ArrayList<XBaseShareItem>();
        //微信好友
        XBaseSocialBaseShareItem weixinItem = new WeiXinBaseShareItem(mActivity, buildShareContent(XShareType.WEIXIN.ordinal()), R.drawable.hyzs_ic_share_wechat) {
            @Override
            public XShareAction createShareAction() {
                return new WeixinShareAction(mContext, mShareContent, PortraitShareView.this.isH5);
            }
        };
        weixinItem.setOnShareCreateCallback(createCallback);
        SafeLists.add(list, weixinItem);
        //微信朋友圈
        XBaseSocialBaseShareItem pengyouquanItem = new PengYouQuanBaseShareItem(mActivity, buildShareContent(XShareType.PENYOUQUAN.ordinal()), R.drawable.hyzs_ic_share_wechat_line);
        pengyouquanItem.setOnShareCreateCallback(createCallback);
        SafeLists.add(list, pengyouquanItem);
        //新浪微博
        XBaseSocialBaseShareItem   sinaItem = new SinaBaseShareItem(mActivity, buildShareContent(XShareType.SINA.ordinal()), R.drawable.hyzs_ic_share_sina);
        sinaItem.setOnShareCreateCallback(createCallback);
        SafeLists.add(list, sinaItem);
        //QQ好友
        XBaseSocialBaseShareItem   qqItem = new QQBaseShareItem(mActivity, buildShareContent(XShareType.QQ.ordinal()), R.drawable.hyzs_ic_share_qq);
        qqItem.setOnShareCreateCallback(createCallback);
        SafeLists.add(list, qqItem);
        //QQ空间
        XBaseSocialBaseShareItem qqzoneItem = new QQZoneBaseShareItem(mActivity, buildShareContent(XShareType.QZONE.ordinal()), R.drawable.hyzs_ic_share_qqzone);
        qqzoneItem.setOnShareCreateCallback(createCallback);
        SafeLists.add(list, qqzoneItem);
        //复制链接
        String copyUrl = getShareUrl(XShareType.COPY.ordinal());
        // The copy item uses the room field rather than UserApi, so it carries the id only if
        // setRoom was called before the items were built.
        SafeLists.add(list, (new CopyBaseShareItem(mActivity, copyUrl, R.drawable.hyzs_ic_share_copy, room)));

        return list;
    }

    /**
     * Prefers commonContent's url when present. Otherwise it uses the server entry's sAction, or
     * the fixed site address from getShareAction.
     */
    private String getShareUrl(int shareType) {
        if (commonContent != null) {
            if (TextUtils.isEmpty(commonContent.url)) {
                return getShareAction(shareType);
            } else {
                return commonContent.url;
            }
        } else {
            return getShareAction(shareType);
        }
    }

    private String getShareContentText(int type) {
        LiveShareInfo shareInfo = getShareInfo(type);
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.sContent)){
            // Same fallback rule as in LivingShareView: an empty sContent counts as missing, but
            // the fixed slogan appended here is a different one.
            return ShareProperties.shareText.get() + "来自#星河视频平台#畅快玩手游，轻松开直播！";
        } else {
            return shareInfo.sContent;
        }
    }


    /**
     * 根据id获取分享信息
     */
    private LiveShareInfo getShareInfo (int shareType) {
        // Keys here: WeChat 1, Moments 2, Sina 3, QQ 4, QZone 5, copy 7; LivingShareView swaps the
        // first two. Other types or absent keys give null.
        LiveShareInfo i = null;
        if (shareType ==XShareType.WEIXIN.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,1, null);
        } else if (shareType ==XShareType.PENYOUQUAN.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,2, null);
        } else if (shareType ==XShareType.QQ.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,4, null);
        } else if (shareType ==XShareType.SINA.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,3, null);
        } else if (shareType ==XShareType.QZONE.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,5, null);
        } else if (shareType ==XShareType.COPY.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,7, null);
        }
        return i;
    }

    private String getShareTitle(int shareType) {
        // Precedence: a non-empty caller title with updateTitle set, then a non-empty server
        // title, then the live type and channel name.
        if (commonContent != null && commonContent.updateTitle && !TextUtils.isEmpty(commonContent.title)) {
            return commonContent.title;
        } else {
            LiveShareInfo shareInfo = getShareInfo(shareType);
            if(null != shareInfo && (!TextUtils.isEmpty(shareInfo.sTitle))) {
                return shareInfo.sTitle;
            } else {
                return ChannelInfoApi.getLiveTypeAndName();
            }
        }
    }

    private String getShareAction(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        if(null != shareInfo) {
            // Returns the entry's sAction even when it is empty. Only a missing entry yields the
            // fixed address, which, unlike the fallback in LivingShareView, carries no room id.
            return shareInfo.sAction;
        } else {
            return "http://www.liveplatform.example/";
        }
    }

    @Override
    public ArrayList<XBaseShareItem> getShareItems() {
        return this.createShareItems();
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setRoom(long room) {
        this.room = room;
    }

    public void setCommonContent(ShareContent commonContent) {
        this.commonContent = commonContent;
    }

    public void setOnShareCreateCallback(XBaseSocialBaseShareItem.OnShareCreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    public void setIsH5(boolean isH5) {
        this.isH5 = isH5;
    }
}
