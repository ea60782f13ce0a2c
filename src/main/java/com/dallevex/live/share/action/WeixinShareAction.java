/*
 * Starts a Weixin share the same way as the PengYouQuan action. A null item is ignored; otherwise
 * share info is loaded, and WeixinShareUrlCallback builds the params and shares.
 */
package com.dallevex.live.share.action;

import android.content.Context;

import com.duowan.live.common.widget.sharecore.LiveSocialShareAction;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.brisaria.social.share.ShareParams;

import live.share.LiveShareInfoLoader;

public class WeixinShareAction extends LiveSocialShareAction {

    ShareParams params;
    /**
     * When true, WeixinShareUrlCallback keeps a link share even if the share info asks for a mini
     * program. It stays false when the action is built with the two-argument constructor.
     */
    boolean mIsH5;

    public WeixinShareAction(Context context, ShareContent content) {
        super(context, content);
    }

    public WeixinShareAction(Context context, ShareContent content, boolean isH5) {
        super(context, content);
        mIsH5 = isH5;
    }

    @Override
    public void shareToSocial(final XBaseShareItem item, final XBaseShareView.OnShareResultListener listener) {
        if (item == null) {
            return;
        }
        LiveShareInfoLoader.loadLiveShareInfo(new WeixinShareUrlCallback(this, item, listener));
    }
}
