/*
 * Drives the gift-vote cover drawn over the video and passes vote server responses into the shared
 * GiftVoteModel. The constructor injects the model and subscribes to its changedVoteInfo stream.
 * Each emitted VoteInfo goes to the container's updateUI, and then update() sends a
 * LiveEvent.UpdateBitmapCover. That event carries the container's bitmap and a placement rect, or
 * a null bitmap when no vote has started. The signal slots put VoteInfo from panel notices and
 * successful start responses into the model, and show failed response codes as toasts. onCreate
 * registers for signals; onDestroy shuts the model down, cancels the subscription and unregisters.
 */
package com.duowan.live.live.living.giftvote;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.duowan.HUYA.VoteInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

public class GiftVotePresenter extends BasePresenter {

    private static final String TAG = GiftVotePresenter.class.getSimpleName();

    @Inject
    GiftVoteModel mGiftVoteModel;

    /**
     * Held weakly so the presenter does not keep the container alive; callers check get() for null
     * before using it.
     */
    private WeakReference<GiftVoteContainer> mView;

    private int mVideoWidth, mVideoHeight;
    private Disposable mDisposable;
    /**
     * Cover placement as fractions of the video frame, reused across updates. It is only
     * recomputed while empty, and it is emptied whenever no cover should show, so each new vote
     * start lays it out again from the current bitmap.
     */
    private RectF mRectF = new RectF();

    GiftVotePresenter(GiftVoteContainer view) {
        mView = new WeakReference<>(view);
        LIVE.giftVoteComponent().inject(this);

        loadData();
    }

    /**
     * Cancels any earlier subscription first so only one stays live. Emissions are observed on the
     * main thread, so updateUI and the cover event run there, while subscribing happens on a new
     * thread.
     */
    private void loadData() {
        dispose();
        mGiftVoteModel.changedVoteInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<VoteInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so dispose() can cancel the stream on destroy or on a repeated loadData.
                mDisposable = d;
            }

            @Override
            public void onNext(VoteInfo voteInfo) {
                if (mView.get() != null) {
                    mView.get().updateUI(voteInfo);
                }
                update();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Only called while mRectF is empty. It uses the video size stored by setVideoSize, so that
     * size should be set before the first cover is laid out.
     */
    private void updateRectF(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        final int maxEdge = Math.max(mVideoWidth, mVideoHeight);
        final int video_h = Math.min(mVideoWidth, mVideoHeight);

        // cover is 28% of the long video edge wide, keeping the bitmap's aspect ratio
        float rect_w = maxEdge * 0.28f;
        float rect_h = rect_w * h / w;

        float top = 0.1F;
        // Converts the pixel height to a fraction of the short video edge. Example: a 1280x720
        // video and a 280x140 bitmap give rect_w 358.4, rect_h 179.2 and bottom 0.1 + 179.2/720 ≈
        // 0.349.
        float bottom = top + rect_h / video_h;

        // Left, top and right are fixed fractions, so the cover spans 0.28 of the frame width, the
        // same 0.28 used for rect_w above; only bottom depends on the bitmap and video size.
        mRectF.set(0.7F, 0.1F, 0.98F, bottom);
    }

    /**
     * Because the rect is cached, a size set after the cover was laid out only takes effect once
     * the rect has been emptied and recomputed.
     */
    void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    @Override
    public void onCreate() {
        SignalCenter.register(this);
    }

    /**
     * Shuts the model down, then cancels the subscription and leaves the signal center.
     */
    @Override
    public void onDestroy() {
        mGiftVoteModel.shutDown();
        dispose();
        SignalCenter.unregister(this);
    }

    /**
     * Sends one cover event per call. While the model reports a started vote, the event carries
     * the view's bitmap and the cached rect. Otherwise, and also when the view has been collected,
     * it carries a null bitmap with an emptied rect.
     */
    private void update() {
        if (mView.get() == null) {
            L.error(TAG, "mView.get() == null");
            mRectF.setEmpty();
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(3, null, mRectF));
        } else if (mGiftVoteModel.hasStarted()) {
            Bitmap bitmap = mView.get().getBitmap();

            if (mRectF.isEmpty()) {
                updateRectF(bitmap);
            }

            ArkUtils.send(new LiveEvent.UpdateBitmapCover(3, bitmap, mRectF));
        } else {
            mRectF.setEmpty();
            ArkUtils.send(new LiveEvent.UpdateBitmapCover(3, null, mRectF));
        }
    }

    @IASlot(executorID = 1)
    public void onGiftVotePanelNotice(YYServiceCallback.GiftVotePanelNotice notice) {
        // Null notices or notices without info are ignored. A notice whose LPid differs from the
        // logged-in uid is logged and dropped, so only this account's vote reaches the model.
        if (notice != null && notice.info != null) {
            if (notice.info.getLPid() != YY.getUid()) {
                L.error(TAG, "lPid != myUid, lPid=%d, myUid=%d", notice.info.getLPid(), YY.getUid());
                return;
            }

            mGiftVoteModel.setVoteInfo(notice.info);
        }
    }

    @IASlot(executorID = 1)
    public void onStartVote(LiveCallback.StartVote startVote) {
        if (startVote == null || startVote.resp == null) {
            return;
        }

        // A nonzero response code is shown as a toast with the code appended, and the model is
        // left unchanged; only code 0 stores the returned VoteInfo.
        if (startVote.resp.getIRspCode() != 0) {
            L.error(TAG, "onStopVote, iRspCode=%d", startVote.resp.getIRspCode());
            ArkToast.show(String.format(Locale.US, "%s, iRspCode=%d", BaseApp.gContext.getString(R.string.stop_gift_vote_error), startVote.resp.getIRspCode()));
            return;
        }

        ArkToast.show(R.string.start_gift_vote_success);
        mGiftVoteModel.setVoteInfo(startVote.resp.tVoteInfo);
    }

    @IASlot(executorID = 1)
    public void onStopVote(LiveCallback.StopVote stopVote) {
        if (stopVote == null || stopVote.resp == null) {
            return;
        }

        // Only failures are reported here; a successful response changes nothing in this method.
        if (stopVote.resp.getIRspCode() != 0) {
            L.error(TAG, "onStopVote, iRspCode=%d", stopVote.resp.getIRspCode());
            ArkToast.show(String.format(Locale.US, "%s, iRspCode=%d", BaseApp.gContext.getString(R.string.stop_gift_vote_error), stopVote.resp.getIRspCode()));
        }
    }

    @IASlot(executorID = 1)
    public void onCloseVote(LiveCallback.CloseVote closeVote) {
        if (closeVote == null || closeVote.resp == null) {
            return;
        }

        if (closeVote.resp.getIRspCode() != 0) {
            L.error(TAG, "onCloseVote, iRspCode=%d", closeVote.resp.getIRspCode());
            ArkToast.show(String.format(Locale.US, "%s, iRspCode=%d", BaseApp.gContext.getString(R.string.stop_gift_vote_error), closeVote.resp.getIRspCode()));
        }
    }
}
