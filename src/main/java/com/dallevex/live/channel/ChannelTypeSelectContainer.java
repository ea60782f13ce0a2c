/*
 * Implements a channel-category picker panel on a FrameLayout, filled from per-user caches and a
 * presenter. The presenter fills the shared category lists, and they are grouped into history,
 * live and game tabs shown by allTypeView. Tapping a "more" item slides singleTypeView up over it,
 * and a circular reveal opens or closes the whole panel. responseCount tracks the load state, and
 * needRefreshView defers redraws while the panel animates or is not yet laid out. setupGroups runs
 * from the constructor, refreshData starts a load, and showLoadResult ends it. setRevealCenter
 * must be given nonzero values first, or animateReveal does nothing.
 */
package com.dallevex.live.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channel.adapter.ChannelTypeAdapter;
import com.dallevex.live.channel.presenter.IChannelTypeContract;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.liveconfig.api.LiveProperties;

import app.apm.report.LiveStatReporter;
import app.channel.ChannelTypeInfo;
import app.channel.SalaryDisplayConfig;
import app.channel.setting.ChannelInfoProperties;
import app.sticker7.InputMethodUtils;
import channel.ChannelTypeHelper;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

/**
 * Acts as the presenter's view. Both inner views report taps and searches back through
 * itemCallback, so selection, search and back handling all live here.
 */
public class ChannelTypeSelectContainer extends FrameLayout implements IChannelTypeContract.IView {
    public static final String TAG = ChannelTypeSelectContainer.class.getSimpleName();
    /**
     * Built on the first animatePanel(true) and then reused. Closing runs it backward with
     * reverse(), so one end listener serves both directions.
     */
    public ValueAnimator mCollapseAnimator;
    /**
     * The reveal center and radius stay 0 until setRevealCenter runs. animateReveal needs all
     * three to be nonzero.
     */
    public int maxRadius;
    public int centerX;
    public int centerY;

    /**
     * A new set is built for every reveal. isAnimating checks it together with mCollapseAnimator.
     */
    public AnimatorSet mAnimatorSet;


    public View maskView;
    public View bgView;

    public ChannelTypeSelectView allTypeView;
    public ChannelTypeSelectView singleTypeView;

    /**
     * liveTypes and gameTypes are filled by loadGameTypes, by the presenter or by the timeout
     * fallback. channelTypes is searched for history queries and matched against the last label in
     * refreshHistory.
     */
    public ArrayList<ChannelType> liveTypes = new ArrayList<>();//代表直播分区
    public ArrayList<ChannelType> gameTypes = new ArrayList<>();//代表游戏分区
    public ArrayList<ChannelType> entTypes = new ArrayList<>();
    public ArrayList<ChannelType> channelTypes = new ArrayList<>();

    /**
     * Holds the search results. onSearchText clears it and rebuilds it on every query.
     */
    public ArrayList<ChannelType> selectedTypes = new ArrayList<>();
    /**
     * Built in a fixed order: history at index 0, live at 1, game at 2. refreshData and
     * addMoreItems read these entries by position.
     */
    public ArrayList<ChannelTypeInfo> groups = new ArrayList<>();
    /**
     * Shown in singleTypeView when the game "more" item is tapped.
     */
    public ArrayList<ChannelTypeInfo> extraGroups = new ArrayList<>();
    /**
     * Kept most-recent-first. saveHistory trims it to 5 entries.
     */
    public ArrayList<ChannelType> historyTypes = new ArrayList<>();

    /**
     * Set when the data changed but allTypeView was not redrawn. showAllGroups clears it, and the
     * timeout, refreshDataFinish and the end of the open reveal consume it.
     */
    public boolean needRefreshView = false;
    public boolean enableGameType;//是否启用游戏分区
    public ChannelType currentType;
    public Listener listener;
    public IChannelTypeContract.ChannelTypePresenter presenter;
    /**
     * Starts at -1 so the first refreshData starts a presenter load. The timeout runnable and a
     * failed load put it back to -1.
     */
    public int responseCount = -1;
    /**
     * True while singleTypeView is collapsed. animatePanel uses it to ignore an open when already
     * open and a close when already closed.
     */
    public boolean isClosed = true;
    /**
     * Picks which view shows search results. It is true only while singleTypeView is expanded.
     */
    public boolean isExpanded = false;
    public boolean newChoose = false;
    /**
     * Makes setViewTop apply its offset once only.
     */
    public boolean topOffsetPending = true;

