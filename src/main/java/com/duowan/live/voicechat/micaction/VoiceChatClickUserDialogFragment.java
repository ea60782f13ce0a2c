/*
 * Shows a bottom dialog of actions for one clicked mic seat and passes the chosen action to a
 * presenter. show() stores the session id, the seat and the stat mode. onViewCreated hands the
 * seat to the presenter and builds the list; initAdapter picks its entries from the seat's uid,
 * mute, silence and lock flags and from a two-bit follow state. The presenter reports back through
 * updateSeatInfo and the subscribe callbacks, and each callback updates a field and rebuilds the
 * list. mShown tracks visibility across show, hide, dismiss and onDismiss so that repeated show
 * calls are ignored.
 */
package com.duowan.live.voicechat.micaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;

import events.SubscribeStatusResult;
import events.AddSubscribeResult;
import events.DelSubscribeResult;

import java.util.ArrayList;

import util.SafeLists;
import ixrovo.SingletonState;
import app.core.LiveConfigManager;
import app.follow.FollowMessages;
import ixrovo.permission.TransferPermission;
import action.MicUserAction;
import image.ImageLoader;

public class VoiceChatClickUserDialogFragment extends BaseSupportDialogFragment implements IVoiceChatClickUserView, BaseRecyclerAdapter.OnItemClick<MicUserAction>, View.OnClickListener {
    public static final String EXTRA_MIC_SEAT = "micSeat";
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String TAG = "VoiceChatClickUserDialogFragment";
    private MicUserActionAdapter mAdapter;
    private long mSessionId = 0;
    /**
     * Set before the dialog is actually added and cleared on every dismissal path; show and hide
     * check it together with isAdded.
     */
    private boolean mShown;
    /**
     * Bit 1 is set when the seat's user is reported with status 1 or a follow succeeds, and a
     * successful unfollow clears it. Bit 2 is set when the signed-in user's uid is reported with
     * status 1. initAdapter compares the whole value, so 3 and 1 pick different entries while 0
     * and 2 pick the same one.
     */
    private int mSubscribeState = 0;
    protected IVoiceChatClickUserPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlUserInfo;
    private MeetingSeat mSeat;
    private TextView mTvCancel;
    private TextView mTvUserName;
    private NobleAvatarView mUserAvatar;
    private int mMeetingStatMode;

