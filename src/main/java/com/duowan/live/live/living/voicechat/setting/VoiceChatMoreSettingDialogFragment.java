/*
 * A bottom-anchored dialog shows voice-chat setting actions in a horizontally paged grid of 2 rows
 * by 4 columns, with one indicator dot per page. initViews attaches the pager layout manager and
 * snap helper, fills the adapter from feature switches and current config in initAdapter, then
 * builds the dots. Item clicks are routed by action code to the presenter, which later calls back
 * into the update methods; those find the item by the same code and refresh it. mShown guards show
 * and hide, and the dialog dismisses itself when the fragment pauses. The presenter is created and
 * destroyed through the base class hooks and is resumed and paused with the fragment.
 */
package com.duowan.live.live.living.voicechat.setting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.common.widget.pagerlayoutmanager.PagerGridLayoutManager;
import com.duowan.live.common.widget.pagerlayoutmanager.PagerGridSnapHelper;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.voicechat.introduction.RoomIntroductionDialogFragment;
import com.duowan.live.live.living.voicechat.widget.VoiceChatConfirmDialog;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.dallevex.live.common.FunSwitch;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.IMService;

import java.util.ArrayList;
import java.util.List;

public class VoiceChatMoreSettingDialogFragment extends BaseDialogFragment implements IVoiceChatMoreSettingView, BaseRecyclerAdapter.OnItemClick<MoreSettingActionData>, PagerGridLayoutManager.PageListener {

    /**
     * Used as the fragment tag in show, as the lookup key in getInstance, and as the log tag.
     */
    private static final String TAG = "VoiceChatMoreSettingDialogFragment";

    private MoreSettingAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private IVoiceChatMoreSettingPresenter mPresenter;
    /**
     * Set before super.show so a second show call is ignored until dismiss clears it, even while
     * the fragment is not yet added.
     */
    private boolean mShown;
    protected LinearLayout mLlDot;

    /**
     * 整体上分2行4列
     */
    private static final int DEFAULT_ROW = 2;
    private static final int DEFAULT_COLUMN = 4;

    /**
     * Index of the highlighted dot, starting at 0 to match the dot selected in setOvalLayout.
     */
    private int mCurrIndex;

    /**
     * Reuses a fragment already registered under TAG; otherwise the new instance is returned
     * unattached, and the caller must still call show.
     */
    public static VoiceChatMoreSettingDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChatMoreSettingDialogFragment frag = (VoiceChatMoreSettingDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (frag == null) {
            frag = new VoiceChatMoreSettingDialogFragment();
        }
        return frag;
    }

    @Override
    protected void onCreatePresenter() {
        // Guarded so that a repeated create hook does not build and start a second presenter.
        if (mPresenter == null) {
            mPresenter = new VoiceChatMoreSettingPresenterImpl(this);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.voice_chat_more_setting, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so the slide-in and slide-out animation can be
        // set on its attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and content height, pinned to the bottom, on a transparent background so
            // that only the inflated layout is drawn.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 横向翻页
        PagerGridLayoutManager layoutManger = new PagerGridLayoutManager(DEFAULT_ROW, DEFAULT_COLUMN, 1);
        layoutManger.setPageListener(this);
        mRecyclerView.setLayoutManager(layoutManger);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(mRecyclerView);

        mAdapter = new MoreSettingAdapter();
        // The adapter data must be filled before setOvalLayout runs, because the number of dots is
        // derived from the data size.
        initAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        setOvalLayout();
    }

    protected void setOvalLayout() {
        if (mAdapter == null || mAdapter.getData() == null) {
            return;
        }

        // Page count is the ceiling of items / 8. With both feature switches on there are 9 items,
        // so ceil(1.125) = 2 pages; with both off there are 7 items, giving 1 page.
        int size = (int) Math.ceil(mAdapter.getData().size() * 1.0 / (DEFAULT_ROW * DEFAULT_COLUMN));

        // A single page gets no dots at all, and onPageSelect skips in the same case, so it never
        // reads a missing child.
        if (size > 1) {

            ImageView iv;
            LinearLayout.LayoutParams mParams;
            for (int i = 0; i < size; i++) {
                mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    // Dots after the first are spaced 9dp apart.
                    mParams.leftMargin = DensityUtil.dip2px(getActivity(), 9.0F);
                }

                iv = new ImageView(getActivity());
                iv.setLayoutParams(mParams);
                iv.setSelected(false);
                iv.setBackgroundResource(R.drawable.white_setting_view_pager_dot);
                mLlDot.addView(iv);
            }
            // The first dot starts selected, in step with mCurrIndex = 0.
            mLlDot.getChildAt(0).setSelected(true);
        }
    }

