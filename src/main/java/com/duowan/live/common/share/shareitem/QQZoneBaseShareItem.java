/*
 * Share item of the QZONE type. It differs from QQBaseShareItem only in its type, its default icon
 * and its title string: it uses the same isQqInstalled check and the same install tip. The item
 * returns null after the toast when that check fails, and otherwise returns a
 * LiveSocialShareAction over mContext and mShareContent.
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

public class QQZoneBaseShareItem extends XBaseSocialBaseShareItem {
    public QQZoneBaseShareItem(Context context, ShareContent shareContent, int resId) {
        super(context, shareContent);
        // A resId of 0 has the same effect as the two-argument constructor, because getIconRes
        // then falls back to the default drawable.
        mResId = resId;
    }

    public QQZoneBaseShareItem(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }

    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.hyzs_ic_share_qqzone : mResId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.hyzs_share_qqkongjian);
    }

    @Override
    public XShareType getShareType() {
        return XShareType.QZONE;
    }

    @Override
    public XShareAction createShareAction() {
        // The check reuses the isQqInstalled test and the QQ install tip, so with that app missing
        // both this item and QQBaseShareItem stop at the same toast and return null.
        if (!ShareAppChecker.isQqInstalled(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_install_qq_client_tips);
            return null;
        }
        return new LiveSocialShareAction(mContext, mShareContent);
    }
}
