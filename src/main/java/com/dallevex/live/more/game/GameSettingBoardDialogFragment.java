/*
 * Runs the "more" settings board shown as a bottom dialog during a game broadcast.
 * onFunctionEntryData turns the function entries it receives into a filtered component list for
 * the adapter, and remembers the chat-message entry so that updateUnreadNumber can later write the
 * unread count into it and refresh the pager. Item clicks pass through onItemClick to the action
 * service and dealClick. The IASlot methods each handle one action event type, mostly by toggling
 * a setting or opening another dialog and then hiding the board. mListener, set through
 * setListener, is told about echo switching and clarity requests.
 */
package com.dallevex.live.more.game;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.live.living.component.FunctionEntity;
import com.duowan.live.room.api.ICommonService;
import com.duowan.live.settingboard.BaseSettingBoardDialogFragment;
import com.duowan.live.settingboard.GameSettingBoardListener;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.pridator.preference.PridaTorConfig;
import com.dallevex.live.pridator.widget.PridaTorNoticeDialog;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ThreadUtils;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.UnreadData;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;

import java.util.ArrayList;

import app.action.ChangeTitleEvent;
import app.action.BeautyEvent;
import app.action.ConversationEvent;
import app.action.FansRankEvent;
import app.action.FeedbackEvent;
import app.action.GameEvent;
import app.action.LivePkEvent;
import app.action.LiveSettingEvent;
import app.action.LiveTimerEvent;
import app.action.MoreBannerEvent;
import app.action.SendGiftEvent;
import app.action.ShareEvent2;
import app.action.TopicEvent;
import app.channel.setting.ChannelInfoProperties;
import app.core.LiveConfigManager;
import app.gift.message.LoginSettings;
import app.norbeza.LiveConfig;
import app.report4.ReportUtils2;
import app.stats3.StatsReporter;
import app.sticker.stats.EmptyMarker;
import channel.ChannelTypeHelper;
import interact.InteractComponentBuilder;
import live.speech.SpeechProperties;
import live.speech.SpeechReporter;
import model.ModelMarkerA;
import util.SafeLists;

public class GameSettingBoardDialogFragment extends BaseSettingBoardDialogFragment implements BaseRecyclerAdapter.OnItemClick<BaseComponentInfo> {
    private static final String TAG = GameSettingBoardDialogFragment.class.getSimpleName();
    /**
     * Optional; every use checks for null, so without a listener the echo switch and clarity
     * actions notify nobody.
     */
    private GameSettingBoardListener mListener;
    /**
     * Set whenever onFunctionEntryData meets an entry flagged HYLMoreActionChatMessage;
     * updateUnreadNumber writes the unread count into this object and does nothing while it is
     * null.
     */
    private ComponentInfo mMsgComponentInfo;
    private PridaTorNoticeDialog mPridaTorNoticeDialog;

