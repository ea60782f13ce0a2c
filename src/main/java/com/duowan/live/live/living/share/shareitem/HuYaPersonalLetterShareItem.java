/*
 * Describes one share option of type HUYA with a label from a string resource and an optional
 * custom icon. The four public final fields are fixed at construction, and each share action built
 * from the item reuses them.
 */
package com.duowan.live.live.living.share.shareitem;

import android.content.Context;

import com.duowan.live.common.widget.sharecore.HuYaPersonalLetterShareAction;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.live.living.share.R;

/**
 * Describe：虎牙私信
 */
public class HuYaPersonalLetterShareItem extends XBaseShareItem {
    public final String title;
    public final String url;
    public final String content;
    public final String imageUrl;


    /**
     * Every createShareAction call passes title, url, content and imageUrl unchanged to a new
     * HuYaPersonalLetterShareAction. A resId of 0 selects the default icon.
     */
    public HuYaPersonalLetterShareItem(Context context,String title,String url,String content,String imageUrl,int resId) {
        super(context);
        this.title = title;
        this.url = url;
        this.content = content;
        this.imageUrl = imageUrl;
        // mResId is inherited from XBaseShareItem and is read back in getIconRes.
        this.mResId = resId;
    }

    @Override
    public String getTitle() {
        // The label always comes from share_huya_personal_letter; the title field is not used
        // here.
        return mContext.getResources().getString(R.string.share_huya_personal_letter);
    }

    @Override
    public int getIconRes() {
        return this.mResId == 0 ? R.drawable.icon_message_official : mResId;
    }

    @Override
    public XShareType getShareType() {
        return XShareType.HUYA;
    }

    @Override
    public XShareAction createShareAction() {
        // Builds a new action on each call rather than caching one.
        return new HuYaPersonalLetterShareAction(title, url,content,imageUrl);
    }
}
