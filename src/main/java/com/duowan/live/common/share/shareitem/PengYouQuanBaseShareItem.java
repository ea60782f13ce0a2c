/*
 * Share item of the PENYOUQUAN type built on a ShareContent, which XBaseSocialBaseShareItem holds.
 * The icon falls back to a default drawable when mResId is 0. createShareAction first calls
 * isWeChatInstalled; if that is false it shows a toast and returns null, and otherwise it returns
 * a LiveSocialShareAction over mContext and mShareContent.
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

public class PengYouQuanBaseShareItem extends XBaseSocialBaseShareItem {
    public PengYouQuanBaseShareItem(Context context, ShareContent shareContent, int resId) {
        super(context, shareContent);
        mResId = resId;
    }

    /**
     * mResId keeps the value the base class gives it, so getIconRes returns the default drawable
     * only when that value is 0.
     */
    public PengYouQuanBaseShareItem(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }

    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.hyzs_ic_share_wechat_line : mResId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.hyzs_share_pengyouquan);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.PENYOUQUAN;
    }

    @Override
    public XShareAction createShareAction() {
        // The check uses ArkValue.gContext, not mContext. A null return means nothing is shared,
        // and the user has already seen the install tip.
        if (!ShareAppChecker.isWeChatInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_weichat_client_tips);
            return null;
        }
        return new LiveSocialShareAction(mContext, mShareContent);
    }
}
