/*
 * Owns the multi-link dialogs and the audience invite-tip container for one Activity, reached
 * through a WeakReference. On first show, each dialog fragment is obtained from its getInstance
 * with the activity's FragmentManager, then stored and reused; its listener is attached only at
 * that moment. onDataChanged passes LinkData to the stored fragments and the tip container. The
 * container's onRecentInvite callback is forwarded to this manager's Listener.
 */
package com.duowan.live.live.living.multilink;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.widget.LinearLayout;

import com.duowan.auk.util.L;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;

import java.lang.ref.WeakReference;

/**
 * 连麦用窗口管理
 */
public class DialogManager implements InviteTipContainer.Listener {

    private final static String TAG = "DialogManager";

    private final WeakReference<Activity> mWeakActivity;
    private MultiLinkInviteFragment mInvite;//邀请连麦界面
    private MultiLinkActionFragment mMultiAction;//多人连麦操作界面
    private LinkedUserActionFragment mLinkedUserAction;//已连麦用户操作框
    private InviteUserActionFragment mInviteUserAction; // 用户邀请页面
    private InviteResponseFragment mInviteResponse;//主播邀请连麦信息弹框
    /**
     * Created in the constructor, so unlike the fragment fields it is never null.
     */
    private InviteTipContainer mInviteTipContainer;//观众邀请连麦通知
    /**
     * Receives onRecentInvite from the tip container; it may stay null, in which case events are
     * dropped.
     */
    private Listener mListener;

    public interface Listener {
        void onRecentInvite(boolean canInvite);
    }

    DialogManager(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
        mInviteTipContainer = new InviteTipContainer();
        // Registers this manager so tip-container events reach onRecentInvite.
        mInviteTipContainer.setListener(this);
    }

    void setListener(Listener listener) {
        this.mListener = listener;
    }

