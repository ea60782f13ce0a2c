/*
 * Supplies the share view with five share targets, each carrying content composed for its
 * platform. getShareItems builds a fresh list on every call, in the fixed order WEIXIN,
 * PENYOUQUAN, SINA, QQ, QZONE, and gives each item its composed ShareContent and an icon. Content
 * comes from the common content set through setCommonContent, with a fallback for each blank
 * field. setCommonContent and setLiveName must therefore be called before the items are requested,
 * or their values will not appear.
 */
package com.duowan.live.live.living.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.live.living.share.shareitem.SinaBaseShareItem;
import com.duowan.live.live.living.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

public class PortraitShareView extends XBaseShareView {

    private ShareContent mCommonContent;
    private String mCopyContent;
    private String mLiveName;

    public PortraitShareView(Context context) {
        super(context);
    }

    public PortraitShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setCopyContent(String copyContent){
        mCopyContent  = copyContent;
    }

    public void setCommonContent(ShareContent content){
        mCommonContent = content;
    }

    /**
     * The order of this list is the order the base view receives. New items and new content are
     * made on each call, so setter changes show up on the next call.
     */
    private ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> shareItems = new ArrayList<>();

        WeiXinBaseShareItem weiXinShareItem = new WeiXinBaseShareItem(
                mActivity,
                composeShareContent(XShareType.WEIXIN.ordinal()),
                R.drawable.icon_wechat);
        shareItems.add(weiXinShareItem);

        PengYouQuanBaseShareItem pengYouQuanShareItem = new PengYouQuanBaseShareItem(
                mActivity,
                composeShareContent(XShareType.PENYOUQUAN.ordinal()),
                R.drawable.icon_pengyouquan);
        shareItems.add(pengYouQuanShareItem);

        SinaBaseShareItem sinaShareItem = new SinaBaseShareItem(
                mActivity,
                composeShareContent(XShareType.SINA.ordinal()),
                R.drawable.icon_sina);
        shareItems.add(sinaShareItem);

        QQBaseShareItem qqShareItem = new QQBaseShareItem(
                mActivity,
                composeShareContent(XShareType.QQ.ordinal()),
                R.drawable.icon_qq);
        shareItems.add(qqShareItem);

        QQZoneBaseShareItem qqZoneShareItem = new QQZoneBaseShareItem(
                mActivity,
                composeShareContent(XShareType.QZONE.ordinal()),
                R.drawable.icon_qqzone);
        shareItems.add(qqZoneShareItem);

        return shareItems;
    }

    public void setLiveName(String liveName){
        mLiveName = liveName;
    }

    /**
     * Each field is taken from mCommonContent when that is non-null and the field is non-empty.
     * Otherwise title falls back to mLiveName, content to ShareConstants.getShareContent(), image
     * to the Properties.avatarUrl value, and url to null. For PENYOUQUAN and SINA the content is
     * folded into the title and then cleared. For example, title "Tonight" and content "Join" give
     * the title "Tonight-Join" and empty content.
     */
    private ShareContent composeShareContent(int shareType){
        // 拼装分享内容
        String title = (mCommonContent != null && !TextUtils.isEmpty(mCommonContent.title)) ? mCommonContent.title : mLiveName;
        String content = (mCommonContent != null && !TextUtils.isEmpty(mCommonContent.content)) ? mCommonContent.content : ShareConstants.getShareContent();
        String imageUrl;
        if(mCommonContent != null && !TextUtils.isEmpty(mCommonContent.image_url)){
            imageUrl = mCommonContent.image_url;
        }else{
            imageUrl = Properties.avatarUrl.get();
        }

        String url = (mCommonContent != null && !TextUtils.isEmpty(mCommonContent.url)) ? mCommonContent.url : null;
        if (shareType == XShareType.PENYOUQUAN.ordinal() || shareType == XShareType.SINA.ordinal()) {
             title  = title + "-" + content;
             content = "";
        }

        // The live id comes from LiveHelper each time content is composed; this view does not
        // store it.
        ShareContent shareContent = new ShareContent.ShareContentBuilder()
                .setContent(content)
                .setTitle(title)
                .setLiveId(LiveHelper.getLiveId())
                .setUrl(url)
                .setImage_url(imageUrl)
                .build();

        return shareContent;
    }

    @Override
    public ArrayList<XBaseShareItem> getShareItems() {

        return createShareItems();
    }
}
