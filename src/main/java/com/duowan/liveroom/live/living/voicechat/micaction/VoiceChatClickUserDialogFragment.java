/*
 * Bottom dialog listing the actions for a tapped voice-chat mic seat. show() stores the session
 * id, seat and meeting mode before the fragment is added, so onViewCreated can hand the seat to
 * the presenter and build the rows from it. A picked row is forwarded to the presenter and usually
 * closes the dialog; mute, follow and take-over rows keep it open. Presenter callbacks replace the
 * seat or set bits in mSubscribeState, and each one that changes either rebuilds the rows through
 * initAdapter. mShown blocks a second show while the first is not yet added.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.dynamicconfig.property.DynamicProperties;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.TakeOverState;
import com.dallevex.live.utils.image.AvatarImageLoader;
import com.live.subscribe.callback.AddSubscribeResult;
import com.live.subscribe.callback.DelSubscribeResult;
import com.live.subscribe.callback.SubscribeAnchorStatus;

import java.util.ArrayList;

public class VoiceChatClickUserDialogFragment extends BaseDialogFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClick<MicUserAction>, IVoiceChatClickUserView {
    public static final String EXTRA_MIC_SEAT = "micSeat";
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String TAG = "VoiceChatClickUserDialogFragment";
    private MicUserActionAdapter mAdapter;
    /**
     * Take-over rows appear only when this is 0; it is also passed on when opening user info.
     */
    private int mMeetingStatMode;
    private IVoiceChatClickUserPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlUserInfo;
    private MeetingSeat mSeat;
    private long mSessionId = 0;
    /**
     * Set before the fragment is added and cleared by hide, dismiss and onDismiss, so repeated
     * show calls add it only once.
     */
    private boolean mShown;
    // bit 1 comes from the seat user's status, bit 2 from the current user's
    private int mSubscribeState = 0;
    private TextView mTvCancel;
    private TextView mTvUserName;
    private NobleAvatarView mUserAvatar;

    /**
     * Reuses the fragment already registered under TAG, so repeated taps share one instance and
     * its fields.
     */
    public static VoiceChatClickUserDialogFragment getInstance(FragmentManager fm) {
        VoiceChatClickUserDialogFragment fragment =
                (VoiceChatClickUserDialogFragment) fm.findFragmentByTag(TAG);
        return fragment == null ? new VoiceChatClickUserDialogFragment() : fragment;
    }

    /**
     * Builds the presenter only once; onDestroyPresenter nulls it so the next create starts fresh.
     */
    protected void onCreatePresenter() {
        if (this.mPresenter == null) {
            this.mPresenter = new VoiceChatClickUserPresenterImpl(this);
            this.mPresenter.onCreate();
        }
    }

    protected void onDestroyPresenter() {
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
            this.mPresenter = null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is customised.
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_click_mic_user_fragment, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreate because the dialog and its window exist by this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width (-1, MATCH_PARENT), wrapped height (-2), pinned to the bottom (80,
            // Gravity.BOTTOM), with a transparent window background.
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setGravity(80);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs show() to have set a non-null mSeat and the presenter to exist; initViews reads
        // mSeat right after.
        this.mPresenter.loadSeat(this.mSeat);
        initViews();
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
        // An empty seat (uid 0 or below) hides the user header (8 is GONE, 0 is VISIBLE).
        this.mRlUserInfo.setVisibility(this.mSeat.getLUid() <= 0 ? 8 : 0);
        // An empty nick leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.mSeat.getSNick())) {
            this.mTvUserName.setText(this.mSeat.getSNick());
        }
        if (FP.empty(this.mSeat.getSAvatarUrl())) {
            this.mUserAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        } else {
            AvatarImageLoader.loadImage(this.mUserAvatar.getAvatarImageView(), this.mSeat.getSAvatarUrl(), (int) R.drawable.default_photo_circle);
        }
        this.mTvCancel.setOnClickListener(this);
    }

    public void show(FragmentManager fm, long sessionId, MeetingSeat seat, int meetingStatMode) {
        this.mSessionId = sessionId;
        this.mSeat = seat;
        this.mMeetingStatMode = meetingStatMode;
        // The fields are updated even when the dialog is already showing, but no rows are rebuilt
        // here.
        if (!isAdded() && !this.mShown) {
            this.mShown = true;
            super.show(fm, TAG);
        }
    }

    private void initAdapter() {
        // Refills the adapter's own list in place and then hands it back through setDatas.
        ArrayList<MicUserAction> datas = (ArrayList) this.mAdapter.getDataList();
        datas.clear();
        // Occupied seat rows are follow state, user info, remove, mute toggle and lock toggle,
        // with take-over optionally put first; an empty seat gets only the lock toggle.
        if (this.mSeat.getLUid() > 0) {
            // 3 means both bits set; 1 means only the seat user's bit, showing unfollow; 0 or 2
            // shows follow. Example: a seat at 3 unfollowed becomes 3 & 2 = 2, so the row reads
            // subscribe again.
            if (this.mSubscribeState == 3) {
                datas.add(new MicUserAction(9, R.string.subscribed_too));
            } else if (this.mSubscribeState == 1) {
                datas.add(new MicUserAction(8, R.string.unsubscribe));
            } else {
                datas.add(new MicUserAction(7, R.string.subscribe));
            }
            datas.add(new MicUserAction(1, R.string.mic_action_user_info));
            datas.add(new MicUserAction(2, R.string.mic_action_quit_mic));
            // Either the mute flag or the silence flag turns the row into unmute.
            if (this.mSeat.getIMute() == 1 || this.mSeat.getISilence() == 1) {
                datas.add(new MicUserAction(4, R.string.mic_action_unmute_mic));
            } else {
                datas.add(new MicUserAction(3, R.string.mic_action_mute_mic));
            }
            if (this.mSeat.getILocked() == 1) {
                datas.add(new MicUserAction(6, R.string.mic_action_unlock_mic));
            } else {
                datas.add(new MicUserAction(5, R.string.mic_action_lock_mic));
            }
            // Needs mode 0, the dynamic take-over switch on and no linked info; then, with no
            // take-over running, offer one, or with one running on this seat's uid, offer to
            // cancel it. A take-over on another user adds no row.
            if (this.mMeetingStatMode == 0 && DynamicProperties.TAKE_OVER_ENABLED.get().booleanValue() && StringUtils.isNullOrEmpty(LiveConfig.getInstance().getLinkedInfo())) {
                if (!TakeOverState.getInstance().isTakingOver.get()) {
                    datas.add(0, new MicUserAction(10, R.string.take_over));
                } else if (TakeOverState.getInstance().takeOverUid.get() == this.mSeat.lUid) {
                    datas.add(0, new MicUserAction(10, R.string.take_over_cancel));
                }
            }
        } else if (this.mSeat.getILocked() == 1) {
            datas.add(new MicUserAction(6, R.string.mic_action_unlock_mic));
        } else {
            datas.add(new MicUserAction(5, R.string.mic_action_lock_mic));
        }
        this.mAdapter.setDatas(datas);
    }

    /**
     * No-op unless the dialog is both added and marked shown.
     */
    public void hide() {
        if (isAdded() && this.mShown) {
            this.mShown = false;
            dismiss();
        }
    }

    public void dismiss() {
        // Allowing state loss lets this run from onPause and async callbacks after state may be
        // saved.
        super.dismissAllowingStateLoss();
        this.mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.mShown = false;
    }

    public void onResume() {
        super.onResume();
        if (this.mPresenter != null) {
            this.mPresenter.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.mPresenter != null) {
            this.mPresenter.onPause();
        }
        // Closes the dialog when the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return this.mShown;
    }

    /**
     * Rows whose result comes back through updateSeatInfo or the follow callbacks keep the dialog
     * open so the list can refresh in place. For the user-info row, dismiss already clears mShown,
     * so the later hide() does nothing.
     */
    public void onItemClick(MicUserAction data, int position) {
        boolean shouldHide = true;
        switch (data.type) {
            case 1:
                this.mPresenter.showUserInfo(getFragmentManager(), this.mMeetingStatMode);
                dismiss();
                break;
            case 2:
                this.mPresenter.removeFromMic(this.mSessionId);
                break;
            case 3:
                this.mPresenter.muteMic(this.mSessionId);
                shouldHide = false;
                break;
            case 4:
                this.mPresenter.unmuteMic(this.mSessionId);
                shouldHide = false;
                break;
            case 5:
                this.mPresenter.lockMic(this.mSessionId);
                break;
            case 6:
                this.mPresenter.unlockMic(this.mSessionId);
                break;
            case 7:
                this.mPresenter.subscribe();
                shouldHide = false;
                break;
            case 8:
            // Type 9 (both bits set) unfollows just as type 8 does.
            case 9:
                this.mPresenter.unsubscribe();
                shouldHide = false;
                break;
            case 10:
                this.mPresenter.takeOver(this.mSessionId);
                shouldHide = false;
                break;
        }
        if (shouldHide) {
            hide();
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    public void hideFragment() {
        dismiss();
    }

    public void updateSeatInfo(MeetingSeat seat) {
        // Only the rows are rebuilt; the header name and avatar keep the values from initViews.
        this.mSeat = seat;
        initAdapter();
    }

    public void onAddSubscribe(AddSubscribeResult response) {
        if (response.rsp != null) {
            // Value 1 in iNewRelation means the follow now exists; the seat bit is set and the
            // follow row switches to unfollow.
            if ((response.rsp.iNewRelation & 1) != 0) {
                this.mSubscribeState |= 1;
                ArkToast.show((int) R.string.subscribe_success);
                initAdapter();
                return;
            }
            // A reply without that bit leaves the state alone and shows the server's message.
            ArkToast.show(response.rsp.sMessage);
            return;
        }
        ArkToast.show((int) R.string.subscribe_fail);
    }

    public void onDelubscribe(DelSubscribeResult response) {
        if (response.rsp != null) {
            if ((response.rsp.iNewRelation & 1) == 0) {
                // Clears value 1 and keeps value 2, e.g. 3 becomes 2 and 1 becomes 0.
                this.mSubscribeState &= 2;
                ArkToast.show((int) R.string.unsubscribe_success);
                initAdapter();
                return;
            }
            ArkToast.show(response.rsp.sMessage);
            return;
        }
        ArkToast.show((int) R.string.unsubscribe_fail);
    }

    public void onSubscribeAnchorStatusSuccess(SubscribeAnchorStatus event) {
        // Uids are compared as strings against the seat's uid first and then the current user's,
        // so if both match only the seat bit can be set. Rows are rebuilt even when neither
        // matches.
        if (StringUtils.equal(event.uid, String.valueOf(this.mSeat.getLUid()))) {
            if (event.status == 1) {
                this.mSubscribeState |= 1;
            }
        } else if (StringUtils.equal(event.uid, String.valueOf(UserApi.getUserId().getLUid())) && event.status == 1) {
            this.mSubscribeState |= 2;
        }
        initAdapter();
    }

    /**
     * Gives the presenter the hosting activity through the view interface; it is null while the
     * fragment is detached.
     */
    public Activity getActivity1() {
        return getActivity();
    }
}
