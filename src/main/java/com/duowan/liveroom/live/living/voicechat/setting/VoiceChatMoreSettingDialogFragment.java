/*
 * Shows a bottom-anchored dialog with a paged grid of voice-live actions, two rows by four columns
 * per page. initAdapter builds the item list from LinkProperties, LiveConfig and SettingConfig
 * state. Item clicks dispatch on each item's action code to a presenter; the presenter is created
 * with this fragment as its view and calls back through IVoiceChatMoreSettingView to show dialogs
 * or relabel the mic and echo items. mShown keeps show and hide from running twice. Page dots
 * follow PageListener callbacks, and the unread message badge is refreshed on resume and on
 * conversation-update signals.
 */
package com.duowan.liveroom.live.living.voicechat.setting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.common.widget.pagerlayoutmanager.PagerGridLayoutManager;
import com.duowan.live.common.widget.pagerlayoutmanager.PagerGridSnapHelper;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.liveroom.live.living.voicechat.introduction.RoomIntroductionDialogFragment;
import com.duowan.liveroom.live.living.voicechat.widget.VoiceChatConfirmDialog;
import com.dallevex.live.link.base.data.LinkProperties;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.event.ConversationUpdateNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 语音直播更多设置
 */
public class VoiceChatMoreSettingDialogFragment extends BaseDialogFragment
        implements BaseRecyclerAdapter.OnItemClick<MoreSettingItem>, IVoiceChatMoreSettingView, PagerGridLayoutManager.PageListener {


    /**
     * Rows times columns gives eight cells per page; the layout manager and both page-count
     * calculations rely on that number.
     */
    private static final int DEFAULT_ROW = 2;
    private static final int DEFAULT_COLUMN = 4;
    private static final String TAG = "VoiceChatMoreSettingDialogFragment";
    private RecyclerView mRecyclerView;
    private MoreSettingAdapter mAdapter;
    private IVoiceChatMoreSettingPresenter mPresenter;
    /**
     * Set before show and cleared in hide and dismiss, so repeated show or hide calls do nothing
     * while a transition is already underway.
     */
    private boolean mShown;

    protected LinearLayout mLlDot;
    /**
     * Index of the highlighted dot. It starts at 0 to match the first dot, which setOvalLayout
     * selects.
     */
    private int mCurrIndex;


    /**
     * Returns the instance already registered under TAG when one exists, so callers reuse it
     * instead of stacking a second dialog.
     */
    public static VoiceChatMoreSettingDialogFragment getInstance(FragmentManager fragmentManager) {
        VoiceChatMoreSettingDialogFragment fragment = (VoiceChatMoreSettingDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new VoiceChatMoreSettingDialogFragment();
        }
        return fragment;
    }


    @Override
    protected void onCreatePresenter() {
        // The null check keeps repeated calls from creating and starting a second presenter.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_more_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the bottom slide animation to the dialog window once the dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, content height, pinned to the bottom. ColorDrawable(0) is fully
            // transparent, so only the layout's own background shows.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view);

        // The fragment listens for page changes so that onPageSelect can move the highlighted dot.
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(DEFAULT_ROW, DEFAULT_COLUMN, 1);
        gridLayoutManager.setPageListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Makes each fling settle on a whole page instead of stopping part-way.
        PagerGridSnapHelper pagerSnapHelper = new PagerGridSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);

        mAdapter = new MoreSettingAdapter();
        initAdapter(mAdapter);

        mRecyclerView.setAdapter(mAdapter);

        // Runs after initAdapter because the dot count comes from the adapter's item list.
        mLlDot = findViewById(R.id.ll_dot);
        setOvalLayout();
    }

    /**
     * 每个viewpager的页数
     */
    protected void setOvalLayout() {
        if (mAdapter == null || mAdapter.getDataList() == null) {
            return;
        }
        // Example: 8 items give ceil(8 / 8) = 1 page and no dots, while 9 items give 2 dots. The
        // list from initAdapter holds six to eight items, so it fits on one page.
        final int dotCount = (int) Math.ceil(mAdapter.getDataList().size() * 1.0 / (DEFAULT_COLUMN * DEFAULT_ROW)); //每页固定8个
        if (dotCount > 1) {
            for (int i = 0; i < dotCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    // 9 dp gaps between dots, with no margin before the first.
                    params.leftMargin = DensityUtil.dip2px(getActivity(), 9);
                }
                ImageView item = new ImageView(getActivity());
                item.setLayoutParams(params);
                item.setSelected(false);
                item.setBackgroundResource(R.drawable.white_setting_view_pager_dot);
                mLlDot.addView(item);
            }

            mLlDot.getChildAt(0).setSelected(true);
        }
    }

    private void initAdapter(MoreSettingAdapter adapter) {
        // List order sets grid position. The numeric action codes are the keys that onItemClick
        // and getUpdatePositionByAction match on: 11 live notice, 10 accompany, 1 clear, 8 PK, 2
        // mic, 3 introduction, 9 messages, 6 feedback.
        List<MoreSettingItem> actionItemList = new ArrayList<>();

        MoreSettingItem messageItem = new MoreSettingItem(11, R.string.begin_live_notice, R.drawable.begin_live_notice_icon_dark);
        // When SettingConfig.a is true for Begin_Live_Notice, the item gets unreadCount 0, which
        // the adapter draws as a dot with no number.
        if (SettingConfig.a(SettingConfig.NewFlag.Begin_Live_Notice)) {
            messageItem.unreadCount = 0;
        }
        actionItemList.add(messageItem);

        if (LinkProperties.getInstance().accompanyEnabled.get().booleanValue()) {
            actionItemList.add(new MoreSettingItem(10, R.string.play_accompany, R.drawable.voice_chat_more_action_play_accompany));
        }

        actionItemList.add(new MoreSettingItem(1, R.string.more_action_clear_beckoning, R.drawable.voice_chat_more_action_clear_beckoning));
        if (LinkProperties.getInstance().pkEnabled.get().booleanValue()) {
            int title;
            // The label reflects the current PK state, so one item serves to both start and stop
            // PK.
            if (LinkProperties.getInstance().pkStarted.get().booleanValue()) {
                title = R.string.stop_pk;
            } else {
                title = R.string.start_pk;
            }
            actionItemList.add(new MoreSettingItem(8, title, R.drawable.pk_icon));
        }
        // isMute holds isMicEnabled(). When it is true, the item takes the mic-enable text and the
        // open icon, which is the same mapping updateMicItem applies.
        boolean isMute = LiveConfig.getInstance().isMicEnabled();
        int title = isMute ? R.string.more_action_mic_enable : R.string.more_action_mic_disable;
        int icon = isMute ? R.drawable.voice_chat_more_action_mic_open : R.drawable.voice_chat_more_action_mic_close;
        actionItemList.add(new MoreSettingItem(2, title, icon));

        actionItemList.add(new MoreSettingItem(3, R.string.more_action_room_introduction, R.drawable.voice_chat_more_action_room_introduction));

        actionItemList.add(new MoreSettingItem(9, R.string.more_action_message, R.drawable.ic_setting_board_message));
        actionItemList.add(new MoreSettingItem(6, R.string.feed_back, R.drawable.voice_chat_more_action_feedback));
        adapter.setDatas(actionItemList);
        adapter.setOnItemClick(this);
    }

    public void show(FragmentManager fragmentManager) {
        // Shown only when the fragment is neither added nor already flagged as shown, so a second
        // call before attachment cannot add it twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run after instance state is saved, for example from
        // onPause. Resetting mShown keeps direct dismiss calls in step with hide.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Re-queries the unread count each time the dialog resumes, so the badge catches changes
        // made while it was paused.
        updateUnreadNumber();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Dismisses a visible dialog when the host pauses, so it does not reappear on return.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onItemClick(MoreSettingItem data, int pos) {
        if (mPresenter == null || data == null) {
            L.info(TAG, "onItemClick presenter is null");
            return;
        }
        // Actions that open another screen or dialog (11, 9, 3, 6, 10, 8) hide this panel first.
        // Clear (1), mic (2) and echo cancellation (4) leave it open.
        switch (data.action) {
            case 11:
                hide();
                mPresenter.showLiveNotice(getFragmentManager(), data, mAdapter);
                break;
            case 1:
                mPresenter.clearAllBeckoning();
                break;
            case 9:
                hide();
                mPresenter.openMessageList(getActivity());
                break;
            case 3:
                hide();
                mPresenter.openRoomIntroduction();
                break;
            case 6:
                hide();
                mPresenter.showFeedback(getFragmentManager());
                break;
            case 2:
                LiveConfig liveConfig = LiveConfig.getInstance();
                // The mic toggle runs only while live, passing the uid and the current mic flag.
                if (liveConfig.isLiving()) {
                    mPresenter.toggleMicForUser(liveConfig.getUid(), liveConfig.isMicEnabled());
                }
                break;
            case 10:
                hide();
                mPresenter.playAccompany(getFragmentManager());
                break;
            case 4:
                mPresenter.toggleEchoCancellation();
                break;
            case 8:
                hide();
                mPresenter.togglePk();
                break;
        }
    }

    @Override
    public void firstEchoCancellationAlert() {
        // The dialog is not cancelable, so the user must pick a button, and only the positive
        // button asks the presenter to toggle. Html.fromHtml renders markup contained in the
        // message string.
        new CommonDialog2.Builder(getActivity())
                .setTitle(R.string.tips)
                .setMessage(Html.fromHtml(getString(R.string.open_echo_cancellation_tip)))
                .setCancelable(false)
                .setPositiveButton(R.string.open_echo_cancellation)
                .setNegativeButton(R.string.cancel)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.toggleEchoCancellation();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showClearBeckoningConfirm() {
        new VoiceChatConfirmDialog.Builder(getActivity())
                .setContentRes(R.string.confirm_clear_beckon)
                .setCancelTextRes(R.string.cancel)
                .setConfirmTextRes(R.string.confirm)
                .setConfirmTextColor(getResources().getColor(R.color.voice_chat_confirm_btn_text_color))
                .setCancelTextColor(getResources().getColor(R.color.voice_chat_confirm_btn_text_color))
                .setConfirmCallback(new VoiceChatConfirmDialog.OnClickCallback() {
                    @Override
                    public boolean onClick2() {
                        // Clears the beckoning and hides the panel only while live, returning
                        // true. When not live it clears nothing and returns false.
                        LiveConfig liveConfig = LiveConfig.getInstance();
                        if (liveConfig.isLiving()) {
                            mPresenter.clearBeckoning(liveConfig.getUid());
                            hide();
                            return true;
                        }
                        return false;
                    }
                }).onCancel(new VoiceChatConfirmDialog.OnClickCallback() {
            @Override
            public boolean onClick2() {
                hide();
                return true;
            }
        }).showDialog();
    }

    @Override
    public void showRoomIntroduction() {
        RoomIntroductionDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager());
    }

    @Override
    public void updateEchoCancellationItem(boolean open) {
        List<MoreSettingItem> datas = mAdapter.getDataList();
        // Echo cancellation uses action code 4. When no item carries that code the position is -1
        // and nothing changes.
        int position = getUpdatePositionByAction(datas, 4);
        if (position != -1) {
            int iconRes = open ? R.drawable.voice_chat_more_action_echo_cancellation_on : R.drawable.voice_chat_more_action_echo_cancellation_off;
            int textRes = open ? R.string.enable_echo_cancellation : R.string.disable_echo_cancellation;
            MoreSettingItem item = datas.get(position);
            item.setTextRes(textRes);
            item.setIconRes(iconRes);
            mAdapter.getDataList().set(position, item);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateMicItem(boolean mute) {
        // Stores the new state in LiveConfig first, so the next mic click passes the updated value
        // to toggleMicForUser.
        LiveConfig.getInstance().setMicEnabled(mute);
        List<MoreSettingItem> datas = mAdapter.getDataList();
        int position = getUpdatePositionByAction(datas, 2);
        if (position != -1) {
            MoreSettingItem item = datas.get(position);
            item.setTextRes(mute ? R.string.more_action_mic_enable : R.string.more_action_mic_disable);
            item.setIconRes(mute ? R.drawable.voice_chat_more_action_mic_open : R.drawable.voice_chat_more_action_mic_close);
            mAdapter.getDataList().set(position, item);
            // Notifies a full data change, which redraws every cell rather than only the edited
            // one.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first index whose action matches, or -1 when none does.
     * Example: for the list 11, 1, 2, 3, 9, 6, action 9 gives 4.
     */
    private int getUpdatePositionByAction(List<MoreSettingItem> items, int action) {
        int positon = -1;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).action == action) {
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * Signal slot for ConversationUpdateNotify; each notification triggers a fresh unread-count
     * query.
     */
    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        updateUnreadNumber();
    }

    private void updateUnreadNumber() {
        IIm iIm = ServiceManager.getInstance().getService(IIm.class);
        // If the IIm service is not registered, the badge keeps its last value.
        if (iIm != null) {
            iIm.getNewMsgItemCount(new IImModel.MsgCallBack() {
                @Override
                public void callBack(int i, Object obj) {
                    handleUnreadCount(i, (Integer) obj);
                }

                public void handleUnreadCount(final int code, final Integer obj) {
                    // Only code 200 updates the badge. initAdapter always adds the action-9 item,
                    // so the lookup finds it. A null count becomes 0, which shows the dot; a count
                    // of 3 shows the number badge.
                    if (code == 200) {
                        List<MoreSettingItem> datas = mAdapter.getDataList();
                        int position = getUpdatePositionByAction(datas, 9);
                        datas.get(position).unreadCount = obj == null ? 0 : obj;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
    }

    @Override
    public void onPageSelect(int pageIndex) {
        if (mAdapter == null || mAdapter.getDataList() == null) {
            return;
        }
        // Dots exist only when there is more than one page. The previous dot is deselected, the
        // new one selected, and mCurrIndex records the new index for the next call.
        final int dotCount = (int) Math.ceil(mAdapter.getDataList().size() * 1.0 / (DEFAULT_COLUMN * DEFAULT_ROW)); //每页固定8个
        if (dotCount > 1) {
            mLlDot.getChildAt(mCurrIndex).setSelected(false);
            mLlDot.getChildAt(pageIndex).setSelected(true);
            mCurrIndex = pageIndex;
        }
    }
}
