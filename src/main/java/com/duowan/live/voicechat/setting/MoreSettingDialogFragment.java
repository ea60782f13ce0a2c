/*
 * Builds the voice-chat room's more-settings panel as a four-column grid of four tiles and sends
 * each tap to its presenter. The tap's action code picks the step: most taps close the panel first
 * and then open the accompany picker, the room introduction or the messages. The clear-beckoning
 * tap leaves the panel open, and the buttons of its confirm dialog close it. The presenter calls
 * back through the view methods, which pass the mic state to the listener and open the follow-up
 * dialogs. mShown is set in show and reset in dismiss, so a second show never adds the fragment
 * twice.
 */
package com.duowan.live.voicechat.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.live.living.voicechat.setting.IMoreSettingListener;
import com.duowan.live.live.living.voicechat.setting.MoreSettingActionData;
import com.duowan.live.voicechat.introduction.RoomIntroductionDialogFragment;
import com.duowan.live.voicechat.widget.VoiceChatConfirmDialog;
import com.hy.component.im.api.IIMLiving;

import java.util.ArrayList;
import java.util.List;

import app.base.LiveRoomComponent;
import app.core.LiveConfigManager;

/**
 * The voice-chat room's more-settings panel: play accompany, clear beckoning, room introduction
 * and messages, run through VoiceChatMoreSettingPresenterImpl. The mic state that the presenter
 * reports goes on to the listener; a live-notice entry handed in is marked seen when the panel
 * opens.
 */
public class MoreSettingDialogFragment extends BaseSupportDialogFragment implements IVoiceChatMoreSettingView,
        BaseRecyclerAdapter.OnItemClick<MoreSettingActionData> {

    private static final String TAG = "MoreSettingDialogFragment";
    /**
     * Four columns fit the four tiles built in onViewCreated into one row.
     */
    private static final int COLUMNS = 4;

    /**
     * onCreatePresenter creates it once and onDestroyPresenter sets it to null; taps and the
     * confirm callback check it for null.
     */
    private VoiceChatMoreSettingPresenterImpl mPresenter;
    private final MoreSettingAdapter mAdapter = new MoreSettingAdapter();
    private ComponentInfo mPridaTorNotice;
    private IMoreSettingListener mListener;
    /**
     * Only setLiveOption sets this. Without it, the message tap skips the IM unread refresh.
     */
    private LiveRoomComponent mLiveOption;
    /**
     * This is set before the show transaction commits, so a second show call in that gap, while
     * isAdded is still false, does nothing.
     */
    private boolean mShown;

    /**
     * Reuses the fragment already shown under TAG. pridaTorNotice (the live-notice entry) and
     * listener may be null.
     */
    public static MoreSettingDialogFragment getInstance(FragmentManager fm, ComponentInfo pridaTorNotice,
                                                        IMoreSettingListener listener) {
        MoreSettingDialogFragment fragment = (MoreSettingDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MoreSettingDialogFragment();
        }
        // Both fields are overwritten on every call, so passing null to a reused fragment drops
        // the notice or listener from an earlier call.
        fragment.mPridaTorNotice = pridaTorNotice;
        fragment.mListener = listener;
        return fragment;
    }

    public void setLiveOption(LiveRoomComponent liveOption) {
        mLiveOption = liveOption;
    }

    @Override
    public void onCreatePresenter() {
        // The guard stops a repeated call from making a second presenter and calling onCreate
        // twice.
        if (mPresenter == null) {
            mPresenter = new VoiceChatMoreSettingPresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Setting it to null lets a later onCreatePresenter build a fresh presenter.
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The panel is one androidx grid; the voice_chat_more_setting layout holds the support-library list.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
        List<MoreSettingActionData> items = new ArrayList<>();
        // The action codes here, 10 and 9 included, must match the cases in onItemClick, or a tap
        // on that tile does nothing.
        items.add(new MoreSettingActionData(10, R.string.play_accompany, R.drawable.voice_chat_more_action_play_accompany));
        items.add(new MoreSettingActionData(MoreSettingActionData.CLEAR_BECKONING, R.string.more_action_clear_beckoning,
                R.drawable.voice_chat_more_action_clear_beckoning));
        items.add(new MoreSettingActionData(MoreSettingActionData.ROOM_INTRODUCTION, R.string.more_action_room_introduction,
                R.drawable.voice_chat_more_action_room_introduction));
        items.add(new MoreSettingActionData(9, R.string.more_action_message, R.drawable.ic_setting_board_message));
        mAdapter.setDatas(items);
        // The notice entry is passed with the adapter only when the presenter already exists;
        // otherwise this opening skips it.
        if (mPridaTorNotice != null && mPresenter != null) {
            mPresenter.showPridaTorNotice(getParentFragmentManager(), mPridaTorNotice, mAdapter);
        }
    }

    @Override
    public void onItemClick(MoreSettingActionData data, int clickType) {
        // Without a presenter or an item, the tap is logged and dropped.
        if (mPresenter == null || data == null) {
            L.info(TAG, "onItemClick presenter is null");
            return;
        }
        switch (data.action) {
            case MoreSettingActionData.CLEAR_BECKONING:
                mPresenter.clearBeckoning();
                break;
            case MoreSettingActionData.ROOM_INTRODUCTION:
                // Hiding first closes the panel before the introduction opens, unlike the
                // clear-beckoning case above.
                hide();
                mPresenter.openRoomIntroduction();
                break;
            case 9:
                hide();
                mPresenter.openMessage(getActivity());
                // The IM API is looked up on each tap. With no live option, or no IIMLiving
                // registered, the unread refresh is skipped.
                IIMLiving im = mLiveOption != null ? mLiveOption.getApi(IIMLiving.class) : null;
                if (im != null) {
                    im.updateUnreadNumber();
                }
                break;
            case 10:
                hide();
                mPresenter.showPlayAccompany(getParentFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void updateMicItem(boolean isMicOpen) {
        if (mListener != null) {
            mListener.setVoiceChatMicState(isMicOpen);
        }
    }

    @Override
    public void showClearBeckoningConfirm() {
        new VoiceChatConfirmDialog.Builder(getActivity())
                .setContentRes(R.string.confirm_clear_beckon)
                .setCancelTextRes(R.string.cancel)
                .setConfirmTextRes(R.string.confirm)
                .setConfirmCallback(() -> {
                    // The room id from LiveConfigManager is what gets passed to
                    // clearBeckoningById. A zero id or a missing presenter makes the callback
                    // return false without clearing or hiding.
                    long sessionId = LiveConfigManager.getInstance().getRoomId();
                    if (sessionId == 0 || mPresenter == null) {
                        return false;
                    }
                    mPresenter.clearBeckoningById(sessionId);
                    hide();
                    return true;
                })
                .setCancelCallback(() -> {
                    // Cancelling closes the panel too.
                    hide();
                    return true;
                })
                .show();
    }

    @Override
    public void showRoomIntroduction() {
        FragmentManager fm = getParentFragmentManager();
        // Opens the introduction dialog through the fragment manager this panel belongs to.
        if (fm != null) {
            RoomIntroductionDialogFragment.getInstance(fm).show(fm);
        }
    }

    public void show(FragmentManager fm) {
        // Both checks are needed: isAdded becomes true only after the transaction commits, and
        // mShown covers the gap before that.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        // Does nothing if the panel was never shown or has already been dismissed.
        if (isAdded() && mShown) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids the exception a plain dismiss throws once the activity has
        // saved its state. mShown is reset so that show works again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }
}
