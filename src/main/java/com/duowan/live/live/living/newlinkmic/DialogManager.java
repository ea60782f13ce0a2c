/*
 * Owns lazily created dialog fragments for the multi-link feature and shows, hides and refreshes
 * them. Each show method gets a FragmentManager through the weakly held ISytaToCallback, creates
 * the fragment once via its getInstance, caches it, and shows the cached instance on later calls.
 * onDataChanged pushes new LinkData into whichever cached fragments exist and into the invite tip
 * container. The tip container's recent-invite notice is relayed to the single Listener set by
 * setListener.
 */
package com.duowan.live.live.living.newlinkmic;

import android.app.FragmentManager;
import android.content.Context;
import android.widget.LinearLayout;

import com.duowan.auk.util.L;
import com.duowan.live.live.living.anchorlink.LinkData;
import com.duowan.live.live.living.multilink.InviteResponseFragment;
import com.duowan.live.live.living.multilink.InviteTipContainer;
import com.duowan.live.live.living.multilink.InviteUserActionFragment;
import com.duowan.live.live.living.multilink.LinkSettingFragment;
import com.duowan.live.live.living.multilink.LinkedUserActionFragment;
import com.duowan.live.live.living.multilink.MultiLinkActionFragment;
import com.duowan.live.live.living.multilink.MultiLinkInviteFragment;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;

import java.lang.ref.WeakReference;

public class DialogManager implements InviteTipContainer.Listener {
    private static final String TAG = "DialogManager";

    /**
     * Each of these fragments stays null until its first successful creation and is never cleared
     * here, so later calls reuse the same instance.
     */
    private MultiLinkInviteFragment mInvite;
    private MultiLinkActionFragment mMultiAction;
    private LinkedUserActionFragment mLinkedUserAction;
    private InviteUserActionFragment mInviteUserAction;
    private InviteResponseFragment mInviteResponse;
    private WeakReference<ISytaToCallback> mCallback;
    /**
     * Created in the constructor and never reassigned, so it is non-null for this object's
     * lifetime.
     */
    private InviteTipContainer mInviteTipContainer;
    private Listener mListener;

    /**
     * Forwarded only if a Listener has been set; before setListener the notice is dropped.
     */
    @Override
    public void onRecentInvite(boolean support) {
        if (mListener != null) {
            mListener.onRecentInvite(support);
        }
    }

    public interface Listener {
        void onRecentInvite(boolean support);
    }

    /**
     * Registers this object as the tip container's listener, so the container's recent-invite
     * notices reach onRecentInvite.
     */
    DialogManager(WeakReference<ISytaToCallback> callback) {
        mCallback = callback;
        mInviteTipContainer = new InviteTipContainer();
        mInviteTipContainer.setListener(this);
    }

    void setListener(Listener l) {
        this.mListener = l;
    }

