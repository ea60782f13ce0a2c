/*
 * Runs the team voice entry for a live room. startView may first show a guide dialog, then shows a
 * SytaVexView in the control container and asks the callback for a fast entrance to mark as
 * running. Status events from the Ark bus, received after onCreate registers and until onDestroy
 * unregisters, hide the view on status 0, rebuild it with the member list when pending, or toast a
 * message for the logged-in user. The activity, fragment manager and container are held weakly,
 * and isShowing blocks repeated opens until a close-all event resets it.
 */
package com.dallevex.live.sytavex.api;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.live2.StreamNames;
import app.mgg.data.BoolValue;
import app.mgg.data.FlagOnly;
import app.mgg.data.StatusNoticeHolder;
import app.mgg.data.StringMap;
import app.mgg.data.SytaVexInfo;
import app.mgg.data.UserList;
import app.sytavex.SytaVexGuideConfig;

import com.duowan.HUYA.MGGUNoticExtInfo;
import com.duowan.HUYA.MGGUStatusNotice;
import com.duowan.HUYA.MGGUUserInfo;
import com.duowan.auk.Ark;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.one.module.live.link.LinkModule;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.sytavex.SytaVexHelperDialogFragment;
import com.dallevex.live.sytavex.SytaVexListFragment;
import com.dallevex.live.sytavex.SytaVexView;
import com.dallevex.live.sytavex.event.ServiceCallback;

import sytavex.SytaVexEntrance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeLists;
import util.SafeMaps;

/**
 * 组队语音入口
 */
public class SytaVexManager extends LifecycleHandlerManager implements ISytaVexManager, SytaVexView.OnSytaVexListener {

    private static final String TAG = "SytaVexManager";

    /**
     * Set by onShowSytaVexView and cleared only by onMgguCloseAll; onDestroy leaves it unchanged.
     */
    private boolean isShowing = false;

    /**
     * Created on the first showReqJoinList call, reused afterwards, and dropped in onDestroy.
     */
    private SytaVexListFragment mSytaVexListFragment;

    private ISytaVexCallback mCallback;

    /**
     * Weak references let the screen be collected; each use reads get(), which returns null once
     * the object is gone.
     */
    private WeakReference<FragmentManager> mFragmentManager;
    private WeakReference<RelativeLayout> mRlControlContainer;
    private WeakReference<FragmentActivity> mActivity;

    private SytaVexView mSytaVexView;

    /**
     * Sent to the callback both when creating and when closing the fast entrance; it stays 0 until
     * setComponentId is called.
     */
    private int mComponentId = 0;
    /**
     * Set in createSytaVexView and cleared by onMgguCloseAll and onDestroy.
     */
    private ISytaVexEntrance entrance;

    /**
     * The callback is held strongly and the UI objects weakly; init starts the link module before
     * any events can arrive.
     */
    public SytaVexManager(FragmentActivity activity, FragmentManager fragmentManager, RelativeLayout rlControlContainer, ISytaVexCallback callback) {
        mCallback = callback;
        mActivity = new WeakReference<>(activity);
        mFragmentManager = new WeakReference<>(fragmentManager);
        mRlControlContainer = new WeakReference<>(rlControlContainer);

        init();
    }

    /**
     * Reuses one SytaVexView, re-applying the lock flag on every call. The entrance is replaced
     * only when the callback returns one; otherwise the previous entrance is kept and shown as
     * running again.
     */
    private void createSytaVexView(boolean isLock) {
        if (mSytaVexView == null) {
            mSytaVexView = new SytaVexView(mActivity.get());
            mSytaVexView.setOnSytaVexListener(this);
        }
        mSytaVexView.setLock(isLock);
        mSytaVexView.show(mRlControlContainer.get());
        if (null != mCallback) {
            IInteractFastEntrance entrance0 = (IInteractFastEntrance) mCallback.createFastEntrance(mComponentId);
            if (null != entrance0) {
                entrance = new SytaVexEntrance(entrance0);
            }

            if (null != entrance) {
                entrance.showRunning();
            }
        }
    }

    private void init() {
        Ark.startModule(LinkModule.class);
    }

    private void onShowSytaVexView() {
        // A second start while the view is showing sends no new stream-name event and does not
        // rebuild the view.
        if (isShowing) return;
        isShowing = true;

        // Publishes the source stream name under the key stream_name as a StringMap event before
        // the view appears.
        Map<String, String> map = new HashMap<>();
        SafeMaps.put(map, "stream_name", StreamNames.getSrcStreamName());
        ArkUtils.send(new StringMap(map));

        // Always unlocked here; a locked view comes only from a status callback whose iStatus is
        // 2.
        createSytaVexView(false);
    }

    @Override
    public void checkIsNeedRestore() {
        // Only broadcasts a BoolValue(true) event; no state in this manager changes.
        ArkUtils.send(new BoolValue(true));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the @IASlot methods below receive events.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // The listener is cleared before hiding so the view no longer calls back into this
        // manager; hide takes a different code on each path (1 here, 2 and 3 in the status
        // handlers).
        if (mSytaVexView != null) {
            mSytaVexView.setOnSytaVexListener(null);
            mSytaVexView.hide(1);
            mSytaVexView = null;
        }
        // The entrance is hidden but closeSytaVexEntrance is not called, unlike in onMgguCloseAll.
        if (null != entrance) {
            entrance.hideRunning();
            entrance = null;
        }
        mSytaVexListFragment = null;
    }