    public ChannelTypeSelectView.OnCallback itemCallback = new ChannelTypeSelectView.OnCallback() {

        @Override
        public void onChannelTypeSelected(ChannelType type, int vo) {
            isExpanded = false;
            InputMethodUtils.hideKeyboard(getContext(), singleTypeView.searchEdit);

            // A "more" placeholder was tapped. addMoreItems gives the game one an action type of
            // -2 and the live one 0, so -2 opens the game groups and anything else opens the live
            // list.
            if (vo == ChannelTypeAdapter.clickTypeMore) {
                singleTypeView.setVisibility(VISIBLE);
                if (type.getIActionType() == -2) {
                    singleTypeView.setTypeMode("game");
                    singleTypeView.showGroupTypes(extraGroups);
                    singleTypeView.titleView.setText(R.string.hyzs_channel_type_game);
                    LiveStatReporter.reportChooseGidShow("game", newChoose);
                } else {
                    singleTypeView.setTypeMode("ent");
                    LiveStatReporter.reportChooseGidShow("ent", newChoose);
                    singleTypeView.showChannelTypes(liveTypes);
                    singleTypeView.titleView.setText(R.string.hyzs_channel_type_live);
                }
                animatePanel(true);
            } else {
                // A checkable type is stored and the panel closes with a reveal, which reports the
                // type at its end. A non-checkable type is passed to the listener at once, and
                // currentType is left unchanged.
                if (type.isAllowCheck()) {
                    onTypeSelected(type, vo);
                } else {
                    if (listener != null) {
                        listener.onChannelTypeChosen(type);
                    }
                }
            }
        }

        @Override
        public ArrayList<ChannelType> getChannelTypes() {
            return liveTypes;
        }

        @Override
        public void onBackPressed() {
            handleBack();
        }

        @Override
        public void onSearchText(String text, boolean isFromHistory) {
            SafeLists.clear(selectedTypes);
            ChannelType defaultType = null;
            if (!TextUtils.isEmpty(text)) {
                ArrayList<ChannelType> list;
                // History queries search all channel types. Other queries search the list that
                // singleTypeView is showing. When game types are disabled, the check below
                // overrides both cases with liveTypes.
                if (isFromHistory) {
                    list = channelTypes;
                } else {
                    if (singleTypeView.showingTypes) {
                        list = liveTypes;
                    } else {
                        list = entTypes;
                    }
                }
                if(!enableGameType){
                    list = liveTypes;
                }
                for (int i = 0; i < list.size(); i++) {
                    final ChannelType channelType = SafeLists.get(list, i, null);
                    String str = text;
                    String lowerCase = str.toLowerCase();
                    String name = channelType.getsChineseName().toLowerCase();
                    String shortName = channelType.getShortName().toLowerCase();
                    // Records the entry with the default game id, the last one found if there are
                    // several. It becomes the only result when nothing matches. For example, "zzz"
                    // matching nothing still shows the default type if the list holds it.
                    if (channelType.getiGameId() == ChannelTypeConstant.DEFAULT_GAME_ID) {
                        defaultType = channelType;
                    }
                    // Matching is a case-insensitive substring test on either name. For example,
                    // "lo" matches a short name "LOL". An empty query skips the loop, so
                    // defaultType stays null and the results are empty.
                    if ((!TextUtils.isEmpty(name) && name.contains(lowerCase)
                            || (!TextUtils.isEmpty(shortName) && shortName.contains(lowerCase)))) {
                        // The presenter checks for duplicates. Without a presenter, every match is
                        // added.
                        if (presenter == null || !presenter.containsType(selectedTypes, channelType)) {
                            SafeLists.add(selectedTypes, channelType);
                        }
                    }
                }
            }
            if (selectedTypes.isEmpty() && defaultType != null) {
                SafeLists.add(selectedTypes, defaultType);
            }
            // Results go to whichever view is in front: singleTypeView when expanded, otherwise
            // allTypeView.
            if (isExpanded) {
                singleTypeView.showSearchResults(selectedTypes);
            } else {
                allTypeView.showSearchResults(selectedTypes);
            }
        }

        @Override
        public void onFinishClick() {
            animatePanel(false);
            isClosed = true;
        }
    };

