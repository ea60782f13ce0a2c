package com.duowan.live.common.widget.sharecore;

import android.content.Context;

import com.brisaria.social.share.ShareParams;

/**
 * One entry of a share panel: its icon, title, target, and the action that shares to it.
 */
public abstract class XBaseShareItem {

    protected Context mContext;
    protected int mResId;
    private ShareParams.ContentType mContentType = ShareParams.ContentType.LINK;

    public XBaseShareItem(Context context) {
        mContext = context;
    }

    public abstract int getIconRes();

    public abstract String getTitle();

    public abstract XShareType getShareType();

    public abstract XShareAction createShareAction();

    public ShareParams.ContentType getContentType() {
        return mContentType;
    }

    public void setContentType(ShareParams.ContentType contentType) {
        mContentType = contentType;
    }
}
