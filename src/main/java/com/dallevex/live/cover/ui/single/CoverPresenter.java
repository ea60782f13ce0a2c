/*
 * Connects the single-cover UI to the shared cover state. Its slots react to cover-info and bitmap
 * property changes and to query and upload responses, and pass the result to the attached
 * ISingleCoverView. Cover info is looked up per gameId in a shared property map. A successful
 * upload triggers a fresh info request so the view shows the new status.
 */
package com.dallevex.live.cover.ui.single;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cover.CoverInfo;
import cover.CoverKey;
import cover.CoverProperties;
import cover.CoverResult;
import cover.CoverSelection;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.cover.ui.base.BaseCoverPresenter;
import com.dallevex.mtp.utils.StringUtils2;

import util.SafeMaps;

/**
 * Drives the single-cover screen. Slots marked executorID = 1 are delivered on the main thread.
 */
public class CoverPresenter extends BaseCoverPresenter<ISingleCoverView> {

    public CoverPresenter(ISingleCoverView view) {
        super(view);
    }

    @IASlot(executorID = 1, mark = "coverInfoProperty")
    public void coverInfoChange(PropertySet<CoverInfo> propertySet ){
        // Ignores the incoming set and reads the current entry for this gameId; with no entry
        // there is nothing to show.
        final CoverInfo info = SafeMaps.get(CoverProperties.coverInfoProperty, gameId,null);
        if (info == null){
            return;
        }
        if (view != null) {
            ((Activity)view).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view is checked again because the runnable runs later, and the view may
                    // be gone by then.
                    if (view != null){
                        view.showCoverInfo(info);
                    }
                }
            });

        }
    }

    @IASlot(executorID = 1, mark = "coverBitmap")
    public void onCoverBitmapChange(PropertySet<Bitmap> coverBitmap){
        if (view != null) {
            // Reads the shared property rather than the parameter; a null bitmap makes the view
            // offer upload instead of submit.
            view.updateUploadButton(CoverProperties.coverBitmapProperty.get());
        }
    }

    @IASlot(executorID = 1)
    public void queryCoverInfoRsp(CoverSelection coverSelection) {
        // Unselected responses are dropped, so the current display stays as it is.
        if (coverSelection.selected){
            if (view != null) {
                view.showCoverInfo(coverSelection.info);
            }
        }

    }

    @IASlot
    public void uploadCoverRsp(CoverResult coverResult) {
        if (view != null) {
            view.dismissProgress();
        }

        if (coverResult.enabled)
        {
            ToastHelper.showResToastWithGravity(R.string.hyzs_cover_upload_success,true);
            // Re-queries so the view shows the server's state for the new cover, then drops the
            // local bitmap.
            requestCoverInfo();
            if (view != null) {
                view.clearCoverBitmap();
            }
        }
        else
        {
            String errorMsg = coverResult.message;
            // For code 422 the message comes from the view instead of the server.
            if (coverResult.code == 422 && view != null){
                errorMsg = view.getExtraInfo();
            }
            // With no view and no message it falls back to the resource toast, so the Context cast
            // below only runs when a view exists.
            if (view == null && StringUtils2.isEmpty(errorMsg)){
                ToastHelper.showResToastWithGravity(R.string.hyzs_cover_upload_fail,true);
                return;
            }
            ToastHelper.postToast(StringUtils2.isEmpty(errorMsg)
                ? ((Context) view).getString(R.string.hyzs_cover_upload_fail)
                : errorMsg, true);
        }

    }

    public void requestCoverInfo() {
        //请求查询封面信息
        ArkUtils.call(new CoverKey(gameId));
    }


}