    /**
     * Fallback when no category data has arrived. It fills the lists from ChannelTypeHelper only
     * if both are still empty. It redraws now if the panel is visible and idle, and otherwise
     * defers the redraw. Resetting responseCount lets the next refreshData try the presenter
     * again.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (gameTypes.isEmpty() && liveTypes.isEmpty()) {
                ChannelTypeHelper.addChannelTypes(liveTypes, gameTypes);
                if (getVisibility() == VISIBLE && !isAnimating()) {
                    showAllGroups();
                } else {
                    needRefreshView = true;
                }
            }
            responseCount = -1;
        }
    };

    public ChannelTypeSelectContainer(Context context) {
        this(context, null);
    }

    public ChannelTypeSelectContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so every constructor runs initViews exactly
        // once.
        initViews();
    }

    public ChannelTypeSelectContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /** <p>++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ 成员方法： +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    /**
     * 初始化布局
     */
    public final void initViews() {
        // ①加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_container_channel_type_select, this, true);
        // ②绑定布局
        maskView = findViewById(R.id.view_mask);
        bgView = findViewById(R.id.view_bg);
        // ③全部分区类型选择界面
        allTypeView = findViewById(R.id.all_type);
        allTypeView.titleLayout.setVisibility(View.GONE);   // 隐藏顶部标题栏
        ((LinearLayout.LayoutParams) allTypeView.searchLayout.getLayoutParams()).topMargin = 0; // 设置搜索框距顶部的距离

        allTypeView.biasFactor = 0.1f;
        allTypeView.widthShrink = DensityUtil.dip2px(getContext(), 32);
        allTypeView.translationOffset = DensityUtil.dip2px(getContext(), 27);
        // allTypeView always works in "index" mode. singleTypeView switches between "game" and
        // "ent" each time a "more" item opens it.
        allTypeView.setTypeMode("index");
        // ④单一分区类型选择界面
        singleTypeView = findViewById(R.id.single_type);
        singleTypeView.biasFactor = 0.4f;
        singleTypeView.widthShrink = DensityUtil.dip2px(getContext(), 0);
        singleTypeView.translationOffset = DensityUtil.dip2px(getContext(), 11);

        // Both views share one callback, so a result from either view updates the same container
        // state.
        allTypeView.setOnCallback(itemCallback);
        singleTypeView.setOnCallback(itemCallback);

        singleTypeView.groupMode = true;
        singleTypeView.finishView.setVisibility(VISIBLE);
        setupGroups();
    }

    /**
     * 加载分区数据
     */
    public final void setupGroups() {
        // ①创建presenter
        presenter = new IChannelTypeContract.ChannelTypePresenter(this);
        // The presenter must exist before refreshData runs, because that is the only place a
        // category load is started.
        presenter.onCreate();
        // ②配置tab分区
        ChannelTypeInfo historyInfo = new ChannelTypeInfo();
        historyInfo.setChannelName(getResources().getString(R.string.hyzs_channel_type_history));
        historyInfo.setChannelTypes(historyTypes);
        SafeLists.add(groups, historyInfo);

        ChannelTypeInfo liveInfo = new ChannelTypeInfo();
        liveInfo.setChannelName(getResources().getString(R.string.hyzs_channel_type_live));
        liveInfo.setChannelId(10);
        liveInfo.setChannelTypes(liveTypes);
        SafeLists.add(groups, liveInfo);

        ChannelTypeInfo gameInfo = new ChannelTypeInfo();
        gameInfo.setChannelName(getResources().getString(R.string.hyzs_channel_type_game));
        gameInfo.setChannelId(15);
        // The game tab gets no type list here. refreshData attaches gameTypes only when game
        // categories are enabled.
        SafeLists.add(groups, gameInfo);

        loadHistory();
        loadGameTypes();
    }