    @IASlot(executorID = 1)
    public void onMGGUStatusNotice(ServiceCallback.StatusNoticeEvent event) {
        // Events are ignored once the activity is collected, finishing or destroyed, since both
        // the view and the toast need a live screen.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed())
            return;

        MGGUStatusNotice notice = event.notice;

        // Status 0 hides the view only when the notice carries the current gameUpId; any notice
        // still goes on to the toast check.
        if (notice.iStatus == 0 && mSytaVexView != null) {
            if (notice.lGameUpId == LinkContext.gameUpId.get()) {
                L.debug(TAG, "onMGGUStatusNotice:hide...");
                mSytaVexView.hide(3);
            }
        }

        // A toast appears only when mapExt has an entry keyed by the logged-in uid with non-empty
        // sToast; a null map, missing key, null entry or empty text returns silently.
        Map<Long, MGGUNoticExtInfo> mapExt = event.notice.mapExt;
        if (null == mapExt) return;
        if (!SafeMaps.containsKey(mapExt, LoginApi.getUid(), false)) return;
        MGGUNoticExtInfo extInfo = SafeMaps.get(event.notice.mapExt, LoginApi.getUid(), null);
        if (null == extInfo) return;
        String sToast = extInfo.sToast;
        if (TextUtils.isEmpty(sToast)) return;
        ArkToast.show(sToast);
    }

    @IASlot(executorID = 1)
    public void onMgguCloseAll(FlagOnly flagOnly) {
        // If the entrance or the callback is missing, nothing changes, including isShowing, so
        // later startView calls stay blocked.
        if (null == entrance) return;
        if (null == mCallback) return;

        // Resetting isShowing lets startView open again; the entrance is hidden and closed for
        // this component id before being dropped.
        isShowing = false;
        entrance.hideRunning();
        mCallback.closeSytaVexEntrance(mComponentId);
        entrance = null;
    }

    @IASlot(executorID = 1)
    public void onMgguGetStatusCallback(final StatusNoticeHolder holder) {
        // Inactive holders are ignored entirely.
        if (holder.active) {
            MGGUStatusNotice notice = holder.notice;
            if (null == notice) return;
            // Status 0 hides an existing view; any other status rebuilds the view when pending, or
            // otherwise sends FlagOnly, which this manager itself receives in onMgguCloseAll.
            if (notice.iStatus == 0) {
                if (mSytaVexView == null) {
                    return;
                }
                L.debug(TAG, "onMgguGetStatusCallback:hide...");
                mSytaVexView.hide(2);
            } else {
                if (holder.pending) {
                    // iStatus 2 creates a locked view; for example, iStatus 1 gives an unlocked
                    // one.
                    createSytaVexView(holder.notice.iStatus == 2);
                    List<MGGUUserInfo> list = holder.notice.vUsers;
                    ArrayList<SytaVexInfo> userInfoList = new ArrayList<>();
                    // Every member except the logged-in user is copied with its original index as
                    // position, so vUsers [self, A, B] yields A at 1 and B at 2.
                    for (int i = 0; i < list.size(); i++) {
                        MGGUUserInfo userInfo = SafeLists.get(list, i, null);
                        if (null == userInfo) continue;
                        if (userInfo.lUid != LoginApi.getUid()) {
                            SafeLists.add(userInfoList, new SytaVexInfo(userInfo, i, holder.notice.iStatus));
                        }
                    }
                    L.info(TAG, "onMgguGetStatusCallback:send UpdateSytaVex...");
                    ArkUtils.send(new UserList(userInfoList));
                } else {
                    ArkUtils.send(new FlagOnly());
                }
            }
        }
    }

    @Override
    public void setComponentId(int componentId) {
        mComponentId = componentId;
    }

    @Override
    public void showReqJoinList(List<MGGUUserInfo> list, boolean needJoin) {
        // Nothing is shown when the fragment manager is gone or its state is saved.
        if (mFragmentManager.get() == null || mFragmentManager.get().isStateSaved()) {
            return;
        }
        // Because the fragment is reused, each call replaces its need-join flag and its list
        // before showing it.
        if (mSytaVexListFragment == null) {
            mSytaVexListFragment = new SytaVexListFragment();
        }
        mSytaVexListFragment.setNeedReq(needJoin);
        mSytaVexListFragment.setList(list);
        // The fragment is shown through the activity's support fragment manager rather than the
        // weakly held one checked above.
        mSytaVexListFragment.show(mActivity.get().getSupportFragmentManager());
    }

    @Override
    public void showUserInfo(long uid, String nickName, String sImageUrl, int lGameNick) {
        UserApi.getUserCallback().showUserInfoDialog(mFragmentManager.get(), uid, nickName, sImageUrl, lGameNick);
    }

    @Override
    public void startView() {
        // The guide dialog appears only when guidance is enabled for this uid and no game link is
        // active; confirming it opens the view, while the other branch opens it at once.
        if (SytaVexGuideConfig.isEnabled(LoginApi.getUid()) && !LinkContext.gameLinking.get()) {
            SytaVexHelperDialogFragment.getInstance(mActivity.get().getSupportFragmentManager())
                    .setCb(new SytaVexHelperDialogFragment.OnCallback() {
                        @Override
                        public void onConfirm() {
                            onShowSytaVexView();
                        }
                    }).show(mActivity.get().getSupportFragmentManager(), SytaVexHelperDialogFragment.TAG);
        } else {
            onShowSytaVexView();
        }
    }

}
