package com.duowan.live.common.widget.sharecore;

import android.content.Context;

/**
 * A share entry that sends a ShareContent to a social platform.
 */
public abstract class XBaseSocialBaseShareItem extends XBaseShareItem {

    protected ShareContent mShareContent;
    protected OnShareCreateCallback mShareCreateCallback;

    public XBaseSocialBaseShareItem(Context context, ShareContent shareContent) {
        super(context);
        mShareContent = shareContent;
    }

    public void setOnShareCreateCallback(OnShareCreateCallback shareCreateCallback) {
        mShareCreateCallback = shareCreateCallback;
    }

    public interface OnShareCreateCallback {
    }
}