    /**
     * If no FragmentManager is available on first use, it logs and returns without showing.
     * getFragmentManager is called again for show() and returns null if the callback has been
     * collected. setData runs after show, so the fragment gets the data each time it is shown.
     */
    void showInvite(LinkData data) {
        if (mInvite == null) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                L.error(TAG, "showInvite fragmentManager == null");
                return;
            }
            mInvite = MultiLinkInviteFragment.getInstance(manager);
        }
        mInvite.show(getFragmentManager());
        mInvite.setData(data);
    }

    void hideInvite() {
        if (mInvite != null) {
            mInvite.hide();
        }
    }

    MultiLinkInviteFragment invite() {
        return mInvite;
    }

    /**
     * The listener is attached only when the fragment is first created; a different listener
     * passed on later calls is ignored.
     */
    void showMultiAction(MultiLinkActionFragment.Listener listener) {
        if (mMultiAction == null) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                L.error(TAG, "showMultiAction fragmentManager == null");
                return;
            }
            mMultiAction = MultiLinkActionFragment.getInstance(manager);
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

    /**
     * Follows the same lazy pattern as showMultiAction: the listener from the first successful
     * call is the one kept.
     */
    void showLinkedUserAction(LinkedUserActionFragment.Listener listener) {
        if (mLinkedUserAction == null) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                L.error(TAG, "showLinkedUserAction fragmentManager == null");
                return;
            }
            mLinkedUserAction = LinkedUserActionFragment.getInstance(manager);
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

    /**
     * Also keeps only the listener from the first successful call.
     */
    void showInviteUserAction(InviteUserActionFragment.Listener listener) {
        if (mInviteUserAction == null) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                L.error(TAG, "showInviteUserAction fragmentManager == null");
                return;
            }
            mInviteUserAction = InviteUserActionFragment.getInstance(manager);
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

    /**
     * Creates the fragment without showing it; once it exists, onDataChanged starts feeding it
     * seat info. With a null FragmentManager it logs and leaves the field null, so a later call
     * can retry.
     */
    void createInviteResponse(InviteResponseFragment.Listener listener) {
        if (mInviteResponse == null) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                L.error(TAG, "showInviteResponse fragmentManager == null");
            } else {
                mInviteResponse = InviteResponseFragment.getInstance(manager);
                mInviteResponse.setListener(listener);
            }
        }
    }

    /**
     * Returns silently if creation failed, so nothing is shown when no FragmentManager is
     * available.
     */
    void showInviteResponse(InviteResponseFragment.Listener listener) {
        createInviteResponse(listener);
        if (mInviteResponse == null) {
            return;
        }
        mInviteResponse.show(getFragmentManager());
    }

    void hideInviteResponse() {
        if (mInviteResponse != null) {
            mInviteResponse.hide();
        }
    }

    /**
     * Unlike the cached fragments, the setting and user-info dialogs are fetched through
     * getInstance on every call and not kept in a field.
     */
    void showInviteSetting() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            L.error(TAG, "showInviteSetting fragmentManager == null");
            return;
        }
        LinkSettingFragment settingFragment = LinkSettingFragment.getInstance(manager);
        settingFragment.show(manager);
    }

    InviteResponseFragment inviteResponse() {
        return mInviteResponse;
    }

    void showUserInfo(long uid, String name, String imageUrl) {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            L.error(TAG, "showUserInfo fragmentManager == null");
            return;
        }
        UserInfoDialogFragment userDialog = UserInfoDialogFragment.getInstance(manager);
        userDialog.show(manager, uid, name, imageUrl, 0);
    }

    /**
     * Builds the tip view inside ly only once; later calls do nothing while hasInit() is true.
     */
    void createInviteTipView(Context context, LinearLayout ly) {
        if (!mInviteTipContainer.hasInit()) {
            mInviteTipContainer.createView(context, ly);
        }
    }

    void hideInviteTipView() {
        if (mInviteTipContainer != null) {
            if (mInviteTipContainer.hasInit()) {
                mInviteTipContainer.hide();
            }
        }
    }

    /**
     * Requires createInviteTipView to have run first; otherwise it logs and returns.
     */
    void delayDealInviteMeTip() {
        if (!mInviteTipContainer.hasInit()) {
            L.error(TAG, "delayDealInviteMeTip no init.");
            return;
        }

        mInviteTipContainer.delayDealInviteMeTip();
    }

    /**
     * Only fragments that have already been created receive the update, so a fragment created
     * later will not see this data until the next change. showInvite is the exception, since it
     * sets its data itself. A null data passes null for both the owner state and the own seat to
     * the invite response.
     */
    public void onDataChanged(LinkData data, LinkData oldData) {
        if (mMultiAction != null) {
            mMultiAction.setData(data);
        }

        if (mInviteTipContainer != null) {
            mInviteTipContainer.setData(data, oldData);
        }

        if (mInviteResponse != null) {
            mInviteResponse.setSeatInfo(data != null ? data.mOwnerState : null, data != null ? data.mySeatStat() : null);
        }

        if (mInvite != null) {
            mInvite.setData(data);
        }
    }

    /**
     * Returns null when the weakly held callback has been collected; otherwise it returns whatever
     * the callback gives, which may itself be null.
     */
    private FragmentManager getFragmentManager() {
        ISytaToCallback callback = mCallback.get();
        if (callback == null) {
            L.error(TAG, "activity is null");
        } else {
            FragmentManager fragmentManager = callback.getActivityFragmentManager();
            return fragmentManager;
        }
        return null;
    }
}
