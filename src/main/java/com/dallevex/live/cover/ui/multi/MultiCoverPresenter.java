/*
 * Sends cover requests through ArkUtils.call and handles the replies in @IASlot methods on
 * executor 1, passing results to the view. A successful upload triggers a fresh cover-info request
 * instead of updating the view directly. getCoverListPadded supplies cached items sized for the
 * three-slot grid before any reply arrives.
 */
package com.dallevex.live.cover.ui.multi;

import android.content.Context;

import cover.CoverItem;
import cover.CoverProperties;
import cover.CoverResult;
import cover.CoverTime;
import cover.MultiCoverList;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.cover.ui.base.BaseCoverPresenter;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;
import util.SafeMaps;

public class MultiCoverPresenter extends BaseCoverPresenter<IMultiCoverView> {

    public MultiCoverPresenter(IMultiCoverView iView) {
        super(iView);
    }

    /**
     * 上传封面的回调
     */
    @IASlot(executorID = 1)
    public void UploadCoverRsp(CoverResult result) {
        // Both handlers return early when the view is null; the view is also cast to Context for
        // strings, so it must be one.
        if (view == null) {
            return;
        }
        // On success the progress stays up; queryCoverInfoRsp is the handler that dismisses it
        // when a list reply comes back.
        if (result.enabled) {
            ToastHelper.showResToastWithGravity(R.string.hyzs_cover_upload_success, true);
            requestCoverInfo();
        } else {
            view.dismissProgress();
            String msg = result.message;
            // A 422 code replaces the server message with the view's extra info; an empty result
            // falls back to the generic upload-failed string.
            if (result.code == 422) {
                msg = view.getExtraInfo();
            }
            ToastHelper.postToast(StringUtils2.isEmpty(msg) ? ((Context) view).getString(R.string.hyzs_cover_upload_fail) : msg, true);
        }
    }

    @IASlot(executorID = 1)
    public void queryCoverInfoRsp(MultiCoverList multiCoverList) {
        if (view == null) {
            return;
        }
        view.dismissProgress();
        if (multiCoverList.loaded) {
            view.showCoverList(multiCoverList.items);
        } else {
            ToastHelper.postToast(((Context) view).getString(R.string.hyzs_request_cover_fail), true);
        }
    }

    public List<CoverItem> getCoverListPadded(int count) {
        List<CoverItem> data = SafeMaps.get(CoverProperties.multiCoverInfoProperty, gameId, new ArrayList<CoverItem>());
        if (data == null) {
            data = new ArrayList<>();
        }
        // Appends blank CoverItems up to count, e.g. one cached item and count 3 adds two; a
        // longer list is returned unchanged because gap is negative.
        int gap = count - data.size();
        for (int i = 0; i < gap; ++i) {
            SafeLists.add(data, new CoverItem());
        }

        return data;
    }

    public void requestCoverInfo() {
        ArkUtils.call(new CoverTime(gameId));
    }

}