    /**
     * 加载游戏类型
     */
    public final void loadGameTypes() {
        // ①加载游戏数据类型
        ArrayList<ZhuShouGameNameInfo> gameTypes = ChannelInfoConfig.getGameListCache(LoginApi.getUid());
        if (gameTypes != null && gameTypes.size() > 0) {
            needRefreshView = true;
            for (int i = 0; i < gameTypes.size(); i++) {
                ChannelType type = ChannelType.channelTypeConvert(SafeLists.get(gameTypes, i, null));
                // Converted entries with a game action type go to the game list. All others go to
                // the live list, unless the only-game switch is on, in which case they are
                // dropped.
                if (ChannelTypeHelper.isGameId(type.getIActionType())) {
                    SafeLists.add(this.gameTypes, type);
                } else {
                    if (!LiveProperties.onlyGame.get()) {
                        SafeLists.add(this.liveTypes, type);
                    }
                }
            }
        } else {
            // ②无缓存时，5秒后执行超时处理
            postDelayed(timeoutRunnable, 5 * 1000L);
        }
    }

    /**
     * 加载历史数据类型
     */
    public final void loadHistory() {
        // In a layout-editor preview no user cache is read.
        if (isInEditMode()) {
            return;
        }
        ArrayList<ChannelType> history;
        history = ChannelInfoConfig.getHistoryLiveCache(LoginApi.getUid());
        if (history != null && history.size() > 0) {
            needRefreshView = true;
            // A non-empty cache replaces the whole history. An empty or missing cache leaves it as
            // it is.
            SafeLists.clear(this.historyTypes);
            SafeLists.addAll(this.historyTypes, history, false);
        }
    }

    public boolean isAnimating(){
        // True while either the panel slide or the reveal is running. New animations, the deferred
        // redraw in the timeout and child touch events all wait on it.
        return (mCollapseAnimator != null && mCollapseAnimator.isStarted()) || (mAnimatorSet != null && mAnimatorSet.isStarted());
    }

    public void showAllGroups() {
        needRefreshView = false;
        this.allTypeView.setAllGroupData(groups);
    }

    public void handleBack() {
        // When either switch is on, back hands control to the listener via onGoLive instead of
        // closing the panel.
        if (!LiveProperties.outGoToLive.get()&& !FeatureSwitch.isAudienceSdkEnabled()) {
            isExpanded = false;
            InputMethodUtils.hideKeyboard(getContext(), singleTypeView.searchEdit);
            // With nothing chosen, this tries to restore the last used label from the loaded types
            // before closing.
            if (currentType == null) {
                refreshHistory();
            }
            if (listener != null) {
                listener.onPanelStateChanged(false, true, false);
            }
            if (currentType != null) {
                // The close reveal reports the type only if it is checkable. Otherwise the panel
                // is just hidden at the end.
                animateReveal(false, currentType.isAllowCheck());
            } else {
                animateReveal(false, false);
            }
        } else {
            if (listener != null) {
                listener.onGoLive();
            }
        }
    }

    /**
     * Both views get the new type so their highlights agree. The close reveal then calls
     * onChannelTypeChosen when it ends.
     */
    public final void onTypeSelected(ChannelType channelType, int action) {
        currentType = channelType;
        allTypeView.setCurrentType(channelType);
        singleTypeView.setCurrentType(channelType);
        if (listener != null) {
            listener.onPanelStateChanged(false, true, false);
        }
        animateReveal(false, true);
    }

    public void refreshData() {
        L.info(TAG, "refreshData mResponseCount " + responseCount + " mChannelGameTypes " + gameTypes.size());
        // The search box is cleared each time so the panel reopens on the full group list.
        allTypeView.applyPendingResult();
        allTypeView.searchEdit.setText("");

        enableGameType = LiveProperties.enableChannelGameType.get();
        L.info(TAG, "mEnableChannelGameType " + enableGameType);

        // Index 2 is the game tab. Turning the switch on attaches gameTypes and defers the redraw.
        // Turning it off detaches the list and redraws at once.
        if (enableGameType && !SafeLists.get(groups, 2, null).hasChannelTypes()) {
            SafeLists.get(groups, 2, null).setChannelTypes(gameTypes);
            this.needRefreshView = true;
        } else if (!this.enableGameType && SafeLists.get(groups, 2, null).hasChannelTypes()) {
            SafeLists.get(groups, 2, null).setChannelTypes(null);
            showAllGroups();
        }

        // A load starts only from -1. While one runs (0) or after success (1), further calls do
        // not reload until the timeout or a failure resets the state.
        if (responseCount == -1) {
            responseCount = 0;
            if (presenter != null) {
                presenter.getChannelTypeList(liveTypes, gameTypes, entTypes, channelTypes, groups, extraGroups);
            }
        }
    }

