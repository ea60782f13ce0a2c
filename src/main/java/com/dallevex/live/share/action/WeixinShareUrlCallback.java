/*
 * Finishes a Weixin share after share info loads. onSuccess builds link params from the share
 * content as the PengYouQuan callback does, then reads the entry under key 2 in
 * ShareProperties.shareInfoMap. A mini-program type turns the params into a mini-program share
 * with the screenshot and page link, unless the action is H5. A picture type hands off to
 * WebChatShareHelper and WeixinShareImageCallback. With no entry, an unknown type or any other
 * type, doShare runs with the params as built.
 */
package com.dallevex.live.share.action;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.ShareType;
import com.duowan.auk.asignal.MapProperty;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.brisaria.social.share.ShareParams;

import share2.WebChatShareHelper;

import liveshare.ShareProperties;

public class WeixinShareUrlCallback implements CallbackFun {

    public final WeixinShareAction shareAction;
    public final XBaseShareItem item;
    public final XBaseShareView.OnShareResultListener listener;

    public WeixinShareUrlCallback(WeixinShareAction shareAction, XBaseShareItem item, XBaseShareView.OnShareResultListener listener) {
        this.shareAction = shareAction;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        // Nothing is shared once the hosting Activity is finishing or destroyed.
        if (shareAction.mContext instanceof Activity && (((Activity) shareAction.mContext).isDestroyed() || ((Activity) shareAction.mContext).isFinishing())) {
            return;
        }
        ShareParams.Type type = shareAction.ShareTypeToRealType(item.getShareType());
        shareAction.params = new ShareParams(type);
        shareAction.params.title = shareAction.mShareContent.title;
        shareAction.params.content = shareAction.mShareContent.content;
        shareAction.params.url = TextUtils.isEmpty(shareAction.mShareContent.url) ? ShareConstants.getLiveShareUrl(shareAction.mShareContent.liveId,shareAction.mShareContent.roomId) : shareAction.mShareContent.url;
        shareAction.params.imageUrl = TextUtils.isEmpty(shareAction.mShareContent.image_url) ? ShareConstants.getShareIconUrl() : shareAction.mShareContent.image_url;
        MapProperty<Integer, LiveShareInfo> shareInfoMap = ShareProperties.shareInfoMap;
        LiveShareInfo liveShareInfo = shareInfoMap.get(Integer.valueOf(2));
        if (liveShareInfo != null) {
            ShareType shareType = ShareType.fromValue(liveShareInfo.iShareType);
            // An unrecognised iShareType is only logged; the share still goes out as a plain link.
            if (shareType == null) {
                L.error(this, "doShare return, cause: shareType is null! LiveShareInfo: %s", liveShareInfo);
            }
            if (shareType != null && shareType.equals(ShareType.MINI_PROGRAM) && !shareAction.mIsH5) {
                // MIN replaces the link preview image with sLiveScreenshot. Both this value and
                // the page link come straight from the share info.
                shareAction.params.contentType = ShareParams.ContentType.MIN;
                shareAction.params.imageUrl = liveShareInfo.sLiveScreenshot;
                shareAction.params.miniProgramPath = liveShareInfo.sPageLink;
                // A null path is left null. Otherwise "&source=adr_assistant" is appended, so
                // "pages/live?id=5" becomes "pages/live?id=5&source=adr_assistant".
                if (shareAction.params.miniProgramPath != null) {
                    ShareParams shareParams = shareAction.params;
                    shareParams.miniProgramPath = shareParams.miniProgramPath + "&source=adr_assistant";
                }
                shareAction.params.miniProgramId = "YOUR_MINI_PROGRAM_ID";
            }
            // This check comes after the mini-program branch, but the two types cannot both match,
            // so at most one of them changes the share.
            if (shareType != null && shareType.equals(ShareType.PICTURE)) {
                // These defaults (1 and room 0) are used when no ShareApi is registered. A
                // ShareApi that reports isLiving raises the first to 2.
                int wechatType = 1;
                int roomID = 0;
                if (BaseApi.getApi(ShareApi.class) != null) {
                    ShareApi shareApi = BaseApi.getApi(ShareApi.class);
                    wechatType = shareApi.isLiving()?  2: wechatType;
                    roomID = BaseApi.getApi(ShareApi.class).getRoomId();
                }
                WebChatShareHelper.buildShareBitmap(
                        shareAction.mContext,
                        wechatType+"",
                        roomID+"",
                        shareAction.mShareContent.title,
                        "adr_zs_qr",
                        new WeixinShareImageCallback(this));
                // The share continues in WeixinShareImageCallback, which reuses
                // shareAction.params.
                return;
            }
            L.info("share", "url:%s ,imageUrl: %s,iShareType: %s", shareAction.params.url, shareAction.params.imageUrl,liveShareInfo.iShareType);
        }
        // Reached for a missing entry, an unknown type, a mini-program share or any other
        // non-picture type.
        L.info("Share", "url:%s ,imageUrl: %s", shareAction.params.url, shareAction.params.imageUrl);
        shareAction.doShare(shareAction.params, item, listener);
    }

    @Override
    public void onFail(int retCode, String msg) {
        if (shareAction.mContext instanceof Activity && (((Activity) shareAction.mContext).isDestroyed() || ((Activity) shareAction.mContext).isFinishing())) {
            return;
        }
        // Only the failure toast is shown; the result listener is not called from here.
        ToastHelper.showToastShort(shareAction.mContext.getResources().getString(R.string.hyzs_share_get_url_fail));
    }

}
