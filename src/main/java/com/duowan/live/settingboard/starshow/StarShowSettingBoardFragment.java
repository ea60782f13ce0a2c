/*
 * Builds and runs a live-room "more" settings board dialog. onFunctionEntryData converts
 * FunctionEntity data into a list of entries and filters it by orientation, camera, game type and
 * feature flags, then fills mSettingAdapter. Taps reach onItemClick, which passes the entry to the
 * action service and to dealClick. The @IASlot handlers react to bus events: they check guards
 * such as multi-live selection, a sticker background or a virtual model, then call mListener or
 * open another dialog. The mirror and flash entries and their saved position are captured during
 * filtering and later swapped in place by onMoreCameraSwitchAction; the chat-message entry is kept
 * so updateUnreadNumber can write its badge count.
 */
package com.duowan.live.settingboard.starshow;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.live.living.component.FunctionEntity;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.settingboard.PublicScreenFragment;
import com.duowan.live.settingboard.SettingBoardFragmentLauncher;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.duowan.live.settingboard.SettingBoardProperties;
import com.duowan.live.settingboard.clarity.ClaritySettingFragment;
import com.duowan.live.settingboard.performance.PerformanceDetectFragment;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.PkStatusHelper;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.pridator.preference.PridaTorConfig;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.utils.TalnoToHelper;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.multilive.ui.MultiLiveSetDialogFragment;
import com.dallevex.live.sollavo.api.IGameLiveApi;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar.SnackBarType;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.ThreadUtils;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.UnreadData;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.action.BeautyEvent;
import app.action.ChangeTitleEvent;
import app.action.ConversationEvent;
import app.action.DanmakuSettingEvent;
import app.action.FansRankEvent;
import app.action.FeedbackEvent;
import app.action.GiftEvent;
import app.action.LiveBannerEvent;
import app.action.LiveSettingEvent;
import app.action.LiveTimerEvent;
import app.action.MoreBannerEvent;
import app.action.MultiCamEvent;
import app.action.MuteEvent;
import app.action.ReservedA;
import app.action.TopicEvent;
import camera.SwitchCameraEvent;
import channel.ChannelTypeHelper;
import app.channel.setting.ChannelInfoProperties;
import app.config6.AppConfig;
import app.core.LiveConfigManager;
import app.sticker.stats.EmptyMarker;
import interact.InteractComponentBuilder;
import app.link.LinkSwitch;
import setting.menu.SettingMenuItem;
import app.live.multilive.MultiLiveManager2;
import com.duowan.live.live.living.performance.PerformanceParams;
import app.pk.RankRnConfig;
import rankdata.EmptyHolderW;
import app.report4.ReportUtils2;
import app.sticker7.StickerPrefs;
import app.sticker7.StickerRepository;
import app.stats3.StatsReporter;
import throttle.ClickThrottle;
import util.SafeLists;

public class StarShowSettingBoardFragment extends StarShowBaseSettingBoardDialogFragment implements BaseRecyclerAdapter.OnItemClick<BaseComponentInfo> {

    /**
     * Used as the fragment-manager tag in getInstance and show, and returned by getFragmentTag, so
     * lookup and display use the same key.
     */
    private static final String TAG = "StarShowSettingBoardFragment";

    /**
     * Set to TAG only when show takes the pk-rank branch and sends EmptyHolderW instead of calling
     * super.show.
     */
    private String tag = "";

    /**
     * 用于直播中心-功能按钮区域 镜像按钮和闪光灯按钮的切换
     */
    protected ComponentInfo mMirrorComponentInfo;
    /**
     * Captured during filtering even when the current camera hides the flash entry, so a later
     * camera switch can re-insert it.
     */
    protected ComponentInfo mFlashComponentInfo;
    /**
     * Index in the adapter list of whichever of the mirror or torch entries was added last. For
     * example, if three entries were kept before the mirror entry, this is 3. A camera switch
     * inserts the other entry at this index.
     */
    protected int mMirrorOrFlashPosition;
    /**
     * Chat-message entry whose mMsgNumber updateUnreadNumber sets; it stays null when no such
     * entry was kept.
     */
    private ComponentInfo mMsgComponentInfo;
    /**
     * Starts at -1 and is advanced only by getLiveMode, through the cycle -1, 2, 4, 99, then back
     * to -1.
     */
    private int liveMode = -1;