    public final void refreshDataFinish() {
        // responseCount is -1 when no load is pending, 0 while the presenter load runs, and 1
        // after showLoadResult(true). Any other value here means the load failed, so the state
        // goes back to -1 and the timeout fallback runs at once instead of waiting for its delay.
        if (responseCount == 1) {
            L.info(TAG, "refreshDataFinish mChannelGameTypes=" + gameTypes.size() + ",mNeedRefreshView=" + this.needRefreshView);
            // The order here matters. The selection is restored, history is cached and rebuilt
            // from the current objects, and up to 25 types are saved. Only then are "more"
            // placeholders inserted, so they never reach the saved cache.
            refreshHistory();
            ChannelInfoConfig.setHistoryLiveCache(LoginApi.getUid(), historyTypes);
            syncHistoryTypes();
            saveChannelTypes();
            addMoreItems();
            // A height of 0 means allTypeView has not been measured yet, so the redraw waits until
            // the panel opens.
            if ((allTypeView.getHeight() != 0) && !allTypeView.isInLayout()) {
                L.info(TAG, "refreshDataFinish loadAllGroupData");
                showAllGroups();
            } else {
                L.info(TAG, "refreshDataFinish mAllTypeView isInLayout");
                needRefreshView = true;
            }
            if (listener != null) {
                listener.onGroupsUpdated(channelTypes);
                // Passes true when no type is selected.
                listener.onSelectionStateChanged(currentType == null);
            }
        } else {
            L.error(TAG, "getDataError， size = " + channelTypes.size());
            responseCount = -1;
            removeCallbacks(timeoutRunnable);
            // The pending timeout is removed first so the fallback runs once now, not again after
            // its delay.
            timeoutRunnable.run();
        }
    }

    public final void addMoreItems() {
        // Reads the live list from the live group at index 1, and this local name hides the field.
        // If that group has no list, the placeholder goes into a throwaway list.
        List<ChannelType> liveTypes = SafeLists.get(groups, 1, null).getChannelTypes();
        if (liveTypes == null) liveTypes = new ArrayList<>();
        int count = liveTypes.size();

        // 直播分区添加 "更多"
        ChannelType moreType = new ChannelType();
        moreType.setMoreItem(true);
        moreType.setIActionType(0);
        moreType.setShortName(getResources().getString(R.string.hyzs_channel_type_more));

        // The live "more" item appears only when there are more than 10 types. It is inserted at
        // index 9 so it is the 10th item. For example, with 12 types, items 10 to 12 shift to 11
        // to 13.
        if (count > 10) {
            SafeLists.addAt(liveTypes, 9, moreType);   // 设置 "更多" 的位置在第10个位置
        }

        // 游戏分区添加 "更多"
        ChannelType moreType_Game = new ChannelType();
        moreType_Game.setMoreItem(true);
        moreType_Game.setIActionType(-2);
        moreType_Game.setShortName(getResources().getString(R.string.hyzs_channel_type_more));

        // The game list always gets a "more" item. With more than 15 types it becomes the 15th
        // item. Otherwise it goes at the end, so 8 types make it the 9th.
        if (gameTypes.size() > 15) {
            SafeLists.addAt(gameTypes, 14, moreType_Game);//设置 "更多" 的位置在第15个位置
        } else {
            SafeLists.add(gameTypes, moreType_Game);
        }
    }

