/*
 * Share item of the SINA type backed by the ShareContent held in XBaseSocialBaseShareItem. It
 * returns a default drawable when mResId is 0 and a fixed title string. It creates a
 * LiveSocialShareAction only when isWeiboInstalled reports true; otherwise it shows a toast and
 * returns null, so callers must expect no action.
 */
package com.duowan.live.common.share.shareitem;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.common.ixlevik.R;
import com.duowan.live.common.widget.sharecore.LiveSocialShareAction;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseSocialBaseShareItem;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;

import live.share.ShareAppChecker;

public class SinaBaseShareItem extends XBaseSocialBaseShareItem {
    public SinaBaseShareItem(Context context, ShareContent shareContent, int resId) {
        super(context, shareContent);
        // Storing resId overrides the default icon only when it is nonzero, because getIconRes
        // maps 0 back to the default drawable.
        mResId = resId;
    }

    public SinaBaseShareItem(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }

    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.hyzs_ic_share_sina : mResId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.hyzs_share_xinlangweibo);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.SINA;
    }

    @Override
    public XShareAction createShareAction() {
        // The check uses the application-wide ArkValue.gContext, not the item's mContext. A null
        // return means the user saw the Weibo install tip and nothing was shared.
        if (!ShareAppChecker.isWeiboInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_weibo_client_tips);
            return null;
        }
        return new LiveSocialShareAction(mContext, mShareContent);
    }
}
