/*
 * Bottom dialog listing what the host can do with one voice-chat mic seat: subscribe to or
 * unsubscribe from its occupant, open user info, remove them, mute or unmute, lock or unlock, and
 * take over the room. show stores the session id and seat before display, because onViewCreated
 * and initViews read the seat at once. initAdapter rebuilds the rows from the seat, a two-bit
 * subscribe state and the room-transfer switches. Row clicks go to the presenter. Subscription
 * results and seat updates come back through the view callbacks, which change the state and
 * rebuild the rows.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.subscribe.SubscribeCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.dallevex.live.common.SafeSwitch;

import java.util.ArrayList;

public class VoiceChatClickUserDialogFragment extends BaseDialogFragment implements
        IVoiceChatClickUserView, BaseRecyclerAdapter.OnItemClick<MicUserActionData>, View.OnClickListener {

    public static final String TAG = "VoiceChatClickUserDialogFragment";

    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String EXTRA_MIC_SEAT = "micSeat";
    private RelativeLayout mRlUserInfo;
    private NobleAvatarView mUserAvatar;
    private TextView mTvUserName;
    private RecyclerView mRecyclerView;
    private TextView mTvCancel;
    private IVoiceChatClickUserPresenter mPresenter;
    private MicUserActionAdapter mAdapter;
    /**
     * Session id passed to every seat action. It is set by show and stays 0 until then.
     */
    private long mSessionId = 0;
    /**
     * True from show until any dismissal. Together with isAdded, it stops show from adding the
     * fragment twice and stops hide from dismissing a dialog that is not up.
     */
    private boolean mShown;
    /**
     * Seat being acted on. It must be set by show before the view is created, because
     * onViewCreated, initViews and initAdapter dereference it.
     */
    private MeetingSeat mSeat;
    /**
     * Two-bit state. 0x01 is set by a successful subscribe or by a status event for the seat
     * user's uid, and 0x02 by a status event for the logged-in user's uid. A value of 0x03 shows
     * the subscribed-too row, 0x01 alone shows the unsubscribe row, and any other value, including
     * 0x02 alone, shows the subscribe row.
     */
    private int mSubscribeState = 0x00; //订阅状态

    /**
     * Returns the instance already registered under TAG in fm, which may be the one on screen, and
     * otherwise a new fragment.
     */
    public static VoiceChatClickUserDialogFragment getInstance(FragmentManager fm) {
        VoiceChatClickUserDialogFragment fragment = (VoiceChatClickUserDialogFragment)
                fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new VoiceChatClickUserDialogFragment();
        }
        return fragment;
    }

    @Override
    protected void onCreatePresenter() {
        if (mPresenter == null) {
            mPresenter = new VoiceChatClickUserPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_click_mic_user_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by now, so its window can take the bottom slide animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, content height, pinned to the bottom, with a transparent window so only
            // the layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the seat before the views are built from it.
        mPresenter.initSeatInfo(mSeat);
        initViews();
    }

    private void initViews() {
        mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mUserAvatar = (NobleAvatarView) findViewById(R.id.user_avatar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MicUserActionAdapter();
        initAdapter();
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);

        // The user header appears only when someone occupies the seat, meaning a uid above 0.
        mRlUserInfo.setVisibility(mSeat.getLUid() > 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mSeat.getSNick())) {
            mTvUserName.setText(mSeat.getSNick());
        }

        // An empty avatar url falls back to the default presenter icon.
        if (FP.empty(mSeat.getSAvatarUrl())) {
            mUserAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        } else {
            ViewBind.mobileLiveUser(mUserAvatar.getAvatarImageView(), mSeat.getSAvatarUrl());
        }
        mTvCancel.setOnClickListener(this);
    }

    public void show(FragmentManager fm, long sessionId,MeetingSeat seat) {
        this.mSessionId = sessionId;
        this.mSeat = seat;
        // isAdded covers a fragment already attached. mShown covers a show whose transaction has
        // not committed yet. In both cases the new session and seat still replace the old ones.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    private void initAdapter() {
        // The adapter's own list is cleared and refilled in place. The cast requires getData to
        // return an ArrayList.
        ArrayList<MicUserActionData> dataList = (ArrayList<MicUserActionData>) mAdapter.getData();
        dataList.clear();

        // Example: an occupied seat, subscribed once, unmuted, unlocked, with transfer enabled, no
        // password and no transfer yet, gives TAKE_OVER, CANCEL_SUBSCRIBE, USER_INFO, QUIT_MIC,
        // MUTE_MIC, LOCK_MIC.
        if (mSeat.getLUid() > 0) { //有人占麦

            if (mSubscribeState == 0x03) {
                //双订阅
                dataList.add(new MicUserActionData(MicUserActionData.BOTH_SUBSCRIBE, R.string.subscribed_too));
            } else if (mSubscribeState == 0x01) {
                //单订阅
                dataList.add(new MicUserActionData(MicUserActionData.CANCEL_SUBSCRIBE, R.string.unsubscribe));
            } else {
                //未订阅
                dataList.add(new MicUserActionData(MicUserActionData.SUBSCRIBE, R.string.subscribe));
            }

            dataList.add(new MicUserActionData(MicUserActionData.USER_INFO, R.string.mic_action_user_info));
            dataList.add(new MicUserActionData(MicUserActionData.QUIT_MIC, R.string.mic_action_quit_mic));
            // Either the mute flag or the silence flag counts as muted and offers unmute.
            if (mSeat.getIMute() == 1 || mSeat.getISilence() == 1) {
                dataList.add(new MicUserActionData(MicUserActionData.UNMUTE_MIC, R.string.mic_action_unmute_mic));
            } else {
                dataList.add(new MicUserActionData(MicUserActionData.MUTE_MIC, R.string.mic_action_mute_mic));
            }
            if (mSeat.getILocked() == 1) {
                dataList.add(new MicUserActionData(MicUserActionData.UNLOCK_MIC, R.string.mic_action_unlock_mic));
            } else {
                dataList.add(new MicUserActionData(MicUserActionData.LOCK_MIC, R.string.mic_action_lock_mic));
            }
            //开启了语音的房间转移，且不是密码房
            if (Properties.enableVoiceChatTransferRoom.get() && StringUtils.isNullOrEmpty(LiveConfigManger.getInstance().getPassword())) {
                // The take-over row goes to index 0. With no transfer active it offers take-over.
                // If the room is already transferred to this seat's uid it offers cancel. If it is
                // transferred to another uid, no row is added.
                if (!SafeSwitch.i().voiceChatTransferRoom.get()) {
                    //未转移
                    dataList.add(0, new MicUserActionData(MicUserActionData.TAKE_OVER, R.string.take_over));
                } else if (SafeSwitch.i().voiceChatTransferRoomToUid.get() == mSeat.lUid) {
                    //已转移到该用户上
                    dataList.add(0, new MicUserActionData(MicUserActionData.TAKE_OVER, R.string.take_over_cancel));
                }
            }
        } else {
            // An empty seat only offers lock or unlock.
            if (mSeat.getILocked() == 1) {
                dataList.add(new MicUserActionData(MicUserActionData.UNLOCK_MIC, R.string.mic_action_unlock_mic));
            } else {
                dataList.add(new MicUserActionData(MicUserActionData.LOCK_MIC, R.string.mic_action_lock_mic));
            }
        }
        // Hands back the same list instance that was just refilled.
        mAdapter.setDatas(dataList);

    }

    public void hide() {
        // Does nothing unless the dialog is attached and marked shown, so repeated calls are
        // harmless.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismissal run from onPause or from late callbacks after state
        // is saved, without throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag when the dialog is closed by back press or outside touch, so a later
        // show works.
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();

        // The dialog never survives a pause. isHidden is the fragment's hidden state, not mShown.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return this.mShown;
    }

    @Override
    public void onItemClick(MicUserActionData micUserActionData, int position) {
        // Remove, lock, unlock and user info close the dialog. Mute, subscribe and take-over leave
        // it open, and the callbacks that rebuild the rows handle the update.
        boolean isNeedHide = true;
        switch (micUserActionData.action) {
            case MicUserActionData.USER_INFO:
                mPresenter.showUserInfoFragment(getFragmentManager());
                // dismiss already clears mShown, so the hide call below does nothing.
                dismiss();
                break;
            case MicUserActionData.QUIT_MIC:
                mPresenter.quitMic(mSessionId);
                break;
            case MicUserActionData.MUTE_MIC:
                isNeedHide = false;
                mPresenter.muteMic(mSessionId);
                break;
            case MicUserActionData.UNMUTE_MIC:
                isNeedHide = false;
                mPresenter.unMuteMic(mSessionId);
                break;
            case MicUserActionData.LOCK_MIC:
                mPresenter.lockMic(mSessionId);
                break;
            case MicUserActionData.UNLOCK_MIC:
                mPresenter.unLockMic(mSessionId);
                break;
            case MicUserActionData.SUBSCRIBE:
                isNeedHide = false;
                mPresenter.subscribe();
                break;
            // The both-subscribed and single-subscribed rows both cancel the subscription.
            case MicUserActionData.BOTH_SUBSCRIBE:
            case MicUserActionData.CANCEL_SUBSCRIBE:
                isNeedHide = false;
                mPresenter.cancelSubscribe();
                break;
            case MicUserActionData.TAKE_OVER:
                mPresenter.transferLiveMeetingRoom(mSessionId);
                isNeedHide = false;
                break;
        }
        if (isNeedHide) {
            hide();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void hideFragment() {
        dismiss();
    }

    @Override
    public void updateSeatInfo(MeetingSeat mSeatInfo) {
        this.mSeat = mSeatInfo;
        // Rebuilds the rows from the new seat. The header's name and avatar are set only in
        // initViews.
        initAdapter();
    }

    @Override
    public void onAddSubscribe(AnchorCallback.AddSubscribe addSubscribe) {
        if (addSubscribe.rsp != null) {
            // Bit 0x01 of the returned relation decides success. For example, iNewRelation 1 or 3
            // sets local bit 0x01 and rebuilds the rows, while 0 or 2 shows the server's message.
            if ((addSubscribe.rsp.iNewRelation & 0x01) != 0) {
                mSubscribeState |= 0x01;
                ArkToast.show(R.string.subscribe_success);
                initAdapter();
            } else {
                ArkToast.show(addSubscribe.rsp.sMessage);
            }
        } else {
            ArkToast.show(R.string.subscribe_fail);
        }
    }

    @Override
    public void onDelubscribe(AnchorCallback.DelSubscribe delSubscribe) {
        if (delSubscribe.rsp != null) {
            if ((delSubscribe.rsp.iNewRelation & 0x01) == 0) {
                // Masking with 0x02 clears bit 0x01 and keeps 0x02. For example, 0x03 becomes
                // 0x02, which renders the subscribe row.
                mSubscribeState &= 0x02;
                ArkToast.show(R.string.unsubscribe_success);
                initAdapter();
            } else {
                ArkToast.show(delSubscribe.rsp.sMessage);
            }
        } else {
            ArkToast.show(R.string.unsubscribe_fail);
        }
    }

    @Override
    public void onSubscribeAnchorStatusSuccess(SubscribeCallback.SubscribeAnchorStatusSuccess subscribeAnchorStatusSuccess) {
        // The event uid is compared as a string with the seat uid, then with the logged-in uid.
        // Only status 1 sets a bit, and no event clears one.
        if (StringUtils.equal(subscribeAnchorStatusSuccess.uid, String.valueOf(mSeat.getLUid()))) {
            if (subscribeAnchorStatusSuccess.status == 1) {
                mSubscribeState |= 0x01;
            }
        } else if (StringUtils.equal(subscribeAnchorStatusSuccess.uid, String.valueOf(WupHelper.getUserId().getLUid()))) {
            if (subscribeAnchorStatusSuccess.status == 1) {
                mSubscribeState |= 0x02;
            }
        }
        // Rows are rebuilt even when no bit changed.
        initAdapter();
    }

    @Override
    public Activity getActivity1() {
        // Fragment.getActivity returns null while the fragment is detached.
        return getActivity();
    }
}
