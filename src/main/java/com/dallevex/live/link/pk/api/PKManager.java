/*
 * Implements IPK as a live service that forwards most calls to a StarShowPkInviteManager built in
 * onCreate from the views held by PKOption. Each forwarding method checks that manager for null,
 * because onCreate skips building it when the PK info parent or floating button view is gone, and
 * onDestroy clears it. It registers with ArkUtils so its IASlot methods receive privilege, video
 * size and watermark events. setStarShowPkInvite must be called before onCreate for the manager to
 * receive the listener.
 */
package com.dallevex.live.link.pk.api;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.ordercover.event.RemoveWaterMaskEvent;
import com.duowan.live.ordercover.event.SetWaterMaskEvent;
import com.dallevex.live.link.R;
import com.dallevex.live.link.data.config.LinkConfigs;
import com.dallevex.live.link.pk.event.PkEvents;
import com.dallevex.live.link.pk.event.PkRequests;
import com.dallevex.live.link.pk.module.StarShowPkInviteManager;
import com.dallevex.live.link.pk.ui.IStarShowPkInvite;
import com.dallevex.live.link.pk.ui.StarShowPkInviteListFragment;
import com.dallevex.live.service.BaseLiveService2;

import java.lang.ref.WeakReference;

public class PKManager extends BaseLiveService2 implements IPK {
    private final String TAG = "PKManager";
    PKOption mOption;
    IStarShowPkInvite mStarShowPkInvite;
    private StarShowPkInviteManager mStarShowPkInviteManager;
    /**
     * A weak reference, so holding it does not keep the activity from being collected.
     */
    WeakReference<Activity> mContext;
    public PKManager(PKOption mOption,Activity context){
        mContext=new WeakReference<>(context);
        this.mOption=mOption;
    }
    public void setStarShowPkInvite(IStarShowPkInvite starShowPkInvite){
        this.mStarShowPkInvite=starShowPkInvite;
    }
    @Override
    public void adjustPKBarLayout(boolean isStart, AdjustPKBarCallback callback) {
        // Does nothing without a callback or once the PK info parent view has been collected.
        if(callback==null || mOption.mRlPkInfoParent.get()==null) return;;
        if(!isStart){
            // Stopping resets both the message board and the stream layout to zero offsets.
            callback.adjustMsgBoard(false,0);
            callback.adjustStreamAnimatorLayout(false,0,0);
        }else{
            // The PK bar is taken to be the first child of the parent; with no child nothing is
            // adjusted.
            if(mOption.mRlPkInfoParent.get().getChildCount()<=0){
                L.info(TAG,"mRlPkInfoParent getChildCount is 0");
                return;
            }
            View pkBarView=mOption.mRlPkInfoParent.get().getChildAt(0);
            if(pkBarView==null){
                L.info(TAG,"pk bar view is null");
                return;
            }
            // The cast assumes the parent is a RelativeLayout. Half the bar's layout height is the
            // offset passed on, so a height of 120 gives 60, and the stream layout also gets a
            // fixed padding of 45.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) pkBarView.getLayoutParams();
            int pkBarHeight= params.height / 2;
            callback.adjustMsgBoard(true,pkBarHeight);
            callback.adjustStreamAnimatorLayout(true, pkBarHeight, 45);
        }

    }