    /**
     * List order is display order. The first constructor argument is the action code that
     * onItemClick and the update methods match on. Labels and icons reflect the state at build
     * time.
     */
    private void initAdapter(MoreSettingAdapter adapter) {
        ArrayList<MoreSettingActionData> datas = new ArrayList<>();
        if(FunSwitch.i().voiceChatAccompanyEnabled.get()){
            datas.add(new MoreSettingActionData(10, R.string.play_accompany,
                    R.drawable.voice_chat_more_action_play_accompany));
        }

        datas.add(new MoreSettingActionData(1, R.string.more_action_clear_beckoning,
                R.drawable.voice_chat_more_action_clear_beckoning));

        if (FunSwitch.i().voiceChatPkEnabled.get()) {
            // The label offers stopping when the PK switch is already on and starting when it is
            // off.
            boolean isPkStarted = FunSwitch.i().voiceChatPk.get();//pk启动开关
            datas.add(new MoreSettingActionData(8, isPkStarted ? R.string.stop_pk : R.string.start_pk,
                    R.drawable.pk_icon));
        }
        // The mic item shows the current state held by LiveConfigManger; later changes arrive
        // through updateMicItem.
        boolean isMicOpen = LiveConfigManger.getInstance().isMicOpen();
        datas.add(new MoreSettingActionData(2, isMicOpen ? R.string.more_action_mic_enable : R.string.more_action_mic_disable,
                isMicOpen ? R.drawable.voice_chat_more_action_mic_open : R.drawable.voice_chat_more_action_mic_close));
        datas.add(new MoreSettingActionData(7, R.string.mix, R.drawable.voice_chat_more_action_mix));
        int echoCancellationIcon = ChannelConfig.echoCancellationOn() ? R.drawable.voice_chat_more_action_echo_cancellation_on : R.drawable.voice_chat_more_action_echo_cancellation_off;
        int echoCancellationString = ChannelConfig.echoCancellationOn() ? R.string.enable_echo_cancellation : R.string.disable_echo_cancellation;
        datas.add(new MoreSettingActionData(4, echoCancellationString, echoCancellationIcon));
        datas.add(new MoreSettingActionData(3, R.string.more_action_room_introduction, R.drawable.voice_chat_more_action_room_introduction));
        datas.add(new MoreSettingActionData(9, R.string.more_action_message, R.drawable.ic_setting_board_message));
        datas.add(new MoreSettingActionData(6, R.string.feed_back, R.drawable.voice_chat_more_action_feedback));
        adapter.setDatas(datas);
        adapter.setOnItemClick(this);
    }

    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * Uses the state-loss-tolerant dismissal, so calls made after the host state is saved do not
     * throw. Clearing mShown here lets show work again afterwards.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // The unread badge on the message item is refreshed on every resume.
        updateUnreadNumber();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // A visible dialog is closed when the fragment pauses, so it does not reappear on return.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onItemClick(MoreSettingActionData data, int viewType) {
        // A null item is logged with the same message as a missing presenter.
        if (mPresenter == null || data == null) {
            L.info(TAG, "onItemClick presenter is null");
            return;
        }

