/*
 * Supplies the live-room share panel with five social targets and a copy-link item. For each
 * target, createShareItems calls buildShareContent, which asks getShareInfo for a server
 * LiveShareInfo keyed by target. When the entry or one of its fields is missing, it falls back to
 * the channel name, a fixed text, the avatar URL or a room-based URL. getShareItems rebuilds the
 * list on every call, so ShareProperties, AvatarConfig and UserApi are read again each time.
 */
package com.dallevex.live.share.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.common.share.shareitem.QQBaseShareItem;
import com.duowan.live.common.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.common.share.shareitem.SinaBaseShareItem;
import com.duowan.live.common.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.share.action.PengYouQuanShareAction;
import com.dallevex.live.share.action.WeixinShareAction;
import avatar.AvatarConfig;
import liveshare.ShareProperties;
import app.core.LiveConfigManager;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;

public class LivingShareView extends XBaseShareView {


    public LivingShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingShareView(Context context) {
        super(context);
    }

    private ShareContent buildShareContent(int type) {
        String  title = getShareTitle(type);

        String  content= getShareContentText(type);


        // TextUtils.isEmpty is also true for null, so a missing avatar becomes an empty string
        // rather than null.
        String imageUrl = TextUtils.isEmpty(AvatarConfig.avatarUrl.get()) ?
                "" : AvatarConfig.avatarUrl.get();

        String shareUrl = this.getShareUrl(type);

        // Sina gets a single line: the content text moves into the title and the content is
        // cleared, so the title from getShareTitle is dropped for that target.
        if(type == XShareType.SINA.ordinal()) {
            title = content;
            content= "";
        }

        return new ShareContent.ShareContentBuilder().
                content(content).title(title).url(shareUrl).imageUrl(imageUrl).build();

    }

    /**
     * The order of the adds sets the order of the icons. Only the two WeChat items override
     * createShareAction with this package's action classes; the others keep their base class
     * behaviour.
     */
    private ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> list = new ArrayList<XBaseShareItem>();

        //微信好友
        SafeLists.add(list, new WeiXinBaseShareItem(mActivity, buildShareContent(XShareType.WEIXIN.ordinal()), R.drawable.hyzs_ic_share_wechat) {
            @Override
            public XShareAction createShareAction() {
                return new WeixinShareAction(mContext, mShareContent);
            }
        });
        //微信朋友圈
        SafeLists.add(list, new PengYouQuanBaseShareItem(mActivity, buildShareContent(XShareType.PENYOUQUAN.ordinal()), R.drawable.hyzs_ic_share_wechat_line) {
            @Override
            public XShareAction createShareAction() {
                return new PengYouQuanShareAction(mContext, mShareContent);
            }
        });
        //新浪微博
        SafeLists.add(list, new SinaBaseShareItem(mActivity, buildShareContent(XShareType.SINA.ordinal()), R.drawable.hyzs_ic_share_sina));

        //QQ好友
        SafeLists.add(list, new QQBaseShareItem(mActivity, buildShareContent(XShareType.QQ.ordinal()), R.drawable.hyzs_ic_share_qq));
        //QQ空间
        SafeLists.add(list, new QQZoneBaseShareItem(mActivity, buildShareContent(XShareType.QZONE.ordinal()), R.drawable.hyzs_ic_share_qqzone));
        //复制链接
        String copyUrl = getShareUrl(XShareType.COPY.ordinal());
        // The copy item takes only the resolved URL and the room id from UserApi, not a
        // ShareContent, so title and content play no part in it.
        SafeLists.add(list, (new CopyBaseShareItem(mActivity, copyUrl, R.drawable.hyzs_ic_share_copy, UserApi.getRoomid())));

        return list;
    }

    private String getShareContentText(int type) {
        LiveShareInfo shareInfo = getShareInfo(type);
        // An entry whose sContent is empty is treated like a missing entry and gets the configured
        // share text followed by a fixed slogan.
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.sContent)){
            return ShareProperties.shareText.get() + "来自#星河视频平台#中国领先的互动直播平台！";
        } else {
            return shareInfo.sContent;
        }
    }


    /**
     * 根据id获取分享信息
     */
    private LiveShareInfo getShareInfo (int shareType) {
        // Map keys used here: Moments 1, WeChat 2, Sina 3, QQ 4, QZone 5, copy 7.
        // PortraitShareView swaps the first two. Any other type, or a key absent from the map,
        // yields null.
        LiveShareInfo i = null;
        if (shareType ==XShareType.PENYOUQUAN.ordinal()) {
            i = SafeMaps.get(ShareProperties.shareInfoMap,1, null);
        } else if (shareType ==XShareType.WEIXIN.ordinal()) {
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

    private String getShareUrl(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        // Only a missing entry falls back to the site address plus the room id. An existing
        // entry's sAction is returned as it is, even when it is empty.
        return shareInfo == null ?
                "https://www.liveplatform.example/" + UserApi.getRoomid()
                : shareInfo.sAction;
    }

    @Override
    public ArrayList<XBaseShareItem> getShareItems() {
        return this.createShareItems();
    }

    public final String getShareTitle(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        // The server title is used only while LiveConfigManager reports screen-capture mode.
        // Otherwise, or when the entry or its title is missing, the live type and channel name are
        // used.
        if(null != shareInfo && (!TextUtils.isEmpty(shareInfo.sTitle)) && LiveConfigManager.getInstance().isScreenCapture()) {
            String s = "getShareTitle:" + shareInfo.sTitle;
            L.info("SHARE_PRO_LOG", s);
            return shareInfo.sTitle;
        }
        return ChannelInfoApi.getLiveTypeAndName();
    }
}