    /**
     * Returns the instance already registered in the manager under TAG, so repeated calls give the
     * same board; only when none is found is a new one built with an empty argument bundle. The
     * instance is not added to the manager here.
     */
    public static GameSettingBoardDialogFragment getInstance(FragmentManager fm) {
        GameSettingBoardDialogFragment fragment = (GameSettingBoardDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            fragment = new GameSettingBoardDialogFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public boolean isGame() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_pub_setting_board_fragment_game;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mSettingAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty here, so every call to appendItemDatas in this class adds nothing and the visible
     * refresh comes from the updateViewPager call that follows it.
     */
    @Override
    public void appendItemDatas() {
    }

    @Override
    public void onFunctionEntryData(ArrayList<FunctionEntity> data) {
        // Null or empty input returns early and leaves the list the adapter already shows.
        if (data == null || data.size() == 0) {
            return;
        }
        ArrayList<BaseComponentInfo> componentInfoList = InteractComponentBuilder.ComponentConverter.buildComponentList(data);
        ArrayList<BaseComponentInfo> datas = new ArrayList<>();
        for (BaseComponentInfo baseComponentInfo : componentInfoList) {
            if (baseComponentInfo instanceof ComponentInfo) {
                ComponentInfo componentInfo = (ComponentInfo) baseComponentInfo;
                // Entries disabled for the current orientation are dropped: with disablePortrait
                // == 1 and isGameLand() false the entry is skipped, while in landscape the same
                // entry stays unless its disableLandscape is also 1.
                boolean isLiveIconInGame = componentInfo.disablePortrait == 1 && !isGameLand();
                boolean isLiveIconInLive = componentInfo.disableLandscape == 1 && isGameLand();
                // The read-barrage entry is dropped while the speech property is off, and the
                // live-banner entry is dropped while no banner ext id is configured.
                boolean isFilterReadGift = !SpeechProperties.enableSpeechProperty.get() && "HYLMoreActionGReadBarrage".equals(componentInfo.mSpecialFlag);
                boolean isNotBannerHub = TextUtils.isEmpty(LiveConfig.liveBannerExtId.get()) && "HYLMoreActionLiveBanner".equals(componentInfo.mSpecialFlag);
                if (isLiveIconInGame || isLiveIconInLive) {
                    continue;
                }
                if (isFilterReadGift || isNotBannerHub) {
                    continue;
                }
                if ("HYLMoreActionChatMessage".equals(componentInfo.mSpecialFlag)) {
                    mMsgComponentInfo = (ComponentInfo) baseComponentInfo;
                }
                SafeLists.add(datas,baseComponentInfo);
                // Each kept component reports a panel-show event off the calling thread, passing 1
                // if its red dot is showing and 0 otherwise.
                ThreadUtils.execute(() -> {
                    int iRed = RedDotManager.getShared().isRedDotShowing(((ComponentInfo) baseComponentInfo).iRedId) ? 1 : 0;
                    StatsReporter.INSTANCE.reportMorePanelShow(((ComponentInfo) baseComponentInfo).sTitle, iRed);
                });
            } else {
                // Entries that are not ComponentInfo bypass every filter and report and are always
                // kept.
                SafeLists.add(datas,baseComponentInfo);
            }
        }
        mSettingAdapter.setDatas(datas);
        mSettingAdapter.notifyDataSetChanged();
        // Called after the list is set because the count is written into mMsgComponentInfo, which
        // this pass may just have assigned.
        updateUnreadNumber();
    }

    public void setListener(GameSettingBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void dealClick(ComponentInfo componentInfo) {
        super.dealClick(componentInfo);
    }

    @IASlot(executorID = 1)
    public void onMoreFeedbackAction(FeedbackEvent setItemClick) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreShareAction(FansRankEvent fansRankEvent) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        if (shareService != null) {
            shareService.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onSuccess() {
                    IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
                    if (shareService != null) {
                        FragmentManager fm = getSupportFragmentManager();
                        // Without a fragment manager the callback returns before hide(), so the
                        // board stays open; if the share service is missing at this point the
                        // board is still hidden.
                        if (fm == null) {
                            return;
                        }
                        shareService.showGameShareDialog(fm, false);
                    }
                    hide();
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onMoreLiveBannerAction(MoreBannerEvent setItemClick) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreSendBannerAction(ShareEvent2 setItemClick) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ICommonService sendMsgEvent = ServiceManager.getInstance().getService(ICommonService.class);
        if (fm != null && sendMsgEvent != null) {
            sendMsgEvent.showLiveInput(fm);
        }
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreCameraSwitchAction(LiveSettingEvent switchVideoEvent) {
        ArkUtils.send(new ModelMarkerA());
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreClarityAction(BeautyEvent setItemClick) {
        toClarity();
    }

    @IASlot(executorID = 1)
    public void onMoreMicCallAction(LiveTimerEvent setItemClick) {
        // Flips audio focus in both the live property and the stored preferences, and picks the
        // toast from the old value: true becomes false and shows the mic-call tip, false becomes
        // true and shows the un-mic-call tip.
        Property<Boolean> enable = LiveProperties.enableAudioFocus;
        boolean open = enable.get();
        enable.set(!open);
        LiveSPConfig.setEnableAudioFocus(!open);
        if (open) {
            ArkToast.show(R.string.hyzs_game_setting_mic_call_tips);
        } else {
            ArkToast.show(R.string.hyzs_game_setting_un_mic_call_tips);
        }
        updateViewPager();
    }

    @IASlot(executorID = 1)
    public void onMoreChangeTitleAction(ChangeTitleEvent setItemClick) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreReadBarrageAction(SendGiftEvent setItemClick) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            SpeechSetDialogFragment.getInstance(fm).setGameId(ChannelInfoConfig.getLastLabelId()).show(fm);
            SpeechReporter.reportEntry(ChannelInfoConfig.getLastLabelId());
        }
        hide();
    }

    @IASlot(executorID = 1)
    public void onMorePridaTorNoticeAction(TopicEvent setItemClick) {
        ReportUtils2.reportEventWithValue("Usr/Click/Livenotice/Live", "用户/点击/开播提醒弹窗/开播中");
        hide();
        PridaTorConfig.NewFlag flag = PridaTorConfig.NewFlag.Begin_Live_Notice;
        // Clearing the flag on first use means the marker events and board refresh run only once
        // while the flag was set, although the click is reported every time.
        if (PridaTorConfig.isNewFlag(flag)) {
            PridaTorConfig.setNewFlag(flag, false);
            ArkUtils.send(new EmptyMarker());
            appendItemDatas();
            updateViewPager();
            ArkUtils.send(new EmptyMarker());
        }
    }

    @IASlot(executorID = 1)
    public void onMoreGiftSplitScreenAction(LivePkEvent setItemClick) {
        // The listener receives the new value after the flip, not the old one.
        boolean enabled = LoginSettings.isSoundEnabled();
        LoginSettings.setSoundEnabled(!enabled);
        if (mListener != null) {
            mListener.onEchoSwitched(!enabled);
        }
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreSingleFloarWinAction(GameEvent setItemClick) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            PushSettingDialogFragment.getInstance(fragmentManager).show(fragmentManager);
        }
        ReportUtils2.reportEventWithValue("SY/Click/Live/PushMessage", "手游/点击/直播间/消息推送设置入口");
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreMessageAction(ConversationEvent event) {
        toIm();
    }

    private void toIm() {
        IIMNavigation imNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
        // Needs both the navigation service and an attached activity; otherwise nothing opens and
        // no click is reported.
        if (imNavigation == null || getActivity() == null) {
            return;
        }
        imNavigation.conversationList(getActivity());
        ReportUtils2.reportEventWithValue("Click/Live2/Message", "点击/直播间/消息");
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify notify) {
        // Notifications are ignored while the fragment is not added; onStart fetches the count
        // again when the board is next shown.
        if (!isAdded()) {
            return;
        }
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify notify) {
        if (!isAdded()) {
            return;
        }
        updateUnreadNumber();
    }

    private void updateUnreadNumber() {
        IIm im = ServiceManager.getInstance().getService(IIm.class);
        if (im == null) {
            return;
        }
        // The result code is not inspected; a missing chat entry or null data leaves the board
        // unchanged.
        im.getNewMsgItemCount(new IImModel.MsgCallBack<UnreadData>() {
            @Override
            public void callBack(int code, UnreadData data) {
                if (mMsgComponentInfo == null || data == null) {
                    return;
                }
                // The number goes into the chat entry object the adapter already holds, so
                // refreshing the pager shows it without rebuilding the list.
                mMsgComponentInfo.mMsgNumber = data.getCount();
                appendItemDatas();
                updateViewPager();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sizes the dialog to full width and a fixed 424 dp height, converted to pixels for
            // the activity's density, and anchors it to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 424.0f));
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.hyzs_color_161628_60);
        }
        // Fetches the unread count on every start, covering notifications skipped while the
        // fragment was not added.
        updateUnreadNumber();
    }

    /**
     * A clarity click only reaches the listener's onBoardHidden; without a listener it does
     * nothing.
     */
    private void toClarity() {
        if (mListener != null) {
            mListener.onBoardHidden();
        }
    }

    public void updateResolution() {
        appendItemDatas();
        updateViewPager();
    }

    private boolean isGameLand() {
        boolean isGameLand;
        // In game scenes the orientation comes from the saved channel setting, so a game set to
        // landscape counts as landscape even when the device is portrait; other scenes use the
        // device's current configuration.
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            isGameLand = ChannelInfoConfig.isLastGameLandscape();
        } else {
            isGameLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return isGameLand;
    }

    @Override
    public int getDotBackgroundRes(){
        return R.drawable.hyzs_view_pager_dot_white;
    }

    @Override
    public void onItemClick(BaseComponentInfo data, int position) {
        // Entries of type 3 and entries that are not ComponentInfo are ignored entirely.
        if (data.getType() != 3 && data instanceof ComponentInfo) {
            ComponentInfo componentInfo = (ComponentInfo) data;
            if (!StringUtils2.isEmpty(componentInfo.mSpecialFlag)) {
                if (componentInfo.mSpecialFlag.equals("HYLMoreActionClarity")) {
                }
            }
            IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
            if (service != null) {
                service.onComponentInfoClick(componentInfo, "More", getActivity());
            }
            // Click reporting runs off the calling thread and passes the red-dot state as 1 or 0,
            // like the show report.
            ThreadUtils.execute(() -> {
                int iRed = RedDotManager.getShared().isRedDotShowing(componentInfo.iRedId) ? 1 : 0;
                StatsReporter.INSTANCE.reportMorePanelClick(componentInfo.sTitle, iRed);
            });
            dealClick(componentInfo);
            // An extra entry-click report is sent when the component's ext uuid equals the
            // configured pay-live setting ext id.
            if (TextUtils.equals(componentInfo.sExtUuid, ChannelInfoProperties.payLiveSettingExtid.get())) {
                StatsReporter.INSTANCE.reportPridaTorModelEntryClick();
            }
        }
    }
}