    void showInvite() {
        // Created only once. If no FragmentManager is available, it logs and returns with nothing
        // created or shown, and a later call tries again.
        if (mInvite == null) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                L.error(TAG, "showInvite fragmentManager == null");
                return;
            }
            mInvite = MultiLinkInviteFragment.getInstance(fm);
        }

        // The manager is fetched again here because the reuse path skips the block above.
        mInvite.show(getFragmentManager());
    }

    void hideInvite() {
        if (mInvite != null) {
            mInvite.hide();
        }
    }

    MultiLinkInviteFragment invite() {
        return mInvite;
    }

    //========== 主播连麦操作窗口 ==========//
    void showMultiAction(MultiLinkActionFragment.Listener listener) {
        if (mMultiAction == null) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                L.error(TAG, "showMultiAction fragmentManager == null");
                return;
            }
            mMultiAction = MultiLinkActionFragment.getInstance(fm);
            // The listener is attached only when the fragment is created; listeners passed on
            // later calls are ignored.
            mMultiAction.setListener(listener);
        }
        mMultiAction.show(getFragmentManager());
    }

    void hideMultiAction() {
        if (mMultiAction != null) {
            mMultiAction.hide();
        }
    }

    MultiLinkActionFragment multiAction() {
        return mMultiAction;
    }

    //========== 已连麦用户操作窗口 ==========//
    void showLinkedUserAction(LinkedUserActionFragment.Listener listener) {
        if (mLinkedUserAction == null) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                L.error(TAG, "showLinkedUserAction fragmentManager == null");
                return;
            }

            mLinkedUserAction = LinkedUserActionFragment.getInstance(fm);
            mLinkedUserAction.setListener(listener);
        }

        mLinkedUserAction.show(getFragmentManager());
    }

    LinkedUserActionFragment linkedUserAction() {
        return mLinkedUserAction;
    }

    void hideLinkedUserAction() {
        if (mLinkedUserAction != null) {
            mLinkedUserAction.hide();
        }
    }

    //========== 邀请用户操作窗口 ==========//
    void showInviteUserAction(InviteUserActionFragment.Listener listener) {
        if (mInviteUserAction == null) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                L.error(TAG, "showInviteUserAction fragmentManager == null");
                return;
            }

            mInviteUserAction = InviteUserActionFragment.getInstance(fm);
            mInviteUserAction.setListener(listener);
        }

        mInviteUserAction.show(getFragmentManager());
    }

    InviteUserActionFragment inviteUserAction() {
        return mInviteUserAction;
    }

    void hideInviteUserAction() {
        if (mInviteUserAction != null) {
            mInviteUserAction.hide();
        }
    }

    //========== 主播邀请连麦question窗口 ==========//
    void createInviteResponse(InviteResponseFragment.Listener listener) {
        // Creates and stores the fragment without showing it; creation can fail when no
        // FragmentManager is available.
        if (mInviteResponse == null) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                L.error(TAG, "showInviteResponse fragmentManager == null");
                return;
            }
            mInviteResponse = InviteResponseFragment.getInstance(fm);
            mInviteResponse.setListener(listener);
        }
    }

    void showInviteResponse(InviteResponseFragment.Listener listener) {
        createInviteResponse(listener);
        // Still null if creation failed, so nothing is shown.
        if (mInviteResponse != null) {
            mInviteResponse.show(getFragmentManager());
        }
    }

    void hideInviteResponse() {
        if (mInviteResponse != null) {
            mInviteResponse.hide();
        }
    }

    void showInviteSetting() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            L.error(TAG, "showInviteSetting fragmentManager == null");
        } else {
            // Not cached: getInstance is called on every request.
            LinkSettingFragment fragment = LinkSettingFragment.getInstance(fm);
            fragment.show(fm);
        }
    }

    InviteResponseFragment inviteResponse() {
        return mInviteResponse;
    }

    //========== 用户信息窗口 ==========//
    void showUserInfo(long uid, String nick, String avatar) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            L.error(TAG, "showUserInfo fragmentManager == null");
            return;
        }
        UserInfoDialogFragment userInfo = UserInfoDialogFragment.getInstance(fm);
        userInfo.show(fm, uid, nick, avatar, 0);
    }

    //========== 观众请求连麦通知 ==========//
    void createInviteTipView(Context context, LinearLayout parent) {
        // The tip view is created once; later calls with another parent are ignored.
        if (!mInviteTipContainer.hasInit()) {
            mInviteTipContainer.createView(context, parent);
        }
    }

    /**
     * 收到请求连麦通知后延迟处理
     */
    void delayDealInviteMeTip() {
        // Needs createInviteTipView to have run first; otherwise it only logs.
        if (!mInviteTipContainer.hasInit()) {
            L.error(TAG, "delayDealInviteMeTip no init.");
        } else {
            mInviteTipContainer.delayDealInviteMeTip();
        }
    }

    public void onDataChanged(LinkData data) {
        if (mMultiAction != null) {
            mMultiAction.setData(data);
        }

        if (mInviteTipContainer != null) {
            mInviteTipContainer.setData(data, null);
        }

        // For null data the response fragment receives null owner state and null seat state, and
        // the tip container receives null as well.
        if (mInviteResponse != null) {
            mInviteResponse.setSeatInfo(
                    data != null ? data.mOwnerState : null,
                    data != null ? data.mySeatStat() : null);
        }
    }

    //========== 其它专用方法 ==========//
    @Override
    public void onRecentInvite(boolean canInvite) {
        if (mListener != null) {
            mListener.onRecentInvite(canInvite);
        }
    }

    private FragmentManager getFragmentManager() {
        // Logs when the activity has already been collected.
        if (mWeakActivity.get() == null) {
            L.error(TAG, "activity is null");
            return null;
        }

        // The referent is read and checked again, since a weak reference can be cleared between
        // two get calls.
        Activity activity = mWeakActivity.get();
        if (activity == null) {
            return null;
        }

        return activity.getFragmentManager();
    }
}