    public void animateReveal(final boolean open, final boolean allowCheck) {
        // Without a reveal center and radius, the call does nothing. No animation runs, the panel
        // is not hidden and no end callbacks fire.
        if (this.centerX != 0 && this.centerY != 0 && this.maxRadius != 0) {
            // A request that arrives mid-animation is dropped, not queued.
            if(isAnimating()){
                return;
            }
            // A hardware layer is used only during the animation. Both end listeners set it back
            // to none.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            float defaultRadius = DensityUtil.dip2px(getContext(), 2);
            // 展开
            if (open) {
                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setInterpolator(new LinearInterpolator());
                mAnimatorSet.setDuration(300);

                // Opening grows a circle from 2 dp to maxRadius around the center while alpha goes
                // from 0.6 to 1, over 300 ms.
                Animator anim = ViewAnimationUtils.createCircularReveal(this, this.centerX, this.centerY, defaultRadius, this.maxRadius);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 0.6f, 1f);
                mAnimatorSet.playTogether(anim, alphaAnim);
                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        L.info(TAG, "onAnimationEnd openTypeSelectView:" + open);
                        if (needRefreshView) {
                            showAllGroups();
                        }
                        setLayerType(View.LAYER_TYPE_NONE, null);
                        if (listener != null) {
                            listener.onPanelStateChanged(true, false, true);
                        }
                        // newChoose lasts until the first full open, then is cleared in this
                        // container and both views.
                        if (newChoose) {
                            setNewChoose(false);
                        }
                    }
                });
                mAnimatorSet.start();
            } else {
                // 关闭
                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setInterpolator(new LinearInterpolator());
                mAnimatorSet.setDuration(300);

                // Closing shrinks the circle back to 2 dp while alpha drops from 1 to 0.8.
                Animator anim = ViewAnimationUtils.createCircularReveal(this, this.centerX, this.centerY, this.maxRadius, defaultRadius);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.8f);
                mAnimatorSet.playTogether(anim, alphaAnim);
                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        L.info(TAG, "onAnimationEnd openTypeSelectView:" + open);
                        setLayerType(View.LAYER_TYPE_NONE, null);
                        // A checkable close with a stored type reports it. A non-checkable close
                        // hides the panel, which also resets it through setVisibility. A checkable
                        // close with no type does neither.
                        if (allowCheck && listener != null && currentType != null) {
                            listener.onChannelTypeChosen(currentType);
                        } else if (!allowCheck) {
                            setVisibility(GONE);
                        }
                        // If the choice is missing or not checkable, the last used label is
                        // matched again so the highlight reflects the saved choice.
                        if (currentType == null || !currentType.isAllowCheck()) {
                            refreshHistory();
                        }
                    }
                });
                mAnimatorSet.start();
            }
        }
    }

    public final void animatePanel(boolean open) {
        // Ignored while any animation runs, so a quick double tap cannot start a second slide.
        if(isAnimating()){
            return;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (open) {
            // Opening an already open panel undoes the layer change and returns.
            if (!isClosed) {
                setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            }
            isClosed = false;
            maskView.setVisibility(View.VISIBLE);
            bgView.setBackgroundResource(R.drawable.hyzs_bg_shape_channel_type);
            isExpanded = true;
            // Distance from singleTypeView's top to the container's bottom, used as its starting
            // offset. For example, height 1000 and top 200 slide it from 800 px down up to 0. This
            // value is fixed when the animator is first built, because the animator is reused.
            final float finalY = getHeight() - singleTypeView.getTop();
            if (mCollapseAnimator == null) {
                mCollapseAnimator = new ValueAnimator();
                mCollapseAnimator = ValueAnimator.ofFloat(1f, 0f);
                mCollapseAnimator.setInterpolator(new LinearInterpolator());
                mCollapseAnimator.setDuration(300);
                mCollapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Maps the animated value 1..0 to a scale of 1.0..0.92. At 0.5 it gives
                        // 0.96, applied to allTypeView and to bgView's scale and alpha.
                        float value = 0.92f + 0.08f * (float) animation.getAnimatedValue();
                        allTypeView.setScaleX(value);
                        allTypeView.setScaleY(value);
                        bgView.setScaleX(value);
                        bgView.setScaleY(value);
                        bgView.setAlpha(value);
                        float offset = finalY * (float) animation.getAnimatedValue();
                        singleTypeView.setTranslationY(offset);
                    }
                });
                mCollapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        setLayerType(View.LAYER_TYPE_NONE, null);
                        // isClosed tells the direction. After reverse() singleTypeView is hidden
                        // again, and after a forward run allTypeView is hidden behind it.
                        if (isClosed) {
                            maskView.setVisibility(View.GONE);
                            bgView.setBackgroundResource(R.color.hyzs_white);
                            singleTypeView.setVisibility(View.GONE);
                        } else {
                            allTypeView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            mCollapseAnimator.start();
        } else {
            if (isClosed) {
                setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            }
            isClosed = true;
            isExpanded = false;
            // allTypeView is shown before reversing so it is visible while it scales back up.
            allTypeView.setVisibility(View.VISIBLE);
            LiveStatReporter.reportChooseGidShow("index", newChoose);
            if (mCollapseAnimator != null) {
                mCollapseAnimator.reverse();
            }
        }
    }

    /**
     * Puts every view back to the closed, unscaled state without animating. setVisibility(GONE)
     * calls it.
     */
    public final void resetViews() {
        isClosed = true;
        allTypeView.setVisibility(View.VISIBLE);
        singleTypeView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        bgView.setBackgroundResource(R.color.hyzs_white);
        bgView.setScaleX(1f);
        bgView.setScaleY(1f);
        bgView.setAlpha(1f);

        allTypeView.setScaleX(1f);
        allTypeView.setScaleY(1f);
        singleTypeView.setTranslationY(0f);
    }

    /**
     * Must be called with nonzero values before animateReveal can run.
     */
    public void setRevealCenter(int x, int y, int maxRadius) {
        centerX = x;
        centerY = y;
        this.maxRadius = maxRadius;
    }

    // 用最新的分区对象替换历史记录，并去掉已不存在的分区
    public final void syncHistoryTypes() {
        ArrayList<ChannelType> types;
        // The current objects come from all channel types when game categories are enabled, and
        // from live types otherwise.
        if (enableGameType) {
            types = channelTypes;
        } else {
            types = liveTypes;
        }
        // Works on a copy because historyTypes is cleared and refilled. Entries not found in the
        // current list are dropped, found ones take the current list's instance, and history order
        // is kept.
        ArrayList<ChannelType> history = new ArrayList<>(historyTypes);
        SafeLists.clear(historyTypes);
        for (int i = 0; i < history.size(); i++) {
            int index = SafeLists.indexOf(types, SafeLists.get(history, i, null));
            if (index != -1) {
                SafeLists.add(this.historyTypes, SafeLists.get(types, index, null));
            }
        }
    }

    /**
     * Caches at most the first 10 live and the first 15 game types. For example, 12 live and 20
     * game types save 25 entries.
     */
    public final void saveChannelTypes() {
        ArrayList<ChannelType> allTypes = new ArrayList<>();
        int liveCount = liveTypes.size();
        if (liveCount > 0) {
            if (liveCount > 10) {
                liveCount = 10;
            }
            SafeLists.addAll(allTypes, SafeLists.subList(liveTypes, 0, liveCount, new ArrayList<>()), false);
        }

        int gameCount = gameTypes.size();
        if (gameCount > 0) {
            if (gameCount > 15) {
                gameCount = 15;
            }
            SafeLists.addAll(allTypes, SafeLists.subList(gameTypes, 0, gameCount, new ArrayList<>()), false);
        }

        ChannelInfoConfig.setChannelTypeListCache(LoginApi.getUid(), allTypes);
    }

    public void saveHistory() {
        // Does nothing when there is no type or it is already first. A type not in the history
        // gets index -1, so it is added at the front.
        if (currentType != null && SafeLists.indexOf(historyTypes, currentType) != 0) {
            needRefreshView = true;
            SafeLists.remove(historyTypes, currentType);
            // Moves the type to the front, then trims to 5. For example, [A,B,C,D,E] with D gives
            // [D,A,B,C,E], and with a new F gives [F,A,B,C,D].
            SafeLists.addAt(historyTypes, 0, currentType);
            if (historyTypes.size() > 5) {
                historyTypes.subList(5, historyTypes.size()).clear();
            }
            ChannelInfoConfig.setHistoryLiveCache(LoginApi.getUid(), historyTypes);
        }
    }

    public void refreshHistory() {
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();

        // Runs only after a successful load, since channelTypes is incomplete before then.
        if (responseCount == 1) {
            for (int i = 0; i < channelTypes.size(); i++) {
                ChannelType type = SafeLists.get(channelTypes, i, null);
                // When channel switching is on and only-game is off, a game id match is enough.
                // The type then takes the label's action type and the scan stops. Otherwise the
                // type and id must both match, and the scan continues, so the last match wins.
                if (ChannelInfoProperties.enableChannelSwitch.get() && data.getLabelId() == type.getiGameId() && !LiveProperties.onlyGame.get()) {
                    currentType = type;
                    allTypeView.setCurrentType(currentType);
                    singleTypeView.setCurrentType(currentType);
                    type.setIActionType(data.getLabelType());
                    break;
                } else if (data.getLabelType() == type.getIActionType() && data.getLabelId() == type.getiGameId()) {
                    currentType = type;
                    allTypeView.setCurrentType(currentType);
                    singleTypeView.setCurrentType(currentType);
                }
            }
        }
    }

    public void showBackIcon(int show) {
        L.info(TAG, "showBackIcon " + show);
        // Only changes the back button while it is not visible. Once shown, these calls cannot
        // hide it again.
        if(allTypeView.backButton.getVisibility() != View.VISIBLE){
            allTypeView.backButton.setVisibility(show);
        }
    }

    public void setCurrentType(ChannelType type) {
        currentType = type;
    }

    /** <p>++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ 覆写方法： +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels both animations, ends the presenter and removes the pending timeout so nothing
        // touches the detached views afterwards.
        if (mCollapseAnimator != null) mCollapseAnimator.cancel();
        if (mAnimatorSet != null) mAnimatorSet.cancel();
        if (presenter != null) presenter.onDestroy();
        removeCallbacks(timeoutRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes all touches during an animation so children cannot be tapped mid-transition.
        return isAnimating() || super.onInterceptTouchEvent(ev);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setNewChoose(boolean isNew) {
        // Copied into both views so their reports use the same flag.
        this.newChoose = isNew;
        if (allTypeView != null) {
            this.allTypeView.setNewChoose(isNew);
        }
        if (singleTypeView != null) {
            this.singleTypeView.setNewChoose(isNew);
        }
    }

    public void setViewTop(int height) {
        if (!topOffsetPending) {
            return;
        }

        if (allTypeView != null) {
            int paddingTop = allTypeView.getPaddingTop();
            // Adds the offset to the existing top padding. The other three paddings are set to 0.
            allTypeView.setPadding(0, paddingTop + height, 0, 0);
        }

        if (singleTypeView != null) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) singleTypeView.getLayoutParams();
            // singleTypeView is shifted by its top margin instead of padding. Both shifts happen
            // once, because of topOffsetPending.
            layoutParams.topMargin += height;
            singleTypeView.setLayoutParams(layoutParams);
        }

        topOffsetPending = false;
    }

    @Override
    public void setVisibility(int visibility) {
        L.info(TAG, "setVisibility show:" + (visibility == View.VISIBLE));
        // Hiding resets the panel so it reopens in its closed, unscaled state. The flag below
        // mirrors whether the panel is visible.
        if (visibility == GONE) {
            resetViews();
        }
        SalaryDisplayConfig.showDaySalary.set(visibility == View.VISIBLE);
        super.setVisibility(visibility);
    }

    /** <p>++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ getter/setter： +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    @Override
    public void showLoadResult(boolean success) {
        // A failed result leaves responseCount at 0, which sends refreshDataFinish down its
        // failure path.
        if (success) {
            responseCount = 1;
        }
        refreshDataFinish();
    }

    public List<ChannelType> getChannelTypes() {
        return channelTypes;
    }

    public ChannelType getCurrentType() {
        return currentType;
    }

    /** <p>++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ 接口定义： +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    public interface Listener {
        void onGoLive();

        void onPanelStateChanged(boolean hidden, boolean show, boolean changeType);

        boolean onChannelTypeChosen(ChannelType type);

        void onSelectionStateChanged(boolean change);

        void onGroupsUpdated(List<ChannelType> channelTypes);
    }
}
