/*
 * Finishes a PengYouQuan share once share info has loaded. onSuccess copies the title and content
 * into a fresh ShareParams on the action, falling back to a built live URL and the default icon
 * when the content lacks them. If the entry under key 1 in ShareProperties.shareInfoMap marks a
 * picture share, it hands off to WebChatShareHelper to build a bitmap, and
 * PengYouQuanShareImageCallback completes the share. Otherwise it calls doShare directly with the
 * link params.
 */
package com.dallevex.live.share.action;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.ShareType;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.common.api.BaseApi;
import com.brisaria.social.share.ShareParams;

import share2.WebChatShareHelper;

import liveshare.ShareProperties;

public class PengYouQuanShareUrlCallback implements CallbackFun {

    public final PengYouQuanShareAction shareAction;
    public final XBaseShareItem item;
    public final XBaseShareView.OnShareResultListener listener;

    public PengYouQuanShareUrlCallback(PengYouQuanShareAction shareAction, XBaseShareItem item, XBaseShareView.OnShareResultListener listener) {
        this.shareAction = shareAction;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        // Skips all work once the hosting Activity is finishing or destroyed, so no share starts
        // on a closing screen. A context that is not an Activity always proceeds.
        if (shareAction.mContext instanceof Activity && (((Activity) shareAction.mContext).isDestroyed() || ((Activity) shareAction.mContext).isFinishing())) {
            return;
        }
        ShareParams.Type type = shareAction.ShareTypeToRealType(item.getShareType());
        // Replaces any params left from an earlier share, since the image callback later reads
        // this same field.
        shareAction.params = new ShareParams(type);
        shareAction.params.title = shareAction.mShareContent.title;
        shareAction.params.content = shareAction.mShareContent.content;
        shareAction.params.url = TextUtils.isEmpty(shareAction.mShareContent.url) ? ShareConstants.getLiveShareUrl(shareAction.mShareContent.liveId, shareAction.mShareContent.roomId) : shareAction.mShareContent.url;
        shareAction.params.imageUrl = TextUtils.isEmpty(shareAction.mShareContent.image_url) ? ShareConstants.getShareIconUrl() : shareAction.mShareContent.image_url;
        LiveShareInfo shareInfo = ShareProperties.shareInfoMap.get(Integer.valueOf(1));
        if (shareInfo != null) {
            ShareType shareType = ShareType.fromValue(shareInfo.iShareType);
            if (shareType != null && shareType.equals(ShareType.PICTURE)) {
                // Falls back to room id 0 when no share API is registered.
                int roomId = BaseApi.getShareApi() != null ? BaseApi.getShareApi().getRoomId() : 0;

                WebChatShareHelper.buildShareBitmap(
                        shareAction.mContext,
                        2 + "",
                        roomId + "",
                        "adr_zs_qr",
                        shareAction.mShareContent.title,
                        new PengYouQuanShareImageCallback(this));
                // Returns without sharing. The image callback calls doShare later, or shows a
                // toast if no bitmap comes back.
                return;
            }
        }
        L.info("Share", "url:%s ,imageUrl: %s", shareAction.params.url, shareAction.params.imageUrl);
        shareAction.doShare(shareAction.params, item, listener);
    }

    @Override
    public void onFail(int retCode, String msg) {
        // Uses the same finishing check as onSuccess, so the failure toast is not shown over a
        // closing screen.
        if (shareAction.mContext instanceof Activity && (((Activity) shareAction.mContext).isDestroyed() || ((Activity) shareAction.mContext).isFinishing())) {
            return;
        }
        ToastHelper.showToastShort(shareAction.mContext.getResources().getString(R.string.hyzs_share_get_url_fail));
    }

}
