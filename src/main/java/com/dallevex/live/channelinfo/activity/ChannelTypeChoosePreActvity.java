/*
 * Shows a category picker that a streamer passes through before going live. onCreate builds the
 * views, the table of preset slot styles and a two-column grid adapter, then asks the dynamic
 * config service for presenter config. The reply arrives as an event in onGetPresenterConfig,
 * which either goes live at once or requests the live game list. handleGameListResult holds the
 * result back until the loading animation has run for at least 500 ms. It then turns the games
 * that have a preset slot into styled grid items and adds a trailing "other" item. Choosing
 * "other" flips to a full category list, whose pick is written into that trailing item, and the go
 * button saves the chosen category before opening the live page.
 */
package com.dallevex.live.channelinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.HUYA.ZhuShouLiveingGameListReq;
import com.duowan.HUYA.ZhuShouLiveingGameListRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.ChannelTypeList;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.qrscan.api.IQRScanService;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.thirdpush.api.IThirdPushService;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.channelinfo.adapter.ChannelTypePreAdapter;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup;
import com.dallevex.live.dynamicconfig.api.IDynamicConfigService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.DensityUtil;

import channel.ChannelTypeHelper;
import channelinfo.config.ChannelInfoConfigHelper;
import app.channel2.ChannelItem;
import app.config6.AppConfig;
import app.recycler.GridSpacingDecoration;
import io.reactivex.android.schedulers.AndroidSchedulers;
import parse.NumberParser;
import com.duowan.live.common.AppUtils;
import configevent.GetConfigRequest;
import configevent.PresenterConfigEvent;
import app.report4.ReportUtils2;
import rxutil.EmptyObserver;
import live.share.ShareAppChecker;
import app.statistics.StatisticEvent;
import util.SafeArrays;
import util.SafeLists;
import util.SafeSets;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the go and skin buttons and as the grid adapter's selection
 * callback, so both routes end in setCurrentPosition or in goLive.
 */
public class ChannelTypeChoosePreActvity extends BaseFragmentActivity implements View.OnClickListener, ChannelTypePreAdapter.ITypeAction {

    private static final String TAG = "ChannelTypeChoosePreActvity";

    /**
     * The three direction values are stored on each slot by updateScreenTypes and
     * updateItemScreenType. setCurrentPosition compares them against the literals 0, 1 and 2, so
     * these constants must keep those values.
     */
    public static final int TYPE_DIRECTION_LAND = 0;

    public static final int TYPE_DIRECTION_PORTRAIT = 1;

    public static final int TYPE_DIRECTION_ALL = 2;

    /**
     * Minimum time in milliseconds that the loading animation stays up. For example, a reply 120
     * ms after fetchPresenterConfig started is applied after a further 380 ms.
     */
    private static final int LOADING_MIN_TIME = 500;

    /**
     * Item types stored on each slot; onTypeSelected uses them to tell a preset category from the
     * trailing "more categories" item.
     */
    private static final int ITEM_TYPE_CHANNEL = 0;

    private static final int ITEM_TYPE_CHANNEL_OTHER = 1;

    private CustomTitleBar mCustomTitleBar;

    private ChannelTypeList mChannelTypeList;

    /**
     * Placeholder category shown in the trailing item; applyChannelType puts it back whenever a
     * preset is chosen instead.
     */
    private ChannelType mOtherZhuShouGameNameInfo;

    /**
     * Maps a game id to its preset slot style. Whether an id is present decides whether a game
     * becomes a grid preset and whether applyChannelType selects a preset or rewrites the trailing
     * item.
     */
    private LongSparseArray<ChannelItem.ChannelSlot> mChannelTypeShow;

    /**
     * Game ids read from config that may stream in either orientation. It stays null when the
     * config string is empty, so readers check for null first.
     */
    private SparseBooleanArray mGameIds;

    /**
     * Backing list shared with the adapter. After buildChannelTypeList its last element is the
     * "other" item, and applyChannelType relies on that position.
     */
    private List<ChannelItem> mChannelTypePreInfos;