    /**
     * Reuses a fragment already registered under TAG, so repeated calls on one manager return the
     * same board.
     */
    public static StarShowSettingBoardFragment getInstance(FragmentManager fragmentManager, SettingBoardListener listener) {
        StarShowSettingBoardFragment instance;
        StarShowSettingBoardFragment fragment = (StarShowSettingBoardFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            instance = fragment;
        } else {
            instance = new StarShowSettingBoardFragment();
        }
        // Set on both branches, so a reused fragment always reports to the most recently supplied
        // listener.
        instance.mListener = listener;
        return instance;
    }

    @Override
    public int getWindowHeight() {
        // Fixed board height of 424 dp converted to pixels; at a density of 3 this gives about
        // 1272 px.
        return DensityUtil.dip2px(getActivity(), 424);
    }

    @Override
    public boolean isLandscape() {
        // In a game scene, the orientation comes from the saved last-game landscape setting
        // instead of the base class check.
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())){
            return ChannelInfoConfig.isLastGameLandscape();
        }
        return super.isLandscape();
    }

    @Override
    public void initViews(View view) {
        // Registers this fragment as the adapter's click handler, so taps on entries arrive at
        // onItemClick.
        super.initViews(view);
        mSettingAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void appendItemDatas() {
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_port_setting_board_fragment;
    }



    @Override
    public void dealClick(final ComponentInfo itemData) {
        // Adds nothing of its own; onItemClick calls this after dispatching and reporting the
        // click.
        super.dealClick(itemData);
    }

    @Override
    public void onFunctionEntryData(ArrayList<FunctionEntity> list) {
        // A null or empty list returns early and leaves the adapter's current data unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        // Entries that are not ComponentInfo are passed through below without any filtering.
        ArrayList<BaseComponentInfo> componentInfos = InteractComponentBuilder.ComponentConverter.buildComponentList(list);
        ArrayList<BaseComponentInfo> dataList = new ArrayList<>();
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        // The sequence number serves as the game id for the non-camera check, and is cast to int
        // for the limited-game check.
        long gid = configManager.getSeqNo();
        // True when a sticker image path is stored; this case counts as image live and hides the
        // camera-related entries.
        boolean hasImageLive = !TextUtils.isEmpty(StickerPrefs.getImagePath());
        boolean isNonCameraGame = ChannelTypeHelper.isNonCameraGame(gid);
        boolean isLimitedGame = ChannelTypeHelper.isLimitedGame((int) gid);
        // 根据横竖屏、摄像头与玩法过滤功能入口
        for (BaseComponentInfo info : componentInfos) {
            // Non-ComponentInfo entries are added as they are, and the loop skips to the next
            // entry.
            if (!(info instanceof ComponentInfo)) {
                SafeLists.add(dataList, info);
                continue;
            }
            ComponentInfo itemData = (ComponentInfo) info;
            // Because && binds tighter than ||, an entry is dropped when it is disabled for the
            // current orientation. For example, disablePortrait 1 while in portrait skips the
            // entry.
            if (itemData.disablePortrait == 1 && !isLandscape() || itemData.disableLandscape == 1 && isLandscape()) {
                continue;
            }
            // Normal camera case. The mirror and torch entries are recorded before either is
            // skipped, then only one is kept: the front camera keeps mirror and the rear camera
            // keeps torch.
            if (!isNonCameraGame && !hasImageLive && !isLimitedGame) {
                try {
                    if ("HYLMoreActionMirror".equals(itemData.mSpecialFlag)) {
                        mMirrorComponentInfo = itemData;
                    }
                    if ("HYLMoreActionTorch".equals(itemData.mSpecialFlag)) {
                        mFlashComponentInfo = itemData;
                    }
                    // 前置摄像头只显示镜像，后置摄像头只显示闪光灯
                    if (!configManager.isFrontCamera()) {
                        if ("HYLMoreActionMirror".equals(itemData.mSpecialFlag)) {
                            continue;
                        }
                    } else if ("HYLMoreActionTorch".equals(itemData.mSpecialFlag)) {
                        continue;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if ("HYLMoreActionCamera".equals(itemData.mSpecialFlag)
                    || "HYLMoreActionMirror".equals(itemData.mSpecialFlag)
                    || "HYLMoreActionTorch".equals(itemData.mSpecialFlag)) {
                continue;
            }
            // Drops LanleVia and Clarity in non-camera games, MultiDevice when multi-live is
            // disabled or the game is limited, and TextAdPlugin when that plugin is disabled.
            if (isNonCameraGame && ("HYLMoreActionLanleVia".equals(itemData.mSpecialFlag)
                    || "HYLMoreActionClarity".equals(itemData.mSpecialFlag))
                    || (!LiveProperties.enableMultiLive.get() || isLimitedGame)
                    && "HYLMoreActionMultiDevice".equals(itemData.mSpecialFlag)
                    || !LiveConfig.enableTextAdPlugin.get() && "HYLMoreActionTextAdPlugin".equals(itemData.mSpecialFlag)) {
                continue;
            }
            // The special-effect entry is kept only when its uuid is set, Talnoto is enabled and
            // the game is not limited; a kept entry logs a page-show event.
            if (TextUtils.isEmpty(SettingBoardProperties.specialEffectsUuid.get()) || !TalnoToHelper.enableTalnoto() || isLimitedGame) {
                if ("HYLMoreActionSpecialEffect".equals(itemData.mSpecialFlag)) {
                    continue;
                }
            } else if ("HYLMoreActionSpecialEffect".equals(itemData.mSpecialFlag)) {
                ReportUtils2.reportEventWithValue("sys/pageshow/specialeffectslab", "系统/展示/特效实验室");
            }
            // LiveBanner is dropped only when its ext id is empty, while MultiCam and PriMessage
            // are dropped in every case.
            if (TextUtils.isEmpty(app.norbeza.LiveConfig.liveBannerExtId.get())
                    && "HYLMoreActionLiveBanner".equals(itemData.mSpecialFlag)
                    || "HYLMoreActionMultiCam".equals(itemData.mSpecialFlag)
                    || "HYLMoreActionPriMessage".equals(itemData.mSpecialFlag)) {
                continue;
            }
            // Recorded before being added, so the unread-count refresh at the end can update this
            // entry's badge.
            if ("HYLMoreActionChatMessage".equals(itemData.mSpecialFlag)) {
                mMsgComponentInfo = itemData;
            }
            SafeLists.add(dataList, info);
            // The position is read after the add, so size minus one is this entry's index in the
            // final list.
            if ("HYLMoreActionMirror".equals(itemData.mSpecialFlag)) {
                mMirrorOrFlashPosition = dataList.size() - 1;
            }
            if ("HYLMoreActionTorch".equals(itemData.mSpecialFlag)) {
                mMirrorOrFlashPosition = dataList.size() - 1;
            }
            // The red-dot lookup and the show report run off the calling thread, once for each
            // kept entry.
            ThreadUtils.runAsync(() -> {
                int isShowRedDot = RedDotManager.getShared().isRedDotShowing(itemData.iRedId) ? 1 : 0;
                StatsReporter.INSTANCE.reportMorePanelShow(((ComponentInfo) info).sTitle, isShowRedDot);
            });
        }
        // Replaces the adapter data and then requests the unread count, which can change the
        // message entry later from its callback.
        mSettingAdapter.setDatas(dataList);
        mSettingAdapter.notifyDataSetChanged();
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onSwitchCamera(SwitchCameraEvent onSwitchCameraEvent) {
        // Copies the event's enabled flag onto the item at index 1 of mItemDatas.
        SettingMenuItem settingMenuItem = SafeLists.get(mItemDatas, 1, null);
        settingMenuItem.enabled = onSwitchCameraEvent.enabled;
    }

    @IASlot(executorID = 1)
    public void onMoreLiveBannerAction(MoreBannerEvent event) {
        //直播banner
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreMessageAction(ConversationEvent event) {
        //消息
        IIMNavigation imNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
        // Opens the conversation list and reports only when both the IM navigation service and the
        // activity exist.
        if (imNavigation != null && getActivity() != null) {
            imNavigation.conversationList(getActivity());
            ReportUtils2.reportEventWithValue("Click/Live2/Message", "点击/直播间/消息");
        }
    }

    @IASlot(executorID = 1)
    public void onMorePerformanceDetectAction(ReservedA icoClick) {
        //直播检测
        if (mListener == null) {
            return;
        }
        // The board is hidden before the fragment-manager check, so a null manager leaves neither
        // dialog on screen.
        hide();
        final PerformanceParams params = mListener.getPerformanceParams();
        ReportUtils2.reportEventWithValue("Status/Live2/More/Check", "点击/直播间/更多/性能检测");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        final PerformanceDetectFragment fragment = PerformanceDetectFragment.getInstance(fragmentManager, params, mListener);
        fragment.show(fragmentManager);
    }

    @IASlot(executorID = 1)
    public void onMoreCameraSwitchAction(LiveSettingEvent event) {
        //摄像头切换
        if (ClickThrottle.isFastClick(1000)) {
            ToastHelper.getToastApi().setType(Toast.LENGTH_LONG).showToast(getResources().getString(R.string.hyzs_opr_too_frequently));
            return;
        }
        LiveConfigManager configManager = LiveConfigManager.getInstance();

        // Guards run in order: another device's live selection, then a sticker background, then an
        // active virtual model (checked only when isCast is false).
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String tips = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(tips, SnackBarType.TYPE_WARNING));
            return;
        }

        if (StickerRepository.hasStickerBg()) {
            ToastHelper.getToastApi().setType(Toast.LENGTH_LONG).showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip));
            return;
        }

        if (!isCast()) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && virtualService.isVirtualModelLiving(true)) {
                return;
            }
        }

        ReportUtils2.reportEventWithValue("Click/Live2/Camera", "点击/直播间新版/摄像头");
        // Without a listener the camera is not switched and the list is not changed.
        if (mListener != null) {
            mListener.onSwitchCamera();

            appendItemDatas();
            updateViewPager();

            // On full-screen phones, the front camera sets portrait orientation and the rear
            // camera sets reverse portrait.
            if (AppConfig.isFullScreenPhone.get()) {
                if (configManager.isFrontCamera()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }

            // Camera state is read after onSwitchCamera. Front removes flash and inserts mirror at
            // the saved position; rear does the opposite. For example, with a saved position of 3
            // after switching to rear, mirror is removed and flash goes in at index 3.
            if (LiveConfigManager.getInstance().isFrontCamera()) {
                SafeLists.remove(mSettingAdapter.getDataList(), mFlashComponentInfo);
                SafeLists.addAt(mSettingAdapter.getDataList(), mMirrorOrFlashPosition, mMirrorComponentInfo);
            } else {
                SafeLists.remove(mSettingAdapter.getDataList(), mMirrorComponentInfo);
                SafeLists.addAt(mSettingAdapter.getDataList(), mMirrorOrFlashPosition, mFlashComponentInfo);
            }
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onMoreChangeTitleAction(ChangeTitleEvent event) {
        //修改标题
        hide();

    }

    @IASlot(executorID = 1)
    public void onMoreFeedbackAction(FeedbackEvent event) {
        //意见反馈
        hide();

    }

    @IASlot(executorID = 1)
    public void onMoreMicCallAction(LiveTimerEvent event) {
        // 游戏中麦克风电话开关
        boolean enableAudioFocus = LiveProperties.enableAudioFocus.get();
        LiveProperties.enableAudioFocus.set(!enableAudioFocus);
        LiveSPConfig.setEnableAudioFocus(!enableAudioFocus);
        if (enableAudioFocus) {
            ArkToast.show(R.string.hyzs_game_setting_mic_call_tips);
        } else {
            ArkToast.show(R.string.hyzs_game_setting_un_mic_call_tips);
        }
        // Refreshes the board so the toggled state is shown.
        updateViewPager();
    }

    @IASlot(executorID = 1)
    public void onMoreMirrorAction(MuteEvent event) {
        //镜像
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        // Guards run in order: sticker background, mirror lock from the live API, multi-live
        // selection, open leaf task, then virtual model.
        if (StickerRepository.hasStickerBg()) {
            ToastHelper.getToastApi().setType(Toast.LENGTH_LONG).showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip));
            return;
        }

        IReactService imReactService = ServiceManager.getInstance().getService(IReactService.class);
        if (imReactService != null) {
            IGameLiveApi liveReactApi = imReactService.getLiveReactApi();
            if (liveReactApi != null && liveReactApi.isLockMirror()) {
                ArkToast.show(R.string.hyzs_mini_game_mirror_invalid);
                return;
            }
        }

        if (MultiLiveManager2.getInstance().hasSelection()) {
            String tips = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(tips, SnackBarType.TYPE_WARNING));
            return;
        }

        if (LeafTaskHelper.isOpenLeafTask()) {
            // Inserts the leaf task's tag name into the effect-open tip, formatted with
            // Locale.CHINA.
            String text = String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), LeafTaskHelper.getLeafTagName());
            ToastHelper.getToastApi().setType(Toast.LENGTH_SHORT).showToast(text);
            return;
        }

        if (!isCast()) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && virtualService.isVirtualModelLiving(true)) {
                return;
            }
        }

        if (mListener != null) {
            //如果不是前置摄像头，则提示：前置摄像头下才可打开镜像
            if (!configManager.isFrontCamera()) {
                ArkToast.show(R.string.hyzs_anchor_mirror_invalid);
                return;
            }

            mListener.onSwitchMirror();
            // The mirror state is read after the switch and saved against the current sequence
            // number.
            boolean isMirror = configManager.isMirror2();
            SettingBoardPrefs.setMirror(isMirror, LiveConfigManager.getInstance().getSeqNo());

            // The toast and report are chosen from !isMirror; a false isMirror2 after the switch
            // selects the mirror-on string and the ImageOn event.
            int arkToastMsg = !isMirror ? R.string.hyzs_anchor_mirror_on : R.string.hyzs_anchor_mirror_off;
            ArkToast.show(arkToastMsg);

            if (!isMirror) {
                ReportUtils2.reportEventWithValue("Status/Live2/More/ImageOn", "点击/直播间/更多/打开镜像");
            } else {
                ReportUtils2.reportEventWithValue("Status/Live2/More/ImageOff", "点击/直播间/更多/关闭镜像");
            }
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onMoreFlashAction(DanmakuSettingEvent event) {
        // 闪光灯
        if (StickerRepository.hasStickerBg()) {
            ToastHelper.getToastApi().setType(Toast.LENGTH_LONG).showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip));
            return;
        }

        if (MultiLiveManager2.getInstance().hasSelection()) {
            String tips = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(tips, SnackBarType.TYPE_WARNING));
            return;
        }

        if (!isCast()) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null && virtualService.isVirtualModelLiving(true)) {
                return;
            }
        }

        if (mListener != null) {
            // The adapter is refreshed after the toggle so the flash entry shows the new state.
            mListener.onSwitchFlashlight();
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onMoreShareAction(FansRankEvent event) {
        // 分享
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        if (shareService != null) {
            // The share dialog opens only inside the success callback, after the share URL request
            // has completed.
            shareService.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onSuccess() {
                    ReportUtils2.reportEventWithValue("Status/Live2/More/Share", "点击/直播间/更多/分享");
                    // The service is looked up again inside the callback instead of using the
                    // outer reference.
                    IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
                    if (shareService != null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        if (fragmentManager == null) {
                            // A null manager returns before hide, so the board stays open.
                            return;
                        }
                        shareService.showStarShowShareDialog(fragmentManager);
                    }
                    hide();
                }
            });
        }

    }

    @IASlot(executorID = 1)
    public void onMorePublicScreenAction(LiveBannerEvent event) {
        //公屏设置
        hide();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        PublicScreenFragment publicScreenFragment = PublicScreenFragment.getInstance(fragmentManager, mListener);
        publicScreenFragment.show(fragmentManager);
        ReportUtils2.reportEventWithValue("Click/Live2/SpeechSettings", "点击/直播间/公屏设置");
    }

    @IASlot(executorID = 1)
    public void onMoreMultiDeviceAction(GiftEvent event) {
        // When featureD is off, the request goes straight to the listener and every check below is
        // skipped.
        if (!AppFeature.featureD) {
            if (mListener != null) {
                mListener.onMultiDevice(getActivity());
            }
            return;
        }

        // While multi-live is muted, a reject tip is shown and no dialog opens.
        if (MultiLiveManager2.getInstance().isMuted()) {
            ArkUtils.send(new MultiLiveEvent.TipEvent(getString(R.string.hyzs_device_order_reject), SnackBarType.TYPE_WARNING));
            return;
        }

        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        boolean isRunningSollaVo = renbeRiaService != null ? renbeRiaService.isRunningSollaVo() : false;

        // Checks run in order: an active PK, then linking, audio mode or extraSwitch9, then
        // SollaVo. The multi-live dialog opens only when none of these apply.
        if (PkStatusHelper.instance.isPkStarted()) {
            String pkTips = getString(R.string.hyzs_device_mutex_multi_live_pk);
            ArkUtils.send(new MultiLiveEvent.TipEvent(pkTips, SnackBarType.TYPE_WARNING));
        } else if (LinkSwitch.getInstance().isLinking() || LiveConfigManager.getInstance().isAudioEnabled() || LinkSwitch.getInstance().extraSwitch9.get()) {
            String tips = getString(R.string.hyzs_device_mutex_multi_live);
            ArkUtils.send(new MultiLiveEvent.TipEvent(tips, SnackBarType.TYPE_WARNING));
        } else if (isRunningSollaVo) {
            ArkToast.show(R.string.hyzs_sollavo_incompatible);
        } else {
            // The first-use flag is cleared before the dialog opens, even if the manager later
            // turns out to be null.
            SettingBoardPrefs.setFirstUseMultiLive(false);

            hide();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            MultiLiveSetDialogFragment multiLiveDialogFragment = MultiLiveSetDialogFragment.getInstance(fragmentManager);
            multiLiveDialogFragment.show(fragmentManager);
            // Going back from the multi-live dialog reopens this board through the launcher,
            // passing -1, null and the current listener.
            multiLiveDialogFragment.setCallback(new MultiLiveSetDialogFragment.Callback() {
                @Override
                public void onBackRequested(FragmentManager manager) {
                    if (manager != null) {
                        SettingBoardFragmentLauncher.showStarShowSettingBoard(manager, -1, null, mListener);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseComponentInfo item, int position) {

        // Items of type 3, and any item that is not ComponentInfo, do nothing on click.
        if (item.getType() != 3 && item instanceof ComponentInfo) {
            ComponentInfo itemData = (ComponentInfo) item;

            IHyActionService actionService = ServiceManager.getInstance().getService(IHyActionService.class);
            if (actionService != null) {
                // The click is dispatched with "More" as the source before dealClick runs.
                actionService.onComponentInfoClick(itemData, "More", getActivity());
            }

            // The click report reads red-dot state off the calling thread, the same way as the
            // show report.
            ThreadUtils.runAsync(() -> {
                int isShowRedDot = RedDotManager.getShared().isRedDotShowing(itemData.iRedId) ? 1 : 0;
                StatsReporter.INSTANCE.reportMorePanelClick(itemData.sTitle, isShowRedDot);
            });
            dealClick(itemData);

            // 直播模式
            if (TextUtils.equals(itemData.sExtUuid, ChannelInfoProperties.payLiveSettingExtid.get())) {
                StatsReporter.INSTANCE.reportPridaTorModelEntryClick();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify notify) {
        // Ignores notifications while the fragment is not added.
        if (!isAdded()) {
            return;
        }
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMoreClarityAction(BeautyEvent event) {
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String tips = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(tips, SnackBarType.TYPE_WARNING));
            return;
        }

        if (LeafTaskHelper.isOpenLeafTask()) {
            String text = String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), LeafTaskHelper.getLeafTagName());
            ToastHelper.getToastApi().setType(Toast.LENGTH_SHORT).showToast(text);
            return;
        }

        // The first-resolution flag is cleared only once; the marker and refresh happen only on
        // that first tap.
        if (SettingBoardPrefs.isFirstResolutionShown()) {
            SettingBoardPrefs.setFirstResolutionShown(false);
            updateViewPager();
            ArkUtils.send(new EmptyMarker());
        }

        // The clarity dialog opens after the board is hidden and only when a fragment manager is
        // available.
        hide();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        ClaritySettingFragment.getInstance(fragmentManager, mListener).show(fragmentManager);
        ReportUtils2.reportEventWithValue("Status/Live2/More/Quality", "点击/直播间/更多/开播画质入口");
    }

    /**
     * 直播中心，镜像数据汇报
     *
     * @param isOpen 开关状态，开: true, 关：false
     */
    private void reportMirror(boolean isOpen) {
        // Builds JSON with rotate H or V, the sequence number as gid, and action on or off; any
        // exception is only logged.
        try {
            JSONObject json = new JSONObject();
            boolean isLandscape = LiveConfigManager.getInstance().isLandscape();
            json.put("rotate", isLandscape ? "H" : "V");
            json.put("gid", LiveConfigManager.getInstance().getSeqNo());
            json.put("action", isOpen ? "on" : "off");
            ReportUtils2.reportEventWithFields("Usr/Click/Mirror/Live", "用户/点击/镜像开关/开播中", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        // mShown blocks a second show. With PK rank enabled, EmptyHolderW is sent instead of
        // showing the dialog, and tag is set.
        if (!isAdded() && !mShown) {
            mShown = true;
            if (RankRnConfig.pkRankEnabled.get()) {
                tag = TAG;
                ArkUtils.send(new EmptyHolderW());
            } else {
                super.show(fragmentManager, TAG);
            }
        }

        // Runs on every call once a dialog exists, including calls that the guard above skipped.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    // 循环切换直播模式
    public int getLiveMode() {

        // Each call advances the mode and returns it: a fresh fragment returns 2, then 4, then 99,
        // then -1. Any other value is returned unchanged.
        if (liveMode == -1) {
            liveMode = 2;
        } else if (liveMode == 2) {
            liveMode = 4;
        } else if (liveMode == 4) {
            liveMode = 99;
        } else if (liveMode == 99) {
            liveMode = -1;
        }

        return liveMode;
    }

    public boolean isCast() {
        // Returns false here, so every virtual-model guard in this class is checked.
        return false;
    }

    public void updateUnreadNumber() {
        IIm im = ServiceManager.getInstance().getService(IIm.class);
        if (im != null) {
            // The callback updates the badge and refreshes only when the message entry exists and
            // data is non-null; the code argument is not checked.
            im.getNewMsgItemCount(new IImModel.MsgCallBack<UnreadData>() {
                @Override
                public void callBack(int code, UnreadData data) {
                    if (mMsgComponentInfo != null && data != null) {
                        mMsgComponentInfo.mMsgNumber = data.getCount();
                        appendItemDatas();
                        updateViewPager();
                    }
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onMoreLiveSpecialEffectAction(MultiCamEvent event) {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        // Returns silently while a virtual model is live; otherwise opens the special-effect page
        // with the stored uuid.
        if (virtualService != null && virtualService.isVirtualModelLiving(true)) {
            return;
        }
        // Uses the activity's support fragment manager, not the one returned by
        // getSupportFragmentManager.
        TalnoToHelper.openTalnoTo(SettingBoardProperties.specialEffectsUuid.get(), getActivity().getSupportFragmentManager());
        hide();
        ReportUtils2.reportEventWithValue("usr/click/specialeffectslab", "用户/点击/特效实验室");
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify notify) {
        // Refreshes the unread badge after messages are marked read.
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMorePridaTorNoticeAction(TopicEvent event) {
        //开播提醒
        ReportUtils2.reportEventWithValue("Usr/Click/Livenotice/Live", "用户/点击/开播提醒弹窗/开播中");
        hide();
        // The new flag is cleared only once; only that first tap sends the marker and refreshes
        // the board.
        if (PridaTorConfig.isNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice)) {
            PridaTorConfig.setNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice, false);
            ArkUtils.send(new EmptyMarker());
            updateViewPager();
        }
    }
}
