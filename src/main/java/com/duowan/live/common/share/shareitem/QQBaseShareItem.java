/*
 * Share item of the QQ type that works the same way as the other social items here. It returns a
 * default icon when mResId is 0 and a fixed title string. Before it creates a
 * LiveSocialShareAction over mContext and mShareContent, it gates the share on isQqInstalled, and
 * it returns null after a toast when that check fails.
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

public class QQBaseShareItem extends XBaseSocialBaseShareItem {
    public QQBaseShareItem(Context context, ShareContent shareContent, int resId) {
        super(context, shareContent);
        // If resId is 0, the default drawable is still used, because getIconRes treats 0 as unset.
        mResId = resId;
    }

    public QQBaseShareItem(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }

    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.hyzs_ic_share_qq : mResId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.hyzs_share_qq_friend);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.QQ;
    }

    @Override
    public XShareAction createShareAction() {
        // Callers must handle the null return. When it is null the install tip has already been
        // shown, and no share action exists to run.
        if (!ShareAppChecker.isQqInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_qq_client_tips);
            return null;
        }
        return new LiveSocialShareAction(mContext, mShareContent);
    }
}
