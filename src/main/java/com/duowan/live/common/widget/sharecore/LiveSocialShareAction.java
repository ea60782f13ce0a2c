/*
 * Extends the default social share action to fill ShareParams with more fields before handing them
 * to the inherited doShare. doShareAction returns early on a null item, otherwise it calls
 * shareToSocial. shareToSocial maps the item's share type, picks the link and copies the image and
 * mini-program fields.
 */
package com.duowan.live.common.widget.sharecore;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.FP;
import com.brisaria.social.share.ShareParams;

public class LiveSocialShareAction extends XDefaultSocialShareAction implements NoProguard {

    public LiveSocialShareAction(Context context, ShareContent shareContent) {
        super(context, shareContent);
    }

    @Override
    public void doShareAction(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            L.error(this, "share item is null");
            return;
        }
        shareToSocial(shareItem, listener);
    }

    @Override
    public void shareToSocial(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            return;
        }
        ShareParams.Type shareType = ShareTypeToRealType(shareItem.getShareType());
        ShareParams shareParams = new ShareParams(shareType);
        shareParams.title = mShareContent.title;
        shareParams.content = mShareContent.content;
        // An empty url falls back to the live link, with roomId passed as the uid. For room 42 and
        // live 7 this is the room link for 42 followed by ?liveid=7.
        shareParams.url = TextUtils.isEmpty(mShareContent.url) ?
            ShareConstants.getLiveShareUrl(mShareContent.liveId, mShareContent.roomId) : mShareContent.url;
        shareParams.imageUrl = FP.isTextEmpty(mShareContent.image_url) ? "" : mShareContent.image_url;
        shareParams.miniProgramId = mShareContent.miniProgramId;
        shareParams.miniProgramPath = mShareContent.miniProgramPath;
        // 指定了内容类型时才覆盖默认值
        if (mShareContent.contentType != null) {
            // Without this check the ShareParams default would be replaced by null.
            shareParams.contentType = mShareContent.contentType;
        }
        L.info("Share", "url:%s ,imageUrl: %s", shareParams.url, shareParams.imageUrl);
        doShare(shareParams, shareItem, listener);
    }
}
