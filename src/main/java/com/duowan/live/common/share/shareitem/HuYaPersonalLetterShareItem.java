/*
 * Share item of the HUYA type that carries its own title, link, content and image URL, not a
 * ShareContent, and lets callers replace both the icon and the label. Callers of the
 * XBaseShareItem API read the icon, title and type from it. createShareAction wraps the four
 * strings in a SimpleShareAction and does no installed-app check, unlike the social items in this
 * package.
 */
package com.duowan.live.common.share.shareitem;

import android.content.Context;

import com.duowan.live.common.ixlevik.R;
import com.duowan.live.common.widget.sharecore.SimpleShareAction;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;

public class HuYaPersonalLetterShareItem extends XBaseShareItem {

    public final String shareTitle;
    public final String url;
    public final String content;
    public final String imageUrl;

    /**
     * Zero means getTitle uses the default label string. The field is public and not final, and
     * getTitle reads it on every call, so a change made after construction shows up in the next
     * title.
     */
    public int mTitleResId;

    /**
     * @param context
     * @param shareTitle   分享内容的标题
     * @param url          跳转的url
     * @param content      分享内容
     * @param imageUrl     分享图标的url
     * @param resId        显示的个人动态的运营icon
     * @param iTitleResId  显示的个人动态的运营文字
     */
    public HuYaPersonalLetterShareItem(Context context, String shareTitle,String url, String content, String imageUrl,int resId,int iTitleResId ) {
        super(context);
        this.shareTitle = shareTitle;
        this.url = url;
        this.content = content;
        this.imageUrl = imageUrl;
        // mResId is inherited from the base class; passing 0 for resId makes getIconRes return the
        // default drawable.
        mResId = resId;
        mTitleResId = iTitleResId;
    }

    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.hyzs_icon_message_official : mResId;
    }

    @Override
    public String getTitle() {
        // The string is resolved through mContext on every call. A nonzero mTitleResId must name a
        // string resource, or getString throws Resources.NotFoundException.
        return  mTitleResId == 0 ? mContext.getResources().getString(R.string.hyzs_share_huya_personal_letter): mContext.getResources().getString(mTitleResId);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.HUYA;
    }

    @Override
    public XShareAction createShareAction() {
        return new SimpleShareAction(shareTitle, url, content, imageUrl);
    }

}