        // Actions that open another screen hide this dialog first. Codes 1, 2 and 4 keep it open
        // so the item can change in place.
        switch (data.action) {
            case 2:
                LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
                if (liveConfigManger.isConfigValid()) {
                    // The current mic state is passed in: open leads to a mute request, closed to
                    // an unmute. The item label only changes once the presenter receives the
                    // success result.
                    mPresenter.anchorMicOperation(liveConfigManger.getSessionId(), liveConfigManger.isMicOpen());
                }
                break;
            case 1:
                mPresenter.confirmClearBeckoning();
                break;
            case 3:
                hide();
                mPresenter.roomIntroduction();
                break;
            case 4:
                mPresenter.echoCancellationOperation();
                break;
            case 5:
                mPresenter.setRenderCaptureOn();
                break;
            case 7:
                hide();
                mPresenter.showMixDialogFragment(getFragmentManager());
                break;
            case 6:
                hide();
                mPresenter.showFeedbackDialogFragment(getFragmentManager());
                break;
            case 8:
                hide();
                mPresenter.onPkClicked();
                break;
            case 9:
                hide();
                mPresenter.onMessageClicked(getActivity());
                break;
            case 10:
                hide();
                mPresenter.onPlayAccompanyClicked(getFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void firstEchoCancellationAlert() {
        // Shown on the first echo-cancellation tap instead of toggling. By then the presenter has
        // cleared the first-time flag, so the positive button's call takes the toggle branch.
        // Cancel leaves the setting unchanged.
        LiveAlert alert = new LiveAlert.Builder(getActivity())
                .title(R.string.tips)
                .message(Html.fromHtml(getString(R.string.open_echo_cancellation_tip)))
                .cancelable(false)
                .positive(R.string.open_echo_cancellation)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.echoCancellationOperation();
                        }
                    }
                }).create();
        alert.show();
    }

    @Override
    public void showClearBeckoningConfirm() {
        new VoiceChatConfirmDialog.Builder(getActivity())
                .content(R.string.confirm_clear_beckon)
                .cancelText(R.string.cancel)
                .confirmText(R.string.confirm)
                .confirmTextColor(getResources().getColor(R.color.voice_chat_confirm_btn_text_color))
                .cancelTextColor(getResources().getColor(R.color.voice_chat_confirm_btn_text_color))
                .onConfirm(new VoiceChatConfirmDialog.OnClickCallback() {
                    @Override
                    public boolean onSingleClick() {
                        // The confirm click clears and hides only when the live config is valid,
                        // and it returns whether it did so.
                        boolean consume = false;
                        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
                        if (liveConfigManger.isConfigValid()) {
                            mPresenter.clearBeckoning(liveConfigManger.getSessionId());
                            hide();
                            consume = true;
                        }
                        return consume;
                    }
                })
                .onCancel(new VoiceChatConfirmDialog.OnClickCallback() {
                    @Override
                    public boolean onSingleClick() {
                        // Cancel also closes this settings dialog, not just the confirm dialog.
                        hide();
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void showRoomIntroduction() {
        // Reuses an already added introduction fragment when one exists.
        RoomIntroductionDialogFragment dialogFragment = RoomIntroductionDialogFragment.getInstance(getFragmentManager());
        dialogFragment.show(getFragmentManager());
    }

    @Override
    public void updateEchoCancellationItem(boolean isOn) {
        // The item is looked up by action code because its position depends on the switches. For
        // example, the echo item is at index 5 with accompany and PK enabled, but at index 3 with
        // both disabled.
        List<MoreSettingActionData> datas = mAdapter.getData();
        int i = getUpdatePositionByAction(datas, 4);

        if (i == -1) {
            return;
        }
        int echoCancellationIcon = isOn ? R.drawable.voice_chat_more_action_echo_cancellation_on : R.drawable.voice_chat_more_action_echo_cancellation_off;
        int echoCancellationString = isOn ? R.string.enable_echo_cancellation : R.string.disable_echo_cancellation;

        MoreSettingActionData updateData = datas.get(i);
        updateData.setText(echoCancellationString);
        updateData.setDrawableResId(echoCancellationIcon);
        // Writes the same mutated object back; notifyDataSetChanged then redraws every cell.
        mAdapter.getData().set(i, updateData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateMicItem(boolean isMicOpen) {
        // The mic state is stored first, even if the item is missing, so the next mic click sends
        // the opposite request.
        LiveConfigManger.getInstance().setMicOpen(isMicOpen);
        List<MoreSettingActionData> datas = mAdapter.getData();
        int i = getUpdatePositionByAction(datas, 2);
        if (i == -1) {
            return;
        }
        MoreSettingActionData updateData = datas.get(i);
        updateData.setText(isMicOpen ? R.string.more_action_mic_enable : R.string.more_action_mic_disable);
        updateData.setDrawableResId(isMicOpen ? R.drawable.voice_chat_more_action_mic_open : R.drawable.voice_chat_more_action_mic_close);
        mAdapter.getData().set(i, updateData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRenderCaptureItem(boolean isOn) {
        List<MoreSettingActionData> datas = mAdapter.getData();
        int i = getUpdatePositionByAction(datas, 5);
        if (i == -1) {
            return;
        }
        int renderCaptureIcon = isOn ? R.drawable.voice_chat_more_action_sound_return_open :
                R.drawable.voice_chat_more_action_sound_return_closed;
        int renderCaptureString = isOn ? R.string.enable_render_capture : R.string.disable_render_capture;

        MoreSettingActionData updateData = datas.get(i);
        updateData.setText(renderCaptureString);
        updateData.setDrawableResId(renderCaptureIcon);
        mAdapter.getData().set(i, updateData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the index of the first item with the given code, or -1 when none
     * matches.
     */
    private int getUpdatePositionByAction(List<MoreSettingActionData> datas, int action) {
        int size = datas.size();
        int i = -1;
        for (int j = 0; j < size; j++) {
            MoreSettingActionData updateData = datas.get(j);
            if (updateData.action == action) {
                i = j;
                break;
            }
        }
        return i;
    }


    /**
     * 未读消息数数量有变化
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        updateUnreadNumber();
    }

    private void updateUnreadNumber() {
        // Asynchronous query. On response code 200 the count is written onto the message item
        // (code 9), with null treated as 0.
        IMService.getModule().getNewMsgItemCount(new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(final int responseCode, final Integer responseData) {
                if (responseCode == 200) {
                    List<MoreSettingActionData> datas = mAdapter.getData();
                    int i = getUpdatePositionByAction(datas, 9);
                    MoreSettingActionData updateData = datas.get(i);
                    updateData.unreadNumber = responseData == null ? 0 : responseData.intValue();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {
        if (mAdapter == null || mAdapter.getData() == null) {
            return;
        }

        // Uses the same page-count formula as setOvalLayout, then moves the highlight from the
        // previous dot to the selected one.
        int size = (int) Math.ceil(mAdapter.getData().size() * 1.0 / (DEFAULT_ROW * DEFAULT_COLUMN));

        if (size > 1) {
            mLlDot.getChildAt(mCurrIndex).setSelected(false);
            mLlDot.getChildAt(pageIndex).setSelected(true);
            mCurrIndex = pageIndex;
        }
    }
}
