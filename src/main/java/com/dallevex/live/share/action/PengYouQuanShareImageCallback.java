/*
 * Receives the bitmap built for a picture-type PengYouQuan share and finishes the share with it,
 * reusing the params that its URL callback already stored on the action.
 */
package com.dallevex.live.share.action;

import android.graphics.Bitmap;

import com.duowan.live.R;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.one.util.ToastHelper;
import com.brisaria.social.share.ShareParams;

public class PengYouQuanShareImageCallback implements CallbackFun {

    public final PengYouQuanShareUrlCallback urlCallback;

    public PengYouQuanShareImageCallback(PengYouQuanShareUrlCallback urlCallback){
        this.urlCallback = urlCallback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // Turns the already built link params into a picture share. imageUrl is blanked so
            // that the bitmap is what gets shared.
            urlCallback.shareAction.params.contentType = ShareParams.ContentType.PIC;
            urlCallback.shareAction.params.imageUrl = "";
            urlCallback.shareAction.params.bitmap = (Bitmap) result;
            urlCallback.shareAction.doShare(urlCallback.shareAction.params, urlCallback.item, urlCallback.listener);
        } else {
            // A null bitmap ends the share with a short toast; neither doShare nor the listener is
            // called.
            ToastHelper.showToastShort(urlCallback.shareAction.mContext.getResources().getString(R.string.hyzs_share_pic_fail));
        }
    }

    @Override
    public void onFail(int retCode, String msg) {

    }

}
