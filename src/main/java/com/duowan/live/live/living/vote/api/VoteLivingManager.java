/*
 * Ties a live-room vote to its host's lifecycle. onCreate registers this object on the event bus,
 * attaches the result collector, builds the floating info manager when its view still exists, and
 * subscribes to one push type whose payloads are decoded and rebroadcast. onDestroy undoes each of
 * these steps. Start, end and close calls are forwarded to the collector. The weakly held callback
 * supplies and removes the icon container and is told when a vote ends. onCreate must run before
 * onVoteStart, or no icon container is attached.
 */
package com.duowan.live.live.living.vote.api;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.VoteInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.vote.VoteDialogFragment;
import com.duowan.live.live.living.vote.VoteLivingInfoManager;
import com.duowan.live.live.living.vote.VoteResultCollector;
import com.duowan.live.live.living.vote.VoteStatus;
import com.duowan.live.live.living.vote.VoteInfoHolder;
import com.duowan.live.live.living.vote.VotePlaceholder;
import com.duowan.live.live.living.vote.VoteModel;
import com.duowan.live.live.living.vote.VoteModel2;
import com.duowan.live.live.living.vote.VoteModelEvent;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

import app.core.LiveConfigManager;

import app.report4.ReportUtils2;

public class VoteLivingManager extends LifecycleHandlerManager implements IVoteLiving, IPushWatcher {

    private static final String TAG = "VoteLivingManager";
    /**
     * The activity and callback are held weakly, so each use reads get() and skips the work if
     * either has been collected.
     */
    private WeakReference<FragmentActivity> mActivity;
    private WeakReference<IVoteCallback> mCallback;
    private VoteOption mOption;
    /**
     * Identifies this vote to the callback in the end, icon-container creation and icon-container
     * removal calls. It stays 0 until setVoteComponentId is called.
     */
    private int mVoteComponentId = 0;

    private VoteResultCollector mVoteResultCollector;
    private VoteLivingInfoManager mVoteLivingInfoManager;

    public VoteLivingManager(VoteOption voteOption, FragmentActivity activity) {
        this(voteOption, activity, null);
    }

    public VoteLivingManager(VoteOption voteOption, FragmentActivity activity, IVoteCallback callback) {
        mVoteResultCollector = new VoteResultCollector();
        mOption = voteOption;
        mActivity = new WeakReference<>(activity);
        mCallback = new WeakReference<>(callback);
    }

    public void setCallback(IVoteCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        mVoteResultCollector.attach();

        initVote();
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            // Subscribes to push type 6420, the same number onCastPush filters on. onDestroy
            // unregisters the same pair.
            transmitService.registerWatcher(this, 6420);
        }
    }

    private void initVote() {
        // The info manager exists only if the option's float view is still alive at creation time,
        // and every later use checks it for null.
        if (mOption.mVoteInfoFloatView.get() != null) {
            mVoteLivingInfoManager = new VoteLivingInfoManager(mOption.mVoteInfoFloatView.get(), this);
            mVoteLivingInfoManager.setScreenSize(LiveConfigManager.getInstance().getVideoWidth2(), LiveConfigManager.getInstance().getVideoHeight2());
            mVoteLivingInfoManager.attach();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ArkUtils.unregister(this);

        if (mVoteResultCollector != null) {
            mVoteResultCollector.detach();
            mVoteResultCollector.destroy();
        }

        if (mVoteLivingInfoManager != null) {
            mVoteLivingInfoManager.release();
        }

        // Once the collector is cleared, getCurrentVoteModel returns null and isVoteStarted
        // returns false.
        mVoteResultCollector = null;

        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            transmitService.unregisterWatcher(this, 6420);
        }
    }

    @Override
    public void onShowVoteDialog() {
        ReportUtils2.reportEventWithValue("Click/Live2/Voting", "点击/直播间/投票");
        showVoteDialog();
    }

    @Override
    public void showVoteDialog() {
        // The dialog opens only while the activity and callback are alive and the callback allows
        // a vote to start. The floating info view is hidden while the dialog is open and resumed
        // in onVoteDialogDismiss.
        if (mActivity.get() != null && mCallback.get()!= null && mCallback.get().canVoteStart()) {
            if (mVoteLivingInfoManager != null) {
                mVoteLivingInfoManager.hideCurrentView();
            }
            VoteDialogFragment fragment = VoteDialogFragment.getInstance(mActivity.get().getSupportFragmentManager());
            fragment.show(mActivity.get().getSupportFragmentManager());
            fragment.setLingPresenter(this);
        }
    }

    /**
     * Event-bus slot that is active between the register call in onCreate and the unregister call
     * in onDestroy.
     */
    @IASlot(executorID = 1)
    public void onVoteDialogDismiss(VotePlaceholder holder) {
        if (mVoteLivingInfoManager != null) {
            mVoteLivingInfoManager.resume();
        }
    }

    @IASlot(executorID = 1)
    public void onVoteModelRefresh(VoteModelEvent event) {
        // Only an END status is passed on to the callback, tagged with the component id.
        if (event.state.status == VoteStatus.END && mCallback.get() != null) {
            mCallback.get().onVoteEnd(mVoteComponentId);
        }
    }

    @Override
    public void onVoteStart(VoteModel model) {
        // The collector starts even if no callback or info manager is present. The icon container
        // is attached only when the callback, the info manager and a newly created container all
        // exist.
        if (mVoteResultCollector != null) {
            mVoteResultCollector.startVote(model);
        }
        IVoteCallback callback = mCallback.get();
        if (callback == null || mVoteLivingInfoManager == null) {
            return;
        }
        IVoteIconContainer container = callback.createVoteIconContainer(mVoteComponentId);
        if (container == null) {
            return;
        }

        mVoteLivingInfoManager.setIconContainer(container);
    }

    @Override
    public void onVoteEnd() {
        if (mVoteResultCollector != null) {
            mVoteResultCollector.finishVote();
        }
    }

    @Override
    public void onVoteClose() {
        // The icon container is removed only while the collector still exists, that is, before
        // onDestroy.
        if (mVoteResultCollector != null) {
            mVoteResultCollector.cancelVote();
            IVoteCallback callback = mCallback.get();
            if (callback != null) {
                callback.removeVoteIconContainer(mVoteComponentId);
            }
        }
    }

    @Override
    public VoteModel2 getCurrentVoteModel() {
        return mVoteResultCollector != null ? mVoteResultCollector.getVoteState() : null;
    }

    @Override
    public boolean isVoteStarted() {
        return mVoteResultCollector != null && mVoteResultCollector.isVoting();
    }

    @Override
    public void onCastPush(int type, byte[] data) {
        if (type == 6420) {
            onGiftVotePanel(data);
        }
    }

    /**
     * Decodes the push bytes as a VoteInfo, logs it, and rebroadcasts it on the event bus wrapped
     * in a VoteInfoHolder for other subscribers.
     */
    private void onGiftVotePanel(byte[] data) {
        VoteInfo voteInfo = new VoteInfo();
        voteInfo.readFrom(new JceInputStream(data));
        L.info(TAG, "onGiftVotePanel, %s", voteInfo.toString());
        ArkUtils.send(new VoteInfoHolder(voteInfo));
    }

    @Override
    public void setVoteComponentId(int voteComponentId) {
        this.mVoteComponentId = voteComponentId;
    }
}
