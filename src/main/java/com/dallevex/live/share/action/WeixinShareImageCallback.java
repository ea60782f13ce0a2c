/*
 * Completes a picture-type Weixin share with the bitmap built by WebChatShareHelper, swapping it
 * into the params that the URL callback already filled.
 */
package com.dallevex.live.share.action;

import android.graphics.Bitmap;

import com.duowan.live.R;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.one.util.ToastHelper;
import com.brisaria.social.share.ShareParams;

public class WeixinShareImageCallback implements CallbackFun {
    public final WeixinShareUrlCallback urlCallback;

    public WeixinShareImageCallback(WeixinShareUrlCallback urlCallback){
        this.urlCallback = urlCallback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            urlCallback.shareAction.params.contentType = ShareParams.ContentType.PIC;
            // imageUrl is cleared so the PIC share carries only the bitmap, not the link image set
            // earlier.
            urlCallback.shareAction.params.imageUrl = "";
            urlCallback.shareAction.params.bitmap = (Bitmap) result;
            urlCallback.shareAction.doShare(urlCallback.shareAction.params, urlCallback.item, urlCallback.listener);
        } else {
            // With no bitmap there is no share, only a short failure toast.
            ToastHelper.showToastShort(urlCallback.shareAction.mContext.getResources().getString(R.string.hyzs_share_pic_fail));
        }
    }

    @Override
    public void onFail(int retCode, String msg) {

    }
}