    @Override
    public void onStartLiveStream() {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onStartLiveStream();
        }
    }

    @Override
    public void setOrderMask(boolean isShow) {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.setWatermarkHidden(isShow);
        }
    }

    @Override
    public void onChangedResolution() {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onResolutionChanged();
        }
    }

    @Override
    public boolean isPkStarted() {
        // False when no manager exists; isFacePkStarted gives the same answer.
        return mStarShowPkInviteManager == null ? false : mStarShowPkInviteManager.hasActivePk();
    }

    @Override
    public void stopPkMode() {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.exitPkMode();
        }
    }

    @Override
    public boolean forceStopPKMode() {
        // Returns the manager's exit-click result, or false with no manager; componentPkClick
        // stops when this is true.
        return mStarShowPkInviteManager != null ? mStarShowPkInviteManager.handleExitClick() : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mStarShowPkInviteManager != null ? mStarShowPkInviteManager.onDispatchTouch(event) : false;
    }

    @Override
    public void hideInviteConfirm() {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.dismissConfirmContainer();
        }
    }
    @Override
    public boolean isBeInviting() {
        return mStarShowPkInviteManager != null ? mStarShowPkInviteManager.isMirrorEnabled() : false;
    }

    @Override
    public void showInviteConfirm() {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.showInviteConfirm();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        // Registration happens before this check, so events still arrive without a manager, and
        // every handler below copes with that.
        if (mOption.mRlPkInfoParent.get() == null || mOption.mLlFloatingButton.get() == null) {
            return;
        }
        // Built with the current views and the invite listener set earlier; the inversion flag is
        // applied after the manager's own onCreate.
        mStarShowPkInviteManager = new StarShowPkInviteManager(mContext.get(), mOption.mRlPkInfoParent.get(), mOption.mRlPkTopParent.get(),
                mOption.mLlFloatingButton.get(), mStarShowPkInvite);
        mStarShowPkInviteManager.onCreate();
        mStarShowPkInviteManager.setInverted(LiveConfig.getInstance().isInverted());
    }

    @Override
    public boolean isFacePkStarted() {
        return mStarShowPkInviteManager != null && mStarShowPkInviteManager.hasActivePk();
    }

    @Override
    public void removeResponseTimeoutCallbacks() {
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.cancelInviteTimeout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after destroying the manager turns later forwarding calls into
        // no-ops.
        ArkUtils.unregister(this);
        if (mStarShowPkInviteManager != null) {
            mStarShowPkInviteManager.onDestroy();
            mStarShowPkInviteManager = null;
        }
    }

    //----------------  相应PkEvents Start  -----------------

    @IASlot(executorID = 1)
    public void getPKPrivilege(PkEvents.PkPrivilegeResultEvent event) {
        // An empty message means success: the list opens only with privilege and when the event
        // asks for it, after linkMode is set to 1.
        if(event==null) return;
        if ("".equals(event.message)){
            if (LinkConfigs.hasPkPrivilege.get() && event.showInviteList){
                LinkConfigs.linkMode.set(1);
                showStarShowPkInviteListFragment();
            }
        }else{
            // On failure a toast appears only if requested, falling back to a network error string
            // when the message is null.
            if (event.showErrorToast){
                ArkToast.show(event.message == null ? ArkValue.gContext.getString(R.string.network_error_retry) : event.message);

            }
        }
    }
    //----------------  相应PkEvents End-----------------


    @Override
    public void showStarShowPkInviteListFragment() {
        // Reuses or creates the list dialog via getInstance, then shows it.
        StarShowPkInviteListFragment.getInstance(mContext.get().getFragmentManager()).show(mContext.get().getFragmentManager());
    }

    @Override
    public void closeStarShowPkInviteListFragment() {
        StarShowPkInviteListFragment f = StarShowPkInviteListFragment.getInstance(mContext.get().getFragmentManager());
        // Dismisses only if it is currently showing.
        if (f.isShow()) {
            f.dismiss();
        }
    }

    @Override
    public void componentPkClick(PKComponentOnClickCallback callback) {
        if (callback==null) return;
        // Without privilege, a privilege request is sent and the tip shown, and the list can open
        // later from getPKPrivilege. With privilege, the list opens unless forceStopPKMode handles
        // the click first.
        if (callback.canStartedPK()){
            if (!LinkConfigs.hasPkPrivilege.get()) {
                ArkUtils.send(new PkRequests.GetPkPrivilegeEvent(LiveConfig.getInstance().getPresenterUid(), LiveConfig.getInstance().getRoomId(), true, true));
                callback.isShowTips(true);
            } else {
                if (forceStopPKMode()) {
                    return;
                }
                LinkConfigs.linkMode.set(1);
                showStarShowPkInviteListFragment();
            }
            // Reported whenever PK may start, on either branch.
            Report.b("Click/Live2/PKmode/Strat", "点击/直播间/ PK模式/入口");
        }
    }

    //----------------  相应PkEvents Start  -----------------

    @IASlot(executorID = 1)
    public void onUpdateVideoSize(PkEvents.VideoSizeEvent event) {
        // Ignored before the manager exists or after it is destroyed.
        if (mStarShowPkInviteManager != null && event != null) {
            mStarShowPkInviteManager.onVideoSizeChanged(event.width, event.height);
        }
    }
    //----------------  相应PkEvents End  -----------------

    @IASlot(executorID = 1)
    public void onSetWaterMask(SetWaterMaskEvent event) {
        // Any set-watermark event turns the order mask on.
        setOrderMask(true);
    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(RemoveWaterMaskEvent event) {
        // Any remove event turns it off.
        setOrderMask(false);
    }
}
