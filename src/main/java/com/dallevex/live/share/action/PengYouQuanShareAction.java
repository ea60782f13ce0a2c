/*
 * Starts a PengYouQuan share. shareToSocial ignores a null item; otherwise it asks
 * LiveShareInfoLoader for share info and hands it a PengYouQuanShareUrlCallback, which fills
 * params and calls doShare.
 */
package com.dallevex.live.share.action;

import android.content.Context;

import com.duowan.live.common.widget.sharecore.LiveSocialShareAction;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.brisaria.social.share.ShareParams;

import live.share.LiveShareInfoLoader;

public class PengYouQuanShareAction extends LiveSocialShareAction {

    /**
     * Written by PengYouQuanShareUrlCallback.onSuccess and read again by
     * PengYouQuanShareImageCallback. It is package-private so both callbacks can reach it.
     */
    ShareParams params;

    public PengYouQuanShareAction(Context context, ShareContent content) {
        super(context, content);
    }

    @Override
    public void shareToSocial(final XBaseShareItem item, final XBaseShareView.OnShareResultListener listener) {
        if (item == null) {
            return;
        }
        LiveShareInfoLoader.loadLiveShareInfo(new PengYouQuanShareUrlCallback(this, item, listener));
    }
}