    /**
     * Returns the instance already registered under TAG in this manager, if there is one, so
     * repeated calls reuse one dialog instead of creating another.
     */
    public static VoiceChatClickUserDialogFragment getInstance(FragmentManager fm) {
        VoiceChatClickUserDialogFragment fragment = (VoiceChatClickUserDialogFragment) fm.findFragmentByTag(TAG);
        return fragment == null ? new VoiceChatClickUserDialogFragment() : fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, so the dialog keeps its frame and takes its look from the given
        // theme.
        setStyle(0, R.style.HyzsCommDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_voice_chat_click_mic_user_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The seat must already have been set by show(), because both the presenter and initViews
        // read it here.
        this.mPresenter.setSeatInfo(this.mSeat);
        initViews();
    }

    /**
     * Rebuilds the action list in place from mSeat, mSubscribeState and the stat mode, then sets
     * it back on the adapter. mAdapter must exist first, which is why initViews creates the
     * adapter before calling this. An occupied seat (lUid above 0) gets, in order: the follow
     * entry, user info, quit mic, mute or unmute, and lock or unlock, with an optional take-over
     * entry inserted first. An empty seat gets only lock or unlock.
     */
    private void initAdapter() {
        ArrayList<MicUserAction> datas = (ArrayList<MicUserAction>) this.mAdapter.getDataList();
        // Clearing first matters because this runs again on every seat or follow update; without
        // it the entries would pile up.
        SafeLists.clear(datas);
        if (this.mSeat.lUid > 0) {
            // Example: state 3 (both bits set) shows type 9, state 1 shows type 8, and states 0
            // and 2 fall through to type 7, the follow entry.
            if (this.mSubscribeState == 3) {
                SafeLists.add(datas, new MicUserAction(9, FollowMessages.getMessageResId(FollowMessages.TYPE_TOO_MANY)));
            } else if (this.mSubscribeState == 1) {
                SafeLists.add(datas, new MicUserAction(8, FollowMessages.getMessageResId(FollowMessages.TYPE_ALREADY)));
            } else {
                SafeLists.add(datas, new MicUserAction(7, FollowMessages.getMessageResId(FollowMessages.TYPE_ANCHOR)));
            }
            SafeLists.add(datas, new MicUserAction(1, R.string.hyzs_mic_action_user_info));
            SafeLists.add(datas, new MicUserAction(2, R.string.hyzs_mic_action_quit_mic));
            // A seat that is muted or silenced offers unmute; mute is offered only when both flags
            // are off.
            if (this.mSeat.iMute == 1 || this.mSeat.iSilence == 1) {
                SafeLists.add(datas, new MicUserAction(4, R.string.hyzs_mic_action_unmute_mic));
            } else {
                SafeLists.add(datas, new MicUserAction(3, R.string.hyzs_mic_action_mute_mic));
            }
            if (this.mSeat.iLocked == 1) {
                SafeLists.add(datas, new MicUserAction(6, R.string.hyzs_mic_action_unlock_mic));
            } else {
                SafeLists.add(datas, new MicUserAction(5, R.string.hyzs_mic_action_lock_mic));
            }
            // The take-over entry needs stat mode 0, the transfer permission, and a
            // non-empty channel tag.
            if (this.mMeetingStatMode == 0 && TransferPermission.permitted.get() && StringUtils2.hasText(LiveConfigManager.getInstance().getChannelTag())) {
                // When nothing is started, the take-over entry is offered. When something is
                // started, the cancel entry appears only if lastSessionId equals this seat's uid;
                // otherwise no entry is added.
                if (!SingletonState.getInstance().started.get()) {
                    SafeLists.addAt(datas, 0, new MicUserAction(10, R.string.hyzs_take_over));
                } else if (SingletonState.getInstance().lastSessionId.get() == this.mSeat.lUid) {
                    SafeLists.addAt(datas, 0, new MicUserAction(10, R.string.hyzs_take_over_cancel));
                }
            }
        } else if (this.mSeat.iLocked == 1) {
            SafeLists.add(datas, new MicUserAction(6, R.string.hyzs_mic_action_unlock_mic));
        } else {
            SafeLists.add(datas, new MicUserAction(5, R.string.hyzs_mic_action_lock_mic));
        }
        this.mAdapter.setDatas(datas);
    }

    private void initViews() {
        this.mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        this.mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        this.mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.mUserAvatar = (NobleAvatarView) findViewById(R.id.user_avatar);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mAdapter = new MicUserActionAdapter();
        initAdapter();
        this.mAdapter.setOnItemClick(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // 0 and 8 are View.VISIBLE and View.GONE, so the user header shows only for an occupied
        // seat.
        this.mRlUserInfo.setVisibility(this.mSeat.lUid > 0 ? 0 : 8);
        // An empty nick leaves whatever text the layout already had.
        if (!TextUtils.isEmpty(this.mSeat.sNick)) {
            this.mTvUserName.setText(this.mSeat.sNick);
        }
        if (FP.isEmpty(this.mSeat.sAvatarUrl)) {
            // Without an avatar URL, the placeholder image depends on which main module is
            // running.
            if ("VoiceChatSdk".equals(LiveProperties.mainModuleName.get())) {
                this.mUserAvatar.getAvatarImageView().setImageResource(R.drawable.hyzs_pitaya_new_user_default_img);
            } else {
                this.mUserAvatar.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
            }
        } else {
            ImageLoader.load(this.mUserAvatar.getAvatarImageView(), this.mSeat.sAvatarUrl);
        }
        this.mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the dialog window exists by this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mPresenter != null) {
            this.mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mPresenter != null) {
            this.mPresenter.onPause();
        }
        // Leaving the screen closes the dialog unless it is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
            // list. The transparent background lets the layout's own shape show.
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Cases that break fall through to hide() and close the dialog after sending the request.
     * Cases that return keep it open, so the presenter's callback can refresh the list in place.
     * Type 1 dismisses first, so the later hide() finds mShown false and does nothing.
     */
    @Override
    public void onItemClick(MicUserAction item, int position) {
        switch (item.type) {
            case 1:
                this.mPresenter.showUserInfoFragment(getActivity().getSupportFragmentManager(), this.mMeetingStatMode);
                dismiss();
                break;
            case 2:
                this.mPresenter.quitMic(this.mSessionId);
                break;
            case 3:
                this.mPresenter.muteMic(this.mSessionId);
                return;
            case 4:
                this.mPresenter.unMuteMic(this.mSessionId);
                return;
            case 5:
                this.mPresenter.lockMic(this.mSessionId);
                break;
            case 6:
                this.mPresenter.unLockMic(this.mSessionId);
                break;
            case 7:
                this.mPresenter.subscribe();
                return;
            case 8:
            case 9:
                this.mPresenter.cancelSubscribe();
                return;
            case 10:
                this.mPresenter.takeOver(this.mSessionId);
                return;
            default:
                break;
        }
        hide();
    }

    /**
     * Replaces the seat and rebuilds the list, so the mute and lock entries follow the new seat's
     * flags.
     */
    @Override
    public void updateSeatInfo(MeetingSeat seat) {
        this.mSeat = seat;
        initAdapter();
    }

    public Activity getActivity1() {
        return getActivity();
    }

    @Override
    public void onSubscribeAnchorStatusSuccess(SubscribeStatusResult event) {
        // Event uids are strings, so the seat's numeric uid is converted before comparing. A
        // status other than 1 leaves the state unchanged, but the list is still rebuilt.
        if (StringUtils2.isSameString(event.uid, String.valueOf(this.mSeat.lUid))) {
            if (event.status == 1) {
                this.mSubscribeState |= 1;
            }
        } else if (StringUtils2.isSameString(event.uid, String.valueOf(UserApi.getUserId().lUid)) && event.status == 1) {
            this.mSubscribeState |= 2;
        }
        initAdapter();
    }

    @Override
    public void onAddSubscribe(AddSubscribeResult event) {
        if (event.rsp != null) {
            // Only bit 1 of the new relation is checked. If it is set, the follow took effect;
            // otherwise the server message is shown and the list stays as it was. A null response
            // counts as failure.
            if ((event.rsp.iNewRelation & 1) != 0) {
                this.mSubscribeState |= 1;
                ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_SUCCESS));
                initAdapter();
                return;
            }
            ArkToast.show(event.rsp.sMessage);
            return;
        }
        ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_FAIL));
    }

    @Override
    public void onDelubscribe(DelSubscribeResult event) {
        if (event.rsp != null) {
            if ((event.rsp.iNewRelation & 1) == 0) {
                // Masking with 2 clears bit 1 and keeps bit 2; for example, state 3 becomes 2 and
                // the entry reverts to type 7.
                this.mSubscribeState &= 2;
                ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_UNFOLLOW_SUCCESS));
                initAdapter();
                return;
            }
            ArkToast.show(event.rsp.sMessage);
            return;
        }
        ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_UNFOLLOW_FAIL));
    }

    @Override
    public void onCreatePresenter() {
        // The guard means repeated calls create and start only one presenter.
        if (this.mPresenter == null) {
            this.mPresenter = new ClickUserPresenterImpl(this);
            this.mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
            // Nulling it makes the null checks in onResume and onPause skip the presenter after it
            // is destroyed.
            this.mPresenter = null;
        }
    }

    @Override
    public void hideFragment() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets the dialog close even after the host has saved its state, as
        // can happen when called from onPause.
        super.dismissAllowingStateLoss();
        this.mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.mShown = false;
    }

    public void hide() {
        // Does nothing if the dialog is not attached or already marked hidden, so two calls in a
        // row dismiss only once.
        if (!isAdded() || !this.mShown) {
            return;
        }
        this.mShown = false;
        dismiss();
    }

    public void show(FragmentManager fm, long sessionId, MeetingSeat clickButtonSeat, int statMode) {
        this.mSessionId = sessionId;
        this.mSeat = clickButtonSeat;
        this.mMeetingStatMode = statMode;
        // The fields are replaced before this check, so a call while the dialog is showing swaps
        // in new data without rebuilding the list.
        if (isAdded() || this.mShown) {
            return;
        }
        // Set before super.show because the fragment transaction commits later and isAdded stays
        // false until then. This stops a quick second call from adding a second dialog.
        this.mShown = true;
        super.show(fm, TAG);
    }

    public boolean isShow() {
        return this.mShown;
    }
}
