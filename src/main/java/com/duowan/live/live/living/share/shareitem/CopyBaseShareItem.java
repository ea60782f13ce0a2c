package com.duowan.live.live.living.share.shareitem;

import android.content.Context;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XCopyShareAction;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;

/**
 * Share entry that copies the live link to the clipboard.
 */
public class CopyBaseShareItem extends XBaseShareItem {

    private final String mUrl;

    public CopyBaseShareItem(String url, Context context, int resId) {
        super(context);
        mUrl = url;
        mResId = resId;
    }

    @Override
    public int getIconRes() {
        return mResId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(android.R.string.copy);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.COPY;
    }

    @Override
    public XShareAction createShareAction() {
        return new XCopyShareAction(mContext, mUrl, 0);
    }
}
