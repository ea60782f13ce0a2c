/*
 * Supplies one share-menu entry with a localized title, an icon and the XShareType.PENYOUQUAN
 * type. It builds a LiveSocialShareAction only when PayUtils.isWXAppInstalled reports the client
 * installed; otherwise it shows an install toast and returns null.
 */
package com.duowan.live.live.living.share.shareitem;

import android.content.Context;

import com.duowan.auk.ui.ArkToast;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.LiveSocialShareAction;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseSocialBaseShareItem;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.one.util.PayUtils;

public class PengYouQuanBaseShareItem extends XBaseSocialBaseShareItem {
    public PengYouQuanBaseShareItem(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }

    /**
     * A non-zero resId replaces the built-in icon; passing 0 keeps the default, because getIconRes
     * treats 0 as unset.
     */
    public PengYouQuanBaseShareItem(Context context, ShareContent shareContent, int resId) {
        super(context, shareContent);
        mResId = resId;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.share_pengyouquan);
    }

    @Override
    public int getIconRes() {
        return mResId == 0 ? R.drawable.icon_pengyouquan : mResId;
    }

    @Override
    public XShareType getShareType() {
        return XShareType.PENYOUQUAN;
    }

    @Override
    public XShareAction createShareAction() {
        // The check uses the application-wide context rather than mContext. A null return after
        // the toast means no share action exists for this tap.
        if (!PayUtils.isWXAppInstalled(LiveApplication.gContext)) {
            ArkToast.show(R.string.install_weichat_client_tips);
            return null;
        } else {
            return new LiveSocialShareAction(mContext, mShareContent);
        }
    }
}