    private RecyclerView mRvChannleTypePre;

    private ChannelTypePreAdapter mPreAdapter;

    private ViewFlipper mVfMain;

    private TextView mTvChannelPreGo;

    /**
     * The item the go button will save. It stays null until something is selected, and while it is
     * null the go click does nothing.
     */
    private ChannelItem mCurrentChannelType;

    //其他分类的预览信息
    private ChannelItem.ChannelSlot mOtherPreSetting;

    /**
     * Time at which loading started, used by handleGameListResult to work out how much longer to
     * keep the animation.
     */
    private long mCurrentTimeMillis;

    private ImageView mIvHuyaLoading;

    private Group mGroup;

    private Group mGroupError;

    private AnimationDrawable mAnimLoading;

    private TextView mTvChannelPreCameraDesc;
    private TextView mTvSkin;

    /**
     * Index of the selected grid item, or -1 before any selection. It lets setCurrentPosition
     * clear the previous highlight.
     */
    private int mCurrentPosition = -1;

    /**
     * Makes sure only the first game list result, success or failure, is applied.
     */
    private boolean isFirstResult = true;

    /**
     * Receives picks from the full category list shown on the flipper's second page.
     */
    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {
        @Override
        public boolean onTypeSelected(ChannelType item) {
            L.info(TAG, "onClickItem");
            if (item == null) {
                return false;
            }
            // Categories that allow checking are applied directly. The others trigger an action
            // chosen by their action type, and the picker stays where it is.
            if (item.isAllowCheck()) {
                applyChannelType(item);
            } else {
                switch (item.getIActionType()) {
                    // Launches another app named by the call type. For the two known package
                    // names, an installed app opens a helper screen through the QR scan service
                    // and a missing one opens a web page instead.
                    case 3: {//启动应用
                        if (!TextUtils.isEmpty(item.getSCallType())) {
                            switch (item.getSCallType()) {
                                // The installed check here uses AppUtils, while the next case uses
                                // ShareAppChecker. The fallback page comes from the item's own
                                // action URL and name.
                                case "com.dallevex.keke": {
                                    Context context = ChannelTypeChoosePreActvity.this;
                                    if (AppUtils.isAppInstalled(context, item.getSCallType())) {
                                        IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
                                        if (qrScanService != null) {
                                            qrScanService.startMaiMaiHelper(ChannelTypeChoosePreActvity.this);
                                        }
                                    } else {
                                        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                        if (webViewService != null) {
                                            webViewService.openWebViewActivity(ChannelTypeChoosePreActvity.this, item.getSActionUrl(), item.getsChineseName());
                                        }
                                    }
                                    break;
                                }

                                case "com.yy.huyaassist4game": {
                                    if (ShareAppChecker.isAppInstalled(ChannelTypeChoosePreActvity.this, item.getSCallType())) {
                                        IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
                                        if (qrScanService != null) {
                                            qrScanService.startGameHelper(ChannelTypeChoosePreActvity.this);
                                        }
                                    } else {
                                        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                                        if (webViewService != null) {
                                            // The fallback page for this package is a fixed URL,
                                            // titled with a string resource rather than the item's
                                            // name.
                                            webViewService.openWebViewActivity(ChannelTypeChoosePreActvity.this, "https://hd.live.example/handLive/index.html", getResources().getString(R.string.hyzs_channelinfo_phone_game));
                                        }
                                    }
                                    break;

                                }
                                // Any other package is handed to the QR scan service together with
                                // the item's name, action URL and login flag.
                                default: {
                                    IQRScanService qrScanService = ServiceManager.getInstance().getService(IQRScanService.class);
                                    if (qrScanService != null) {
                                        qrScanService.startOtherApp(ChannelTypeChoosePreActvity.this, item.getSCallType(), item.getsChineseName(), item.getSActionUrl(), item.isLogin());
                                    }
                                    break;
                                }
                            }

                        }
                    }
                    break;
                    // Only call types starting with the vrlive scheme start VR streaming; any
                    // other call type is ignored.
                    case 2: {//VR
                        if (!TextUtils.isEmpty(item.getSCallType())) {
                            if (item.getSCallType().startsWith("vrlive://")) {
                                IThirdPushService thirdPushService = ServiceManager.getInstance().getService(IThirdPushService.class);
                                if (thirdPushService != null) {
                                    thirdPushService.vrLive(ChannelTypeChoosePreActvity.this);
                                }
                            }
                        }
                    }
                    break;

                    // Opens the item's action URL in a web view, passing the login flag along.
                    case 1: {//H5
                        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
                        if (webViewService != null) {
                            webViewService.openWebViewActivity(ChannelTypeChoosePreActvity.this, item.getSActionUrl(), item.getsChineseName(), item.isLogin());
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
            // Returns false on every path, whatever was done above.
            return false;
        }

        @Override
        public boolean shouldSkipType(ChannelType item) {
            L.info(TAG, "onFilterItem");
            // No category is filtered out of the full list.
            return false;
        }

        @Override
        public void onListLoaded(List<ChannelType> typeList) {
            L.info(TAG, "onGetChannelTypeList");
        }

        @Override
        public void onFinish() {
            L.info(TAG, "onFinish");
        }
    };


    /**
     * Asks for the games currently being streamed, using the logged-in user's id. The request runs
     * on the io scheduler, and its result is delivered on the main thread while the activity is
     * alive.
     */
    private void requestGameList() {
        ZhuShouLiveingGameListReq req = new ZhuShouLiveingGameListReq();
        req.tId = UserApi.getUserId();
        req.sMd5 = null;

        NS.get(IChannelInfoWup.class).getZhuShouLivingGameList(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<ZhuShouLiveingGameListRsp>() {
                    @Override
                    public void onNext(ZhuShouLiveingGameListRsp response) {
                        // A null response is only logged and is not passed on to
                        // handleGameListResult.
                        if (response == null) {
                            L.warn(TAG, "getZhuShouLiveingGameList response=null");
                            return;
                        }
                        handleGameListResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error(TAG, "getZhuShouLiveingGameList error %s", e.toString());
                        // Errors are routed to handleGameListResult with null so that the error
                        // view appears after the minimum loading time.
                        handleGameListResult(null);
                    }
                });
    }

    /**
     * Starts the animation and stamps the start time before the request, so the delay in
     * handleGameListResult is measured from here. The reply comes back as an event to
     * onGetPresenterConfig.
     */
    private void fetchPresenterConfig() {
        mAnimLoading.start();
        mCurrentTimeMillis = System.currentTimeMillis();
        IDynamicConfigService service = ServiceManager.getInstance().getService(IDynamicConfigService.class);
        if (service != null) {
            L.info(TAG, "fetchData->getPresenterConfig");
            service.getPresenterConfig(new GetConfigRequest());
        }
    }

    private void handleGameListResult(ZhuShouLiveingGameListRsp response) {
        // Once the flag is cleared, any later result, including an error after a success, is
        // ignored.
        if (!isFirstResult) {
            return;
        }
        isFirstResult = false;
        long subTimes = System.currentTimeMillis() - mCurrentTimeMillis;
        // The remaining wait is clamped at zero. For example, 700 ms elapsed gives a delay of 0,
        // and 200 ms elapsed gives a delay of 300.
        long delay = subTimes > LOADING_MIN_TIME ? 0L : LOADING_MIN_TIME - subTimes;
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both a failed request and a response with no game vector end on the error view.
                if (response == null || response.vGameInfo == null) {
                    showLoadError();
                    return;
                }
                // Caches the raw game list under the current uid before building the grid.
                ChannelInfoConfig.setGameListCache(LoginApi.getUid(), response.vGameInfo);
                L.info(TAG, "initList from getGameNameInfo:" + response.vGameInfo.toString());
                buildChannelTypeList(response.vGameInfo);
                // The animation is stopped and the content group shown only after the list is
                // built, so the grid never appears empty.
                mAnimLoading.stop();
                mIvHuyaLoading.setVisibility(View.GONE);
                mGroup.setVisibility(View.VISIBLE);

                ReportUtils2.reportEventWithValue("pageview/tagguide", "pv/\u54c1\u7c7b\u9009\u62e9\u9875");
            }
        }, delay);
    }

    private void bindListeners() {
        // Back in the title bar also returns the flipper to the preset page.
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                mVfMain.setDisplayedChild(0);
            }
        });
        mChannelTypeList.setListener(mChannelTypeListListener);
        mTvChannelPreGo.setOnClickListener(this);
        mTvSkin.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChannelTypeChoosePreActvity.class);
        context.startActivity(intent);
    }

    /**
     * The slot table and the orientation ids must exist before buildChannelTypeList runs, because
     * it reads both through updateScreenTypes.
     */
    private void initData() {
        initChannelTypeShow();
        loadGameIds();
        mChannelTypePreInfos = new ArrayList<>();

        mPreAdapter = new ChannelTypePreAdapter(this);
        mPreAdapter.setDatas(mChannelTypePreInfos);
        mPreAdapter.setTypeAction(this);

        // Two columns, with 12 dp spacing converted to pixels for this screen's density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRvChannleTypePre.setLayoutManager(gridLayoutManager);
        mRvChannleTypePre.addItemDecoration(new GridSpacingDecoration(2, DensityUtil.dip2px(this, 12.0f), false));
        mRvChannleTypePre.setAdapter(mPreAdapter);
    }

    private void initView() {
        mVfMain = findViewById(R.id.vf_channel_pre_main);
        mTvChannelPreGo = findViewById(R.id.tv_channel_pre_go);
        mRvChannleTypePre = findViewById(R.id.rv_channle_type_pre);
        mCustomTitleBar = findViewById(R.id.custom_title_bar);
        mChannelTypeList = findViewById(R.id.common_list_block);
        mTvChannelPreCameraDesc = findViewById(R.id.tv_channel_pre_camera_desc);

        mGroup = findViewById(R.id.group);
        // Grouping these views lets one visibility call hide the whole preset page until the game
        // list arrives.
        mGroup.setReferencedIds(new int[]{
                R.id.iv_huya_kid,
                R.id.tv_channel_pre_title,
                R.id.tv_channel_pre__desc,
                R.id.tv_channel_pre_go,
                R.id.tv_channel_pre_camera_desc,
                R.id.rv_channle_type_pre,
        });
        mGroup.setVisibility(View.INVISIBLE);

        mIvHuyaLoading = findViewById(R.id.channelinfo_iv_huya_loading);
        mGroupError = findViewById(R.id.group_error);
        mTvSkin = findViewById(R.id.channelinfo_tv_skin);
        // The skin button sits in the error group, so it only becomes visible when loading fails.
        mGroupError.setReferencedIds(new int[]{
                R.id.channelinfo_iv_huya_error,
                R.id.channelinfo_tv_huya_error,
                R.id.channelinfo_tv_skin,
        });
        mGroupError.setVisibility(View.INVISIBLE);

        // The cast requires this drawable resource to be an animation list, otherwise it throws a
        // ClassCastException.
        mAnimLoading = (AnimationDrawable) ArkValue.gContext.getResources().getDrawable(R.drawable.hyzs_channelinfo_animation_huya_loading);
        mIvHuyaLoading.setImageDrawable(mAnimLoading);

        // Go stays disabled until a category is selected, either from the grid or from the full
        // list.
        mTvChannelPreGo.setEnabled(false);
    }

    /**
     * 进入开播页并关闭当前页面
     */
    public final void goLive() {
        // The page is closed only when the live service is available; without it the user stays
        // here.
        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.goLive(this);
            finish();
        }
    }

    /**
     * Builds the style table used for preset games. Each slot carries its backgrounds, title and
     * description colors, item type, an initial unselected flag and a final integer that rises
     * from 1 to 7 across the presets.
     */
    public final void initChannelTypeShow() {
        mChannelTypeShow = new LongSparseArray<>();

        //游戏图标颜色
        ChannelItem.ChannelSlot huwaiChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_huwai,
                R.drawable.hyzs_channelinfo_bg_channel_pre_huwai,
                R.color.hyzs_channelinfo_huwai_color_title,
                R.color.hyzs_channelinfo_huwai_color_desc, ITEM_TYPE_CHANNEL, false, 1);

        ChannelItem.ChannelSlot faceSettingChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_face,
                R.drawable.hyzs_channelinfo_bg_channel_pre_face,
                R.color.hyzs_channelinfo_face_color_title,
                R.color.hyzs_channelinfo_face_color_desc, ITEM_TYPE_CHANNEL, false, 2);

        ChannelItem.ChannelSlot friendChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_friend,
                R.drawable.hyzs_channelinfo_bg_channel_pre_friend,
                R.color.hyzs_channelinfo_friend_color_title,
                R.color.hyzs_channelinfo_friend_color_desc, ITEM_TYPE_CHANNEL, false, 3);

        ChannelItem.ChannelSlot foodChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_food,
                R.drawable.hyzs_channelinfo_bg_channel_pre_food,
                R.color.hyzs_channelinfo_food_color_title,
                R.color.hyzs_channelinfo_food_color_desc, ITEM_TYPE_CHANNEL, false, 4);

        ChannelItem.ChannelSlot elementChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_element,
                R.drawable.hyzs_channelinfo_bg_channel_pre_element,
                R.color.hyzs_channelinfo_element_color_title,
                R.color.hyzs_channelinfo_element_color_desc, ITEM_TYPE_CHANNEL, false, 5);

        ChannelItem.ChannelSlot starshowChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_startshow,
                R.drawable.hyzs_channelinfo_bg_channel_pre_starshow,
                R.color.hyzs_channelinfo_starshow_color_title,
                R.color.hyzs_channelinfo_starshow_color_desc, ITEM_TYPE_CHANNEL, false, 6);

        ChannelItem.ChannelSlot studyChannel = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_study,
                R.drawable.hyzs_channelinfo_bg_channel_pre_study,
                R.color.hyzs_channelinfo_study_color_title,
                R.color.hyzs_channelinfo_study_color_desc, ITEM_TYPE_CHANNEL, false, 7);

        // The "other" slot uses the second item type and Integer.MAX_VALUE as its final argument.
        // It is not put into the table; buildChannelTypeList appends it separately.
        mOtherPreSetting = new ChannelItem.ChannelSlot(R.drawable.hyzs_bg_shape_channel_pre_other,
                R.drawable.hyzs_channelinfo_bg_channel_pre_other,
                R.color.hyzs_channelinfo_other_color_title,
                R.color.hyzs_channelinfo_other_color_desc, ITEM_TYPE_CHANNEL_OTHER, false, Integer.MAX_VALUE);

        // Game ids mapped to their slots; only games with these ids can appear as grid presets.
        mChannelTypeShow.put(2165L, huwaiChannel);
        mChannelTypeShow.put(2168L, faceSettingChannel);
        mChannelTypeShow.put(ChannelTypeConstant.FRIENDS, friendChannel);
        mChannelTypeShow.put(ChannelTypeConstant.FOOD, foodChannel);
        mChannelTypeShow.put(ChannelTypeConstant.ELEMENT, elementChannel);
        mChannelTypeShow.put(1663L, starshowChannel);
        mChannelTypeShow.put(ChannelTypeConstant.STUDY, studyChannel);
    }

    /**
     * Rebuilds the grid from a server game list. The list is converted to categories, filtered
     * down to games that have a preset slot, sorted, and then given the trailing "other" item.
     */
    public final void buildChannelTypeList(ArrayList<ZhuShouGameNameInfo> infoList) {
        SafeLists.clear(mChannelTypePreInfos);

        List<ChannelType> channelTypeList = new ArrayList<>();
        for (ZhuShouGameNameInfo info : infoList) {
            if (info == null) {
                L.warn(TAG, "get live game name resp info null");
                continue;
            }
            // Voice live and voice room games are forced to screen type 1, so they always get the
            // portrait direction.
            if (ChannelTypeHelper.isVoiceLiveType(info.iGameId)) {
                info.iScreenType = 1; // 强制设置这些为竖屏游戏
            }
            if (ChannelTypeHelper.isVoiceRoomType(info.iGameId)) {
                info.iScreenType = 1;
            }
            ChannelType channelType = ChannelType.channelTypeConvert(info);
            SafeLists.add(channelTypeList, channelType);
        }
        // Collecting into a set merges items that the ChannelItem type considers equal. Because a
        // set has no reliable order, the list is sorted after copying.
        Set<ChannelItem> cmpSet = new HashSet<>();
        for (ChannelType typeInfo : channelTypeList) {
            long gameId = typeInfo.getiGameId();
            if (mChannelTypePreInfos.size() >= 7) {
                break;
            }
            // A lookup in the table filters the list to preset games, and the same slot object is
            // then attached as the item's style.
            if (mChannelTypeShow.get(gameId) != null) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.setChannelType(typeInfo);
                channelItem.setInfo(mChannelTypeShow.get(gameId));
                SafeSets.add(cmpSet, channelItem);
            }
        }
        SafeLists.addAll(mChannelTypePreInfos, cmpSet, false);
        Collections.sort(mChannelTypePreInfos);

        // The trailing item always carries the placeholder name and description together with the
        // "other" slot. This keeps a way to open the full list even when no preset game was
        // returned.
        ChannelItem item = new ChannelItem();
        mOtherZhuShouGameNameInfo = new ChannelType();
        mOtherZhuShouGameNameInfo.setSGameDesc(getResources().getString(R.string.hyzs_channelinfo_pre_other_desc));
        mOtherZhuShouGameNameInfo.setsChineseName(getResources().getString(R.string.hyzs_channelinfo_pre_other));
        item.setChannelType(mOtherZhuShouGameNameInfo);
        item.setInfo(mOtherPreSetting);
        SafeLists.add(mChannelTypePreInfos, item);

        // Directions are computed only after the list is complete, so the trailing item gets one
        // as well.
        updateScreenTypes();
        mPreAdapter.notifyDataSetChanged();
    }

    /**
     * Reads a pipe-separated list of game ids. For example, "101|202" marks ids 101 and 202 as
     * allowed in either orientation.
     */
    public final void loadGameIds() {
        String gameIdsStr = AppConfig.enablePreScreenOrientation.get();
        if (!TextUtils.isEmpty(gameIdsStr)) {
            String[] gameIds = gameIdsStr.split("\\|");
            mGameIds = new SparseBooleanArray();
            for (int i = 0; i < gameIds.length; i++) {
                String gameId = SafeArrays.get(gameIds, i, "");
                mGameIds.put(NumberParser.parseInt(gameId, 0), true);
            }
        }
    }

    /**
     * Applies a pick from the full list. A game with a preset slot selects its grid item and
     * resets the trailing item to the placeholder. Any other game is written into the trailing
     * item, given a direction and selected there. Either way go is enabled and the preset page
     * shown.
     */
    public final void applyChannelType(ChannelType channelType) {
        if (channelType == null) {
            L.error(TAG, "channelType == null");
            return;
        }
        if (mChannelTypeShow.get(channelType.getiGameId()) != null) {
            for (int i = 0; i < mChannelTypePreInfos.size(); i++) {
                ChannelItem channelItem = SafeLists.get(mChannelTypePreInfos, i, null);
                // Compares against each grid item in order and stops at the first matching game
                // id.
                if (channelItem.getChannelType().getiGameId() == channelType.getiGameId()) {
                    mCurrentChannelType = channelItem;
                    setCurrentPosition(i);
                    SafeLists.get(mChannelTypePreInfos, mChannelTypePreInfos.size() - 1, null).setChannelType(mOtherZhuShouGameNameInfo);
                    break;
                }
            }
        } else {
            // The trailing item's slot is reused, so a later pick from the full list replaces the
            // earlier one in the same grid cell.
            SafeLists.get(mChannelTypePreInfos, mChannelTypePreInfos.size() - 1, null).setChannelType(channelType);
            mCurrentChannelType = SafeLists.get(mChannelTypePreInfos, mChannelTypePreInfos.size() - 1, null);
            updateItemScreenType(SafeLists.get(mChannelTypePreInfos, mChannelTypePreInfos.size() - 1, null));
            setCurrentPosition(mChannelTypePreInfos.size() - 1);
        }
        mTvChannelPreGo.setEnabled(true);
        mVfMain.setDisplayedChild(0);
    }

    /**
     * Sets each item's direction. A config override to TYPE_DIRECTION_ALL wins; otherwise screen
     * type 0 gives landscape and 1 gives portrait. Any other screen type leaves the slot's
     * direction as it was.
     */
    public final void updateScreenTypes() {
        for (ChannelItem cti : mChannelTypePreInfos) {
            int screenType = cti.getChannelType().getiScreenType();
            cti.getInfo().getItemType();
            int gameId = cti.getChannelType().getiGameId();
            if (mGameIds != null && mGameIds.get(gameId)) { // 特定游戏可横竖屏
                cti.getInfo().setDirection(TYPE_DIRECTION_ALL);
                continue;
            }

            if (screenType == 0) { // 横屏
                cti.getInfo().setDirection(TYPE_DIRECTION_LAND);
            } else if (screenType == 1) {
                cti.getInfo().setDirection(TYPE_DIRECTION_PORTRAIT);
            }
        }
    }

    /**
     * Same rules as updateScreenTypes, applied to one item; used when the trailing item receives a
     * new category.
     */
    public final void updateItemScreenType(ChannelItem cti) {
        int screenType = cti.getChannelType().getiScreenType();
        if (mGameIds != null && mGameIds.get(cti.getChannelType().getiGameId())) { // 特定游戏可横竖屏
            cti.getInfo().setDirection(TYPE_DIRECTION_ALL);
        } else if (screenType == 0) { // 横屏
            cti.getInfo().setDirection(TYPE_DIRECTION_LAND);
        } else if (screenType == 1) {
            cti.getInfo().setDirection(TYPE_DIRECTION_PORTRAIT);
        }
    }

    /**
     * 加载游戏失败
     */
    public final void showLoadError() {
        // Stops the loading animation and replaces it with the error group, which holds the skin
        // button.
        mGroupError.setVisibility(View.VISIBLE);
        mAnimLoading.stop();
        mIvHuyaLoading.setVisibility(View.GONE);
    }

    /**
     * 显示更多频道分类
     */
    public final void showMoreChannelTypes() {
        // Refreshes the full list before flipping to it; back handling flips to page 0 again.
        mChannelTypeList.refresh();
        mVfMain.setDisplayedChild(1);
    }

    //设置选中样式
    public final void setCurrentPosition(int position) {
        // Clears the previous highlight first, so at most one grid item is marked selected.
        if (mCurrentPosition != -1) {
            ChannelItem.ChannelSlot last = SafeLists.get(mChannelTypePreInfos, mCurrentPosition, null).getInfo();
            last.setSelected(false);
        }

        ChannelItem.ChannelSlot current = SafeLists.get(mChannelTypePreInfos, position, null).getInfo();
        int gameId = SafeLists.get(mChannelTypePreInfos, position, null).getChannelType().getiGameId();
        current.setSelected(true);
        mCurrentPosition = position;
        mPreAdapter.notifyDataSetChanged();

        // Voice games always get the voice description. Other games are described by direction;
        // for example, a direction of 2 shows the general camera text.
        if (ChannelTypeHelper.isVoiceLiveType(gameId) || ChannelTypeHelper.isVoiceRoomType(gameId)) {
            mTvChannelPreCameraDesc.setText(getString(R.string.hyzs_channelinfo_channel_type_pre_camera_voice));
        } else {
            if (current.getDirection() == 0) {
                mTvChannelPreCameraDesc.setText(getString(R.string.hyzs_channelinfo_channel_type_pre_camera_land));
            } else if (current.getDirection() == 1) {
                mTvChannelPreCameraDesc.setText(getString(R.string.hyzs_channelinfo_channel_type_pre_camera_portrait));
            } else if (current.getDirection() == 2) {
                mTvChannelPreCameraDesc.setText(getString(R.string.hyzs_channelinfo_channel_type_pre_camera));
            }
        }
    }

    @Override
    public void onTypeSelected(ChannelItem item, int position) {
        // A preset click selects that item and reports its name. A click on the "other" item opens
        // the full list instead, and it does not change the selection.
        if (item.getInfo().getItemType() == ITEM_TYPE_CHANNEL) {
            mTvChannelPreGo.setEnabled(true);
            mCurrentChannelType = SafeLists.get(mChannelTypePreInfos, position, null);
            setCurrentPosition(position);

            JSONObject data = new JSONObject();
            try {
                // The category's Chinese name is sent as the tag field of the click report.
                data.put("tag", mCurrentChannelType.getChannelType().getsChineseName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportUtils2.reportEventWithFieldsAndParams("click/tagguide/tag", "\u70b9\u51fb/\u54c1\u7c7b\u9009\u62e9\u9875/\u54c1\u7c7b", "", data.toString(), new StatisticEvent());
        } else if (item.getInfo().getItemType() == ITEM_TYPE_CHANNEL_OTHER) {   //更多频道分类
            showMoreChannelTypes();

            ReportUtils2.reportEventWithValue("click/tagguide/more", "\u70b9\u51fb/\u54c1\u7c7b\u9009\u62e9\u9875/\u66f4\u591a\u54c1\u7c7b");
        }
    }

    @Override
    public void onBackPressed() {
        // While the full list is showing, back returns to the preset page instead of leaving the
        // activity.
        if (mVfMain.getDisplayedChild() != 0) {
            mVfMain.setDisplayedChild(0);
        } else {
            super.onBackPressed();

        }

    }

    @Override
    public void onClick(View v) {

        // Saves the chosen category as the last label and clears the flag for showing channel info
        // for this uid before going live. Without a selection the click does nothing.
        if (v.getId() == R.id.tv_channel_pre_go) {  //保存标签,进入下一页
            if (mCurrentChannelType != null) {
                L.info(TAG, "mCurrentChannelType id:" + mCurrentChannelType.getChannelType().getiGameId());
                ChannelInfoConfig.saveLastChannelLabel(mCurrentChannelType.getChannelType());
                ChannelInfoConfigHelper.setShowChannelInfo(LoginApi.getUid(), false);

                goLive();

                JSONObject data = new JSONObject();
                try {
                    data.put("tag", mCurrentChannelType.getChannelType().getsChineseName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReportUtils2.reportEventWithFieldsAndParams("click/tagguide/save", "\u70b9\u51fb/\u54c1\u7c7b\u9009\u62e9\u9875/\u4fdd\u5b58/", "", data.toString(), new StatisticEvent());

            }

        } else if (v.getId() == R.id.channelinfo_tv_skin) {
            // The skin button goes live without saving any category.
            goLive();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be found before initData attaches the adapter, and before listeners are
        // bound. The config fetch comes last because it starts the loading animation created in
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyzs_channelinfo_activity_channel_type_choose_pre);
        initView();
        initData();
        bindListeners();
        fetchPresenterConfig();
    }

    /**
     * Slot for the presenter config event requested in fetchPresenterConfig. A null event or a
     * null response shows the error view. Otherwise the config flag chooses between loading the
     * game list and going live at once.
     */
    @IASlot(executorID = 1)
    public void onGetPresenterConfig(PresenterConfigEvent event) {
        if (event != null) {
            if (event.response != null) {
                L.info(TAG, "Properties.abtestLoginGuideChannel.get():" + AppConfig.abtestLoginGuideChannel.get());
                if (AppConfig.abtestLoginGuideChannel.get()) {
                    requestGameList();
                } else {
                    goLive();
                }
                return;
            }
        }
        showLoadError();
    }
}
