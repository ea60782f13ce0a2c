package com.duowan.live.common.share.shareitem;

import android.content.Context;

import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XCopyShareAction;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;

/**
 * Share entry that copies the link to the clipboard; an empty link copies the room's link.
 */
public class CopyBaseShareItem extends XBaseShareItem {

    private final String mUrl;
    private final long mRoomId;

    public CopyBaseShareItem(Context context, String url, int resId, long roomId) {
        super(context);
        mUrl = url;
        mResId = resId;
        mRoomId = roomId;
    }

    /** The live link's copy entry, with no room of its own. */
    public CopyBaseShareItem(String url, Context context, int resId) {
        this(context, url, resId, 0);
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
        return new XCopyShareAction(mContext, mUrl, mRoomId);
    }
}
