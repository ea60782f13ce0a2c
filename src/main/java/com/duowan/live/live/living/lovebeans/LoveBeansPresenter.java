/*
 * Feeds the container the user's rank and rank change. Each resume sends GetFaceRankPresenter, and
 * both the response and rank-change notifications arrive on executor-1 slots that call setMeRank.
 * The view is held weakly, so the presenter does not keep the container alive, and updates are
 * skipped once it has been collected.
 */
package com.duowan.live.live.living.lovebeans;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

public class LoveBeansPresenter extends BasePresenter{

    private static final String TAG = LoveBeansPresenter.class.getSimpleName();

    private WeakReference<LoveBeansContainer> mView;

    public LoveBeansPresenter(LoveBeansContainer view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-requests the rank, so the label is refreshed after the screen returns to
        // the foreground.
        ArkUtils.send(new LiveInterface.GetFaceRankPresenter());
    }

    @Override
    public void onDestroy() {

    }

    @IASlot(executorID = 1)
    public void onGetFaceRankPresenter(LiveCallback.GetFaceRankPresenter getFaceRankPresenter) {
        if (getFaceRankPresenter == null || getFaceRankPresenter.resp == null) {
            return;
        }
        if (mView != null && mView.get() != null) {
            mView.get().setMeRank(getFaceRankPresenter.resp.getIRank(),getFaceRankPresenter.resp.getIRankRange());
        }
    }

    @IASlot(executorID = 1)
    public void onFaceRankChangeNotify(YYServiceCallback.FaceRankChangeNotify faceRankChangeNotify) {
        if (mView != null && mView.get() != null) {
            // The notification carries its own rank and change fields, which are applied directly
            // without a new request.
            mView.get().setMeRank(faceRankChangeNotify.notice.getIRank(), faceRankChangeNotify.notice.getIRankChangeRange());
        }
    }


}
