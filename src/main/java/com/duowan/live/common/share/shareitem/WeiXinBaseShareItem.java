/*
 * Share item of the WEIXIN type. It has the same install check and tip as PengYouQuanBaseShareItem
 * but its own type, icon and title. getIconRes treats mResId 0 as unset and returns the default
 * drawable. createShareAction returns a LiveSocialShareAction over mContext and mShareContent only
 * when isWeChatInstalled is true, and otherwise returns null after a toast.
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

public class WeiXinBaseShareItem extends XBaseSocialBaseShareItem {
    public WeiXinBaseShareItem(Context context, ShareContent shareContent, int resId) {
        super(context, shareContent);
        // Passing 0 here gives the same icon as the two-argument constructor, since getIconRes
        // falls back to the default drawable for 0.
        mResId = resId;
    }

    public WeiXinBaseShareItem(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }
    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.hyzs_ic_share_wechat : mResId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.hyzs_share_weixinfriend);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.WEIXIN;
    }

    @Override
    public XShareAction createShareAction() {
        // Callers must handle the null return. In that case the install tip has already been
        // shown, and no share action was built.
        if (!ShareAppChecker.isWeChatInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_weichat_client_tips);
            return null;
        }
        return new LiveSocialShareAction(mContext, mShareContent);
    }
}
