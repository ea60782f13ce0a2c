/*
 * Drives a beauty settings panel that inflates a layout chosen by the subclass and builds style,
 * face-adjust, makeup and filter sub-containers into a tab container. It runs two shared seek bars
 * for the active tab. On each resume, tab positions are recomputed into static fields and the
 * views are rebuilt. mCurrentIndex, set through switchToTab, decides where a seek-bar change or an
 * incoming event goes: applySeekBarProgress routes progress into the apply* methods. Those methods
 * persist values in BeautyConfigStore, send BeautyStreamEvent messages through ArkUtils and
 * forward changes to the presenter. A contrast touch turns effects off and later restores them
 * from the stored settings, and detaching reports the values adjusted in the session.
 */
package com.duowan.live.beauty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.bean.LiveBeautyMakeups;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.config.BeautyDataSupport;
import com.duowan.live.beauty.config.BeautyKeys;
import com.duowan.live.beauty.data.BeautyMakeupConfigBean;
import com.duowan.live.beauty.data.BeautyStyleInfo;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.beauty.event.BeautyFilterEvent;
import com.duowan.live.beauty.event.BeautyStyleEvent;
import com.duowan.live.beauty.face.BaseBeautyFaceOperatorContainer;
import com.duowan.live.beauty.face.BaseBeautyOperatorContainer;
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer;
import com.duowan.live.beauty.filter.BeautyFilterPaths;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.duowan.live.beauty.filter.FilterSettingCallback;
import com.duowan.live.beauty.makeup.BaseBeautyMakeupOperatorContainer;
import com.duowan.live.beauty.makeup.BeautyMakeupConfigs;
import com.duowan.live.beauty.makeup.MakeupStreamHelper;
import com.duowan.live.beauty.makeup.MakeupSettingCallback;
import com.duowan.live.beauty.presenter.BeautyPresenter;
import com.duowan.live.beauty.presenter.IBeautyInterface;
import com.duowan.live.beauty.style.BaseBeautyStyleContainer;
import com.duowan.live.beauty.style.BeautyStyleDataManager;
import com.duowan.live.beauty.style.BeautyStyleHelper;
import com.duowan.live.beauty.style.BeautyStyleSettingCallback;
import com.duowan.live.beauty.style.BeautyStyleSettingData;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.tabview.TabContainer;
import com.duowan.live.layout.IxnoVanCancelLayout;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.ui.LbTopSnackBar;
import throttle.ClickThrottle;
import com.dallevex.live.view.PointTextSeekBar;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.beauty6.BeautyLevels;
import app.beauty6.BeautyReporter;
import app.beauty6.TouchGestureDetector;
import app.beauty8.BeautyKeyRegistry;
import app.report4.ReportUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base panel for the beauty settings. Subclasses supply the layout id, the orientation, the four
 * sub-containers and the extra views shown or hidden alongside the second seek bar. The class
 * itself serves as the touch listener, the cancel-effect listener and the setting callback for
 * style, filter, makeup and face changes.
 */
public abstract class BaseBeautySettingContainer extends BaseViewContainer<BeautyPresenter> implements View.OnClickListener, View.OnTouchListener, IxnoVanCancelLayout.ICancelEffectClick, IBeautyInterface.IView, BeautyStyleSettingCallback, FilterSettingCallback, MakeupSettingCallback, BaseBeautyOperatorContainer.FaceSettingCallback {

    private static final String TAG = "BaseBeautySettingContainer";
    /**
     * Tab positions are static, so every instance shares them; computeTabIndices rewrites all four
     * on each resume, and -1 marks a tab that is not shown.
     */
    public static int styleTabIndex;
    public static int beautyTabIndex;
    public static int makeupTabIndex;
    public static int filterTabIndex;
    /**
     * When true, a touch outside beauty_container dismisses the host dialog, unless ClickThrottle
     * reports a repeated click.
     */
    public boolean mNeedOutDismiss = true;

    /**
     * Must be set before a contrast touch begins, because startBeautyContrast reads its activity
     * and window.
     */
    public DialogFragment mHostDialogFragment;
    /**
     * Holds the selected tab, compared against the static indices; it starts at -1 and is changed
     * only through setCurrentTab.
     */
    public int mCurrentIndex = -1;
    /**
     * Enables the contrast gesture, chooses the preview or live-room report paths and is forwarded
     * to the presenter as its HD flag.
     */
    public boolean mLivePreviewMode;
    public TextView mTvFilterTips;
    /**
     * Hides the filter-name tip. A swipe cancels any pending copy before posting this one 1000 ms
     * later, so the tip disappears one second after the last swipe.
     */
    public final Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (mTvFilterTips != null) {
                mTvFilterTips.setVisibility(GONE);
            }
        }
    };

    /**
     * Id of the current style, empty until a style event or a style-tab switch sets it;
     * "none_style_id" and "custom_style_id" get special handling throughout.
     */
    public String mStyleId = "";
    public String mPreStyleId = "";    // 暂存上一个美颜样式的id
    public String mPreviousStyleId = "";
    /**
     * Created in initViews with a threshold of a quarter of the screen; it is consulted only while
     * the filter tab is current.
     */
    public TouchGestureDetector mSwipeDetector;
    /**
     * Current face-adjust key. The raw values "face_none" (beauty off) and "reset" (restore
     * defaults) are handled separately from ordinary keys in onSwitchBeautyType.
     */
    public LiveBeautyKey mBeautyKey = BeautyKeyRegistry.INSTANCE.getDefaultKey();
    //滤镜
    public LiveBeautyFilterConfigBean mFilterConfig = new LiveBeautyFilterConfigBean(ArkValue.gContext.getResources().getString(R.string.hyzs_original_face), "filter_none");
    /**
     * Points at whichever of the two tab containers initViews made visible.
     */
    public TabContainer tabContainer;
    public TabContainer magicsTabContainer;
    //调节控制面板
    public TextView mTvAdjustBeauty, mTvAdjustMakeup;
    /**
     * Shared by the throttles in applyMakeupValue and applyStyleProgress: each reads and rewrites
     * it, so a call within 10 ms of either kind of update is dropped.
     */
    public long mLastClickTime;

    /**
     * Second bar, shown only for styles that carry a filter or makeup; it then carries the face
     * value while mValueSeekBar carries the makeup value.
     */
    public PointTextSeekBar mBeautySeekBar;
    //美妆等 数值
    public PointTextSeekBar mValueSeekBar;
    public View mContrastIcon;
    /**
     * True means the icon should be gone. setContrastIconGone stores it and initViews applies it
     * again, because the icon view may not exist yet when it is set.
     */
    public boolean mContrastIconVisibility;
    /**
     * Key read at the start of initViews; reportBeautyOnDetach compares the final key with it.
     */
    public LiveBeautyKey mInitBeautyKey;
    public LiveBeautyFilterConfigBean mInitFilterKey;
    /**
     * Overlay for effects that cannot be used. setMode(1) is used on the filter tab and setMode(2)
     * on the makeup tab, and onEffectCancelled receives the same codes back.
     */
    public IxnoVanCancelLayout mCancelLayout;
    public BaseBeautyFilterOperatorContainer mFilterOperatorContainer;
    public BaseBeautyStyleContainer mStyleContainer;
    public BaseBeautyFaceOperatorContainer mBeautyOperatorContainer;
    public BaseBeautyMakeupOperatorContainer mBeautyMakeupOperatorContainer;
    /**
     * Value applied per key during this session, filled by applyBeautyValue and reported on
     * detach. It is created in initViews, which therefore has to run before any beauty value is
     * applied.
     */
    public Map<LiveBeautyKey, Integer> mBeautyValueMap;
    /**
     * Last filter percent applied through the seek bar.
     */
    public int mCurrentFilterValue;


    public BaseBeautySettingContainer(Context context) {
        super(context);
    }

    public BaseBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBeautySettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Skips inflation inside the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        // Attaches the layout to this view, so the findViewById calls in initViews look up its
        // children.
        LayoutInflater.from(getContext()).inflate(getBeautyLayoutResId(), this, true);
    }

    @Override
    public void switchBeauty(boolean isAuto) {
        // Forwards the flag to the presenter's sync request; does nothing before the presenter
        // exists.
        if (mBasePresenter != null) {
            mBasePresenter.setSyncRequested(isAuto);
        }
    }

    @Override
    public BeautyPresenter createPresenter() {
        return new BeautyPresenter(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.debug(TAG, "onAttachedToWindow: ");

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.debug(TAG, "onDetachedFromWindow: ");
        // The style change is reported only if the panel is closed on the style tab; beauty values
        // are reported whatever the tab.
        if (mCurrentIndex == styleTabIndex)
            reportStyleIfChanged();
        reportBeautyOnDetach(mLivePreviewMode);
    }

    /**
     * 美颜样式改变上报：离开时样式或进度与进来时不同则上报
     */
    private void reportStyleIfChanged() {
        // Relies on mStrStyleType and mFaceValue, which are captured when the style tab is
        // entered. A different style id is always reported. With the same id, a report is sent
        // only in HD mode and only if the saved progress moved. For example, entering at style "a"
        // with progress 60 and leaving at 75 reports; leaving at 60 does not.
        if (!BeautyStyleHelper.isEnabled())
            return;
        if (!getStyleType().equals(mStrStyleType)) {
            BeautyDataSupport.reportStyleLeft(mBeautyStyleInfo);
        } else {
            if (BeautyConfigManager.getInstance().isHDMode() && BeautyConfigStore.getSavedProgress(mStrStyleType) != mFaceValue) {
                BeautyDataSupport.reportStyleLeft(mBeautyStyleInfo);
            }
        }

    }

    public abstract int getBeautyLayoutResId();

    @Override
    public void onCreate() {
        super.onCreate();
        L.debug(TAG, "onCreate: ");
        // Paired with ArkUtils.unregister in onDestroy.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.debug(TAG, "onResume: ");
        // Indices must be computed before initViews, because initViews chooses the first tab and
        // installs a listener that both compare against them. initViews runs on every resume,
        // rebuilding the tabs and containers each time.
        computeTabIndices();
        initViews();
    }

    @Override
    public void onDestroy() {
        L.debug(TAG, "onDestroy: ");
        // If the panel is destroyed mid-contrast, the effects are switched back on from the stored
        // settings so the stream is not left showing the original image.
        if (mStartContrast) {
            stopBeautyContrast();
        }
        ArkUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 美颜类型切换
     */
    @IASlot(executorID = 1)
    public void onSwitchBeautyType(BeautyFaceEvent.BeautyTypeEvent event) {
        if (event == null) {
            return;
        }
        // Key events apply only while the beauty tab is current; on other tabs they are ignored.
        if (mCurrentIndex != beautyTabIndex) {
            return;
        }
        LiveBeautyKey liveBeautyKey = event.beautyKey;
        // Reselecting the current key, or a null key, changes nothing and sends nothing.
        if (liveBeautyKey == null || this.mBeautyKey == liveBeautyKey) {
            return;
        }
        // The previous key is kept to detect leaving "face_none". While the engine had beauty
        // switched off, every stored value has to be sent again once it comes back on.
        LiveBeautyKey previousKey = this.mBeautyKey;
        mBeautyKey = liveBeautyKey;
        // "face_none" switches beauty off and hides both bars.
        if (isKeyOf(liveBeautyKey, "face_none")) {
            hideAllAdjustSb();
            ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(false));
        } else if (isKeyOf(mBeautyKey, "reset")) {

            // "reset" switches beauty on, hides the bars and writes each key's default level to
            // the store, the presenter and the engine.
            ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(true));
            hideAllAdjustSb();
            resetToDefaultValues();


        } else {
            // Any other key shows only the value bar.
            onlyShowAdjustValue();
            if (isKeyOf(previousKey, "face_none")) {
                ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(true));
                sendAllBeautyValues();
            }
            // Under the none style the bar shows 0 with the configured default marked as a point.
            // Under any other style it shows the stored engine value converted to the bar's scale.
            if ("none_style_id".equals(mStyleId)) {
                setBeautyProgressRange(mBeautyKey);
                mValueSeekBar.setProgress(0);
                int pointProgress = BeautyConfigManager.getInstance().getLevel(mBeautyKey);
                mValueSeekBar.setPointProgress(pointProgress);
                mValueSeekBar.showText();
            } else {
                setBeautyProgressRange(mBeautyKey);
                int originProgress = getBeautyValue(mBeautyKey);
                // Stored values are in engine units; toUiLevelForKey maps them onto the bar range
                // chosen just before.
                int realProgress = BeautyLevels.toUiLevelForKey(mBeautyKey, originProgress);
                mValueSeekBar.setProgress(realProgress);
                int pointProgress = BeautyConfigManager.getInstance().getLevel(mBeautyKey);
                mValueSeekBar.setPointProgress(pointProgress);
                mValueSeekBar.showText();
            }
        }

        // The click is reported for every key that got past the checks, including "face_none" and
        // "reset".
        notifyBeautyKeyChanged(mBeautyKey);
    }

    /**
     * Restores the 0..100 range needed by filter values, after setBeautyProgressRange may have
     * left -50..50 on the shared bar.
     */
    public void resetValueRange() {
        mValueSeekBar.setMin(0);
        mValueSeekBar.setMax(100);
    }

    public void resetValueRangeForStyle() {
        mValueSeekBar.setMin(0);
        mValueSeekBar.setMax(100);
    }

    public abstract void showAdjustTwoSeekbarExtra();

    public abstract void hideAdjustMakeUpExtra();

    public void notifyBeautyKeyChanged(LiveBeautyKey key) {
        BeautyReporter.reportBeautyKeyClick(key, mLivePreviewMode);
    }

    /**
     * Shows the version-switch row and its background only while the new beauty UI is not visible,
     * and removes both from layout otherwise.
     */
    public final void updateVersionSwitchView() {
        RelativeLayout rlSwitchVersion = (RelativeLayout) findViewById(R.id.rl_switch_version);
        View bg = findViewById(R.id.view_bg_switch_version);
        if (rlSwitchVersion != null) {
            rlSwitchVersion.setVisibility(BeautyConfigManager.getInstance().isNewBeautyVisible() ? GONE : VISIBLE);
        }
        if (bg != null) {
            bg.setVisibility(BeautyConfigManager.getInstance().isNewBeautyVisible() ? GONE : VISIBLE);
        }
    }

    /**
     * Same check as updateVersionSwitchView, but the row becomes INVISIBLE rather than GONE and
     * keeps its space. It is used on the filter and makeup tabs.
     */
    public final void updateVersionSwitchViewBg() {
        RelativeLayout rlSwitchVersion = (RelativeLayout) findViewById(R.id.rl_switch_version);
        View bg = findViewById(R.id.view_bg_switch_version);
        if (rlSwitchVersion != null) {
            rlSwitchVersion.setVisibility(BeautyConfigManager.getInstance().isNewBeautyVisible() ? GONE : INVISIBLE);
        }
        if (bg != null) {
            bg.setVisibility(!BeautyConfigManager.getInstance().isNewBeautyVisible() ? VISIBLE : GONE);
        }
    }

    /**
     * 滤镜切换
     */
    @IASlot(executorID = 1)
    public void onSwitchFilterType(BeautyFilterEvent.FilterTypeEvent event) {
        if (event == null) {
            return;
        }
        // Filter events apply only while the filter tab is current.
        if (mCurrentIndex != filterTabIndex) {
            return;
        }
        // Filters are matched by id, so an event for the already selected filter is ignored; both
        // the current and the new bean must be non-null.
        if (mFilterConfig.getId().equals(event.filter.getId())) {
            return;
        }
        mFilterConfig = event.filter;


        // The none filter still goes through applyFilterBean, so it is recorded as the last filter
        // and sent to the engine with its stored percent.
        if ("filter_none".equals(mFilterConfig.getId())) {
            hideAllAdjustSb();
            mValueSeekBar.setProgress(0);


            applyFilterBean(mFilterConfig);

            BeautyStyleHelper.applyCustomStyle(false);
        } else {

            // Under the none style, every UI key is first given its configured value in the store
            // and the engine, and only then is the filter applied.
            if ("none_style_id".equals(mStyleId)) {
                resetToLevelValues();
                BeautyStyleHelper.applyCustomStyle(false);
            } else {
                BeautyStyleHelper.applyCustomStyle(false);
            }

            onlyShowAdjustValue();
            // The range is reset because the shared bar may still carry the -50..50 range of a
            // two-way beauty key.
            resetValueRange();
            // The progress is the percent stored for this filter, and the point mark is its
            // default percent. The point is set before the progress, matching the other tabs.
            int filterValue = getFilterValue(mFilterConfig.getId());
            int defaultValue = BeautyConfigStore.getDefaultFilterPercent(mFilterConfig.getId());
            mValueSeekBar.setPointProgress(defaultValue);
            mValueSeekBar.showText();
            mValueSeekBar.setProgress(filterValue);

            applyFilterBean(mFilterConfig);

        }
    }


    /**
     * 美颜风格切换
     */
    @IASlot(executorID = 1)
    public void onSwitchStyleType(BeautyStyleEvent.BeautyStyleChangeEvent event) {
        if (event == null || event.styleInfo == null) {
            return;
        }

        if (mCurrentIndex != styleTabIndex)
            return;

        // Only HD mode handles style events.
        if (!BeautyConfigManager.getInstance().isHDMode()) {
            return;//非高清模式不触发
        }
        // The style info is stored before the same-id check, so later progress changes always use
        // the info from the latest event.
        mBeautyStyleInfo = event.styleInfo;
        cacheFilterId();

        boolean noneFlag = false;

        // The none style switches beauty and filter off even when it is already current, because
        // this happens before the same-id return.
        if ("none_style_id".equals(event.styleInfo.getStyleId())) {
            noneFlag = true;
            ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(false));
            ArkUtils.send(new BeautyStreamEvent.SwitchFilterEvent(false));
        }

        // Reselecting the current style stops here, without the final SwitchBeautyEvent(true).
        if (mStyleId.equals(event.styleInfo.getStyleId())) {

            return;
        }

        // The previous id is kept in mPreStyleId, which applyStyleValue later passes to
        // BeautyStyleHelper.updateStyle.
        mPreStyleId = mStyleId;
        mStyleId = event.styleInfo.getStyleId();

        if ("custom_style_id".equals(mStyleId)) {
            hideAllAdjustSb();

        } else if ("none_style_id".equals(mStyleId)) {
            hideAllAdjustSb();
            // Choosing the none style also stores "face_none" as the beauty type.
            BeautyConfigStore.setBeautyTypeValue("face_none");
        } else {
            resetValueRangeForStyle();
            // A negative saved value means nothing is saved for this style. For example, if the
            // saved value is -1 and the style default is 50, the bar shows 50.
            int faceValue = BeautyConfigStore.getSavedProgress(event.styleInfo.getStyleId());
            // 当前风格没有历史进度则恢复默认进度
            if (faceValue < 0)
                faceValue = event.styleInfo.getFaceValue();
            int makeupValue = BeautyConfigStore.getSavedMakeupProgress(event.styleInfo.getStyleId());
            if (makeupValue < 0)
                makeupValue = event.styleInfo.getMakeupValue();

            // The style found in the data manager supplies the point marks; if it is not found,
            // the marks are skipped but the progress is still set.
            BeautyStyleInfo styleInfo = BeautyStyleDataManager.Companion.getInstance().findStyleById(mStyleId);
            // A style with neither filter nor makeup uses only the value bar, for the face value.
            // Otherwise the beauty bar shows the face value and the value bar shows the makeup
            // value.
            if (event.styleInfo.getFilter() == null && event.styleInfo.getMakeup() == null) {
                onlyShowAdjustValue();
                if (styleInfo != null)
                    mValueSeekBar.setPointProgress(styleInfo.getFaceValue());
                mValueSeekBar.setProgress(faceValue);
            } else {
                showAdjustTwoSeekbar();
                if (styleInfo != null) {
                    mBeautySeekBar.setPointProgress(styleInfo.getFaceValue());
                    mValueSeekBar.setPointProgress(styleInfo.getMakeupValue());
                }
                mBeautySeekBar.setProgress(faceValue);
                mValueSeekBar.setProgress(makeupValue);

                mBeautySeekBar.showText();
            }
            mValueSeekBar.showText();
        }
        // Every style other than none switches beauty back on.
        if (!noneFlag) {
            ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(true));
        }

    }

    @IASlot
    public void onSwitchStyleCustomType(BeautyStyleEvent.BeautyStyleListEvent event) {
        //自定义
        mPreStyleId = mStyleId;
        mStyleId = "custom_style_id";
    }

    @IASlot(executorID = 1)
    public void onUpdateCurrentBeautyType(BeautyStyleEvent.BeautyStyleResetEvent event) {
        BeautyConfigStore.getLastStyleNew();
        // Acts only while the key is "face_none". If the store has beauty, beauty is switched on
        // and the selected key adopted. If the current activity is alive, the key is then replaced
        // by the stored beauty type.
        if (isKeyOf(mBeautyKey, "face_none")) {
            if (BeautyConfigStore.hasBeauty()) {
                ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(true));
                mBeautyKey = BeautyConfigManager.getInstance().getSelectedKey();
            }
            if (ActivityStateChecker.isAlive(AppConfig.getInstance().getCurrentActivity())) {
                mBeautyKey = getBeautyType();
            }
        }

    }

    public final void updateBeautyProgress(LiveBeautyKey key) {
        // A null key leaves the bars as they are.
        if (key == null) {
            return;
        }
        if (key.getRawValue().equals("face_none") || key.getRawValue().equals("reset")) {
            hideAllAdjustSb();
        } else {
            // Once thin face has been clicked, the thin-face key replaces the requested one; if
            // the registry has no thin-face key, nothing is shown.
            if (BeautyConfigStore.isThinFaceClicked()) {
                key = BeautyKeys.getThinFaceBeautyKey();
                if (key == null)
                    return;
            }
            onlyShowAdjustValue();
            if ("none_style_id".equals(mStyleId)) {
                setBeautyProgressRange(key);
                mValueSeekBar.setProgress(0);
                int pointProgress = BeautyConfigManager.getInstance().getLevel(key);
                mValueSeekBar.setPointProgress(pointProgress);
                mValueSeekBar.showText();
            } else {
                // In HD mode, thin_face takes its progress from the thin-face key's stored
                // percent. This branch sets neither range nor point mark, so the bar keeps its
                // previous settings.
                if (BeautyConfigManager.getInstance().isHDMode() && "thin_face".equals(key.getRawValue())) {
                    int progress = BeautyLevels.toUiLevelForKey(key, BeautyConfigStore.getBeautyPercent(BeautyKeys.getThinFaceBeautyKey()));
                    mValueSeekBar.setProgress(progress);
                } else {
                    setBeautyProgressRange(key);
                    int beautyValue = getBeautyValue(key);
                    int progress = BeautyLevels.toUiLevelForKey(key, beautyValue);

                    // The point and text are set before the progress, as on the other tabs.
                    int pointProgress = BeautyConfigManager.getInstance().getLevel(key);
                    mValueSeekBar.setPointProgress(pointProgress);
                    mValueSeekBar.showText();
                    mValueSeekBar.setProgress(progress);
                }
            }
        }

    }

    public void setBeautyProgressRange(LiveBeautyKey key) {
        // 双向调节的美颜项使用 -50~50 的范围
        if (BeautyConfigManager.getInstance().isBeautyEnabledByName(key.getRawValue())) {
            mValueSeekBar.setMin(-50);
            mValueSeekBar.setMax(50);
        } else {
            mValueSeekBar.setMin(0);
            mValueSeekBar.setMax(100);
        }
    }

    /**
     * 滤镜界面
     */
    public final void updateFilterProgress(LiveBeautyFilterConfigBean filterConfig) {
        // The bar is hidden for the none filter and for any filter the filter manager marks as not
        // adjustable.
        boolean noneFilter = "filter_none".equals(filterConfig.getId());
        boolean hideAdjust = BeautyFilterManager.getInstance().shouldHideAdjust(filterConfig.getId());
        if (noneFilter || hideAdjust) {
            hideAllAdjustSb();
        } else {
            onlyShowAdjustValue();
            resetValueRange();
            int filterValue = getFilterValue(filterConfig.getId());
            int defaultValue = BeautyConfigStore.getDefaultFilterPercent(mFilterConfig.getId());
            mValueSeekBar.setPointProgress(defaultValue);
            mValueSeekBar.showText();
            mValueSeekBar.setProgress(filterValue);
        }
    }

    /**
     * 妆容界面
     */
    public final void updateMakeupProgress() {
        // getNoneMakeupId serves as the current makeup id in every makeup path of this class.
        String currentMakeupId = BeautyConfigStore.getNoneMakeupId();

        // The point mark (70) and the 0..100 range are set before the branch, so both hold even
        // when the bar ends up hidden.
        mValueSeekBar.setPointProgress(70);
        mValueSeekBar.setMin(0);
        mValueSeekBar.setMax(100);


        if ("id_makeup_none".equals(currentMakeupId)) {
            hideAllAdjustSb();
        } else {
            // When makeup cannot be used, the bar is hidden, but its progress is still set. A
            // later onEffectCancelled(2) can then reveal it already showing the right value.
            if (MakeupStreamHelper.canUseMakeup()) {
                onlyShowAdjustValue();
            } else {
                hideAllAdjustSb();
            }
            int makeupValue = BeautyConfigStore.getPercentOrDefault(currentMakeupId);
            mValueSeekBar.showText();
            mValueSeekBar.setProgress(makeupValue);

        }
    }


    /**
     * The value bar always passes true, whatever the widget reports. On the style tab this flag
     * selects the value-bar path in applyStyleProgress; it does not mean the change came from the
     * user.
     */
    public final void onValueSeekBarProgress(PointTextSeekBar seekBar, int currentProgress, boolean fromUser) {
        applySeekBarProgress(seekBar, currentProgress, true);
    }

    /**
     * Routes progress by the current tab. A tab index of -1 never matches after setCurrentTab, and
     * an unmatched index does nothing.
     */
    public void applySeekBarProgress(PointTextSeekBar seekBar, int currentProgress, boolean fromUser) {
        if (mCurrentIndex == styleTabIndex) {
            applyStyleProgress(currentProgress, fromUser);
        } else if (mCurrentIndex == beautyTabIndex) {
            LiveBeautyKey beautyKey = mBeautyKey;
            if (beautyKey == null) {
                return;
            }
            // Under the none style, adjusting any key except thin_body first restores every UI key
            // to its configured value, so one change does not leave the others at zero.
            if (!"thin_body".equals(beautyKey.getRawValue()) && "none_style_id".equals(mStyleId)) {
                resetToLevelValues();
            }
            // The bar value is converted back to engine units using the stored beauty type;
            // applyBeautyValue then uses mBeautyKey for the event and the store.
            applyBeautyValue(BeautyLevels.toEngineLevelForKey(getBeautyType(), currentProgress));
            // thin_body adjustments leave the style as it is; every other key switches to the
            // custom style.
            if (!"thin_body".equals(beautyKey.getRawValue())) {
                BeautyStyleHelper.applyCustomStyle(true);
            }
        } else if (mCurrentIndex == filterTabIndex) {
            // Filter and makeup changes write their own values and then apply the custom style
            // with false.
            applyFilterValue(currentProgress);
            BeautyStyleHelper.applyCustomStyle(false);
        } else if (mCurrentIndex == makeupTabIndex) {
            applyMakeupValue(currentProgress);

            BeautyStyleHelper.applyCustomStyle(false);
        }
    }

    public final void applyMakeupValue(int currentProgress) {
        // 防止组件触发的太过于频繁
        if (System.currentTimeMillis() - mLastClickTime < 10)
            return;
        mLastClickTime = System.currentTimeMillis();

        // The percent is stored under the current makeup id, and the same ratio is sent for every
        // makeup id. For example, progress 70 becomes 0.7 for each id.
        BeautyConfigStore.setBeautyValue(BeautyConfigStore.getNoneMakeupId(), currentProgress);
        List<Integer> makeupIdentifies = LiveBeautyMakeups.getMakeupIds();
        Map<Integer, Float> makeupValues = new HashMap<>();
        for (Integer identify : makeupIdentifies) {
            makeupValues.put(identify, currentProgress / 100f);
        }

        // The presenter is told the makeup changed, with no config bean.
        if (mBasePresenter != null)
            mBasePresenter.onMakeupChanged(null);
        ArkUtils.send(new BeautyStreamEvent.BeautyMakeupValueEvent(makeupValues));
    }

    public boolean handleContrastTouch(int currentAction) {
        // Active only in live preview mode, where the touch is consumed. Otherwise returning false
        // leaves the touch to other handlers.
        if (mLivePreviewMode) {
            switch (currentAction) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing schedules the contrast start 10 ms later, after cancelling any
                    // earlier pending start.
                    ArkValue.gMainHandler.removeCallbacks(mEndContrastRunnable);
                    ArkValue.gMainHandler.postDelayed(mEndContrastRunnable, 10);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel drops a pending start and always restores the effects,
                    // even if contrast never started.
                    ArkValue.gMainHandler.removeCallbacks(mEndContrastRunnable);
                    stopBeautyContrast();
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Despite its name, this runnable starts the contrast.
     */
    public final Runnable mEndContrastRunnable = new Runnable() {
        @Override
        public void run() {
            startBeautyContrast();
        }
    };

    /**
     * True from startBeautyContrast until stopBeautyContrast; onDestroy checks it.
     */
    public boolean mStartContrast;

    /**
     * 开始美颜/美妆对比，显示原图
     */
    public final void startBeautyContrast() {
        mStartContrast = true;
        // The flag is already set when the host has no activity, but no events are sent.
        if (mHostDialogFragment.getActivity() == null) {
            return;
        }
        View view = mHostDialogFragment.getActivity().getWindow().getDecorView();
        View content = view.findViewById(android.R.id.content);
        // The tip is shown for 3000 ms, and only when the window content is a ViewGroup.
        if (content instanceof ViewGroup) {
            LbTopSnackBar.makeSnackBar(mHostDialogFragment.getActivity(), R.string.hyzs_beauty_contrast_tip, 3000)
                    .setType(LbTopSnackBar.SnackBarType.TYPE_NORMAL).show();
        }
        //原图
        ArkUtils.send(new BeautyStreamEvent.BeautyContrastEvent(true));
        // Beauty and filter are switched off. Makeup, if usable, is re-sent on its resource path
        // at intensity 0 rather than removed.
        ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(false));


        ArkUtils.send(new BeautyStreamEvent.SwitchFilterEvent(false));

        if (MakeupStreamHelper.canUseMakeup()) {
            String makeupId = BeautyConfigStore.getNoneMakeupId();
            ArkUtils.send(new BeautyStreamEvent.BeautyMakeupEvent("", BeautyMakeupConfigs.getResourcePath(makeupId), 0.0F));
            L.info(TAG, "startBeautyContrast BeautyMakeup");
        }
    }

    /**
     * 结束美颜/美妆对比
     */
    public final void stopBeautyContrast() {
        mStartContrast = false;

        ArkUtils.send(new BeautyStreamEvent.BeautyContrastEvent(false));
        // In HD mode the none style keeps beauty and filter off. Otherwise beauty comes back
        // unless the key is "face_none", and the filter always comes back.
        if (BeautyConfigManager.getInstance().isHDMode()) {
            if (BeautyConfigStore.getLastStyleNew().equals("none_style_id")) {
                ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(false));
                ArkUtils.send(new BeautyStreamEvent.SwitchFilterEvent(false));
            } else {
                if (!isKeyOf(mBeautyKey, "face_none"))
                    ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(true));
                ArkUtils.send(new BeautyStreamEvent.SwitchFilterEvent(true));
            }

            if (MakeupStreamHelper.canUseMakeup()) {
                String makeupId = BeautyConfigStore.getNoneMakeupId();
                // Makeup is restored at its stored percent divided by 100; for example, 80 becomes
                // 0.8.
                float makeupValue = BeautyConfigStore.getPercentOrDefault(makeupId) / 100f;
                ArkUtils.send(new BeautyStreamEvent.BeautyMakeupEvent("", BeautyMakeupConfigs.getResourcePath(makeupId), makeupValue));
                L.info(TAG, "stopBeautyContrast BeautyMakeup");
            }


        } else {
            // 非高清模式
            if (!isKeyOf(mBeautyKey, "face_none"))
                ArkUtils.send(new BeautyStreamEvent.SwitchBeautyEvent(true));

            ArkUtils.send(new BeautyStreamEvent.SwitchFilterEvent(true));
        }
    }

    /**
     * 给功能容器赋值
     */
    public ArrayList<View> createContainers(Context context) {
        // The order here (style, face, makeup, filter) matches the tag order built in initViews. A
        // subclass that returns null drops a page, so its tags must drop the same entry.
        ArrayList<View> containers = new ArrayList<>();
        mStyleContainer = createStyleContainer(context);
        if (mStyleContainer != null)
            containers.add(mStyleContainer);

        mBeautyOperatorContainer = createFaceContainer(context);
        if (mBeautyOperatorContainer != null)
            containers.add(mBeautyOperatorContainer);

        // The makeup container receives mValueSeekBar, so initViews must look the bar up before
        // calling this.
        mBeautyMakeupOperatorContainer = createMakeupContainer(context, mValueSeekBar, mLivePreviewMode);
        if (mBeautyMakeupOperatorContainer != null)
            containers.add(mBeautyMakeupOperatorContainer);

        mFilterOperatorContainer = createFilterContainer(context);
        if (mFilterOperatorContainer != null)
            containers.add(mFilterOperatorContainer);
        return containers;
    }

    public abstract BaseBeautyFaceOperatorContainer createFaceContainer(Context context);

    public abstract BaseBeautyFilterOperatorContainer createFilterContainer(Context context);

    public abstract BaseBeautyMakeupOperatorContainer createMakeupContainer(Context context, View valueSeekBar, boolean livePreviewMode);

    public abstract BaseBeautyStyleContainer createStyleContainer(Context context);

    public final void applyStyleValue(int value) {
        // Only applies on the style tab with style info set, passing the previous id held in
        // mPreStyleId.
        if (mCurrentIndex == styleTabIndex) {
            if (mBeautyStyleInfo != null) {
                BeautyStyleHelper.updateStyle(mBeautyStyleInfo, value, mPreStyleId);
            }
        }
    }

    public final void applyStyleMakeupValue(int value) {
        if (mCurrentIndex == styleTabIndex) {
            if (mBeautyStyleInfo != null) {
                // Builds a key-to-value map from the style info and progress and uploads it
                // through the presenter; no stream event is sent here.
                Map<LiveBeautyKey, Integer> values = BeautyStyleHelper.getBeautyValues(mBeautyStyleInfo, true, value, true);
                if (mBasePresenter != null)
                    mBasePresenter.uploadBeautyParams(values);
            }
        }
    }

    public final void applyBeautyValue(int value) {
        LiveBeautyKey beautyKey = mBeautyKey;
        if (beautyKey == null) {
            return;
        }
        // Exposure compensation is sent as the raw integer. Every other key is converted to the
        // engine's float by the config manager.
        if (isKeyOf(beautyKey, "exposure_compensation")) {
            ArkUtils.send(new BeautyStreamEvent.ExposureCompensationEvent(value));
        } else {
            float realValue = BeautyConfigManager.getInstance().getFloatValue(beautyKey, value);
            ArkUtils.send(new BeautyStreamEvent.SingleBeautyValueEvent(beautyKey, realValue));
        }

        // The session map is keyed by the stored beauty type, which can differ from mBeautyKey;
        // "face_none" is never recorded.
        LiveBeautyKey type = getBeautyType();
        if (type != null && !isKeyOf(type, "face_none")) {
            mBeautyValueMap.put(type, value);
        }

        if (mBasePresenter != null && !isKeyOf(beautyKey, "face_none")) {
            mBasePresenter.uploadBeautyParamByKey(beautyKey, value);
        }

        // The value is persisted last, after the engine and the presenter have been updated.
        BeautyConfigStore.setBeautyPercent(beautyKey, value);
    }

    @Override
    public void onFilterChanged(LiveBeautyFilterConfigBean filter) {

        if (mBasePresenter != null)
            mBasePresenter.onBeautyFilterChanged(filter);
    }

    public void applyFilterBean(LiveBeautyFilterConfigBean filterBean) {
        // The bean becomes the last filter. The engine gets that filter's stored percent as a
        // ratio, and the report carries the same stored percent.
        BeautyConfigStore.setLastFilter(filterBean);
        float percent = BeautyConfigManager.getInstance().percentToRatio(BeautyConfigStore.getFilterPercent(filterBean.getId()));
        ArkUtils.send(new BeautyStreamEvent.SingleFilterValueEvent(filterBean, percent));
        BeautyReporter.reportFilterSelected(filterBean, mLivePreviewMode, BeautyConfigStore.getFilterPercent(filterBean.getId()));
    }

    public final void applyFilterValue(int value) {
        // Uses mFilterConfig, so the filter tab must have assigned it. The presenter is notified
        // with no bean, and the percent is stored under the filter's id.
        float percent = BeautyConfigManager.getInstance().percentToRatio(value);
        ArkUtils.send(new BeautyStreamEvent.SingleFilterValueEvent(mFilterConfig, percent));
        mCurrentFilterValue = value;
        if (mBasePresenter != null)
            mBasePresenter.onBeautyFilterChanged(null);
        BeautyConfigStore.setFilterPercent(mFilterConfig.getId(), value);
    }

    @Override
    public void onMakeupConfigChanged(BeautyMakeupConfigBean makeupConfigBean) {
        if (mBasePresenter != null)
            mBasePresenter.onMakeupChanged(makeupConfigBean);
    }

    public final void applyStyleProgress(int currentProgress, boolean fromUser) {
        // 防止组件触发的太过于频繁
        if (System.currentTimeMillis() - mLastClickTime < 10)
            return;
        mLastClickTime = System.currentTimeMillis();
        if (mCurrentIndex == styleTabIndex && mBeautyStyleInfo != null) {
            // A style with neither filter nor makeup always takes the single-bar path, whichever
            // bar moved. Otherwise true (the value bar) saves makeup progress and updates the
            // style. False (the beauty bar) saves face progress and uploads the style's values.
            if (mBeautyStyleInfo.getFilter() == null && mBeautyStyleInfo.getMakeup() == null) {
                saveStyleProgress(currentProgress, false);
                applyStyleMakeupValue(currentProgress);
            } else {
                if (fromUser) {
                    saveStyleProgress(currentProgress, true);
                    applyStyleValue(currentProgress);
                } else {
                    saveStyleProgress(currentProgress, false);
                    applyStyleMakeupValue(currentProgress);
                }
            }
        }
    }

    public void saveStyleProgress(int currentProgress, boolean fromUser) {
        if (mCurrentIndex == styleTabIndex) {
            // Progress is keyed by the last stored style id, not by mStyleId.
            String lastStyleNew = BeautyConfigStore.getLastStyleNew();
            if (fromUser)
                BeautyConfigStore.setMakeupProgress(lastStyleNew, currentProgress);
            else
                BeautyConfigStore.setStyleProgress(lastStyleNew, currentProgress);
        }
    }

    public void sendAllBeautyValues() {
        // Sends one map with every registered key at its stored value, converted to engine floats.
        ArrayList<LiveBeautyKey> allKeys = BeautyKeyRegistry.INSTANCE.getAllKeys();
        Map<LiveBeautyKey, Float> map = new HashMap<>();
        for (LiveBeautyKey key : allKeys) {
            int beautyValue = getBeautyValue(key);
            map.put(key, BeautyConfigManager.getInstance().getFloatValue(key, beautyValue));
        }
        ArkUtils.send(new BeautyStreamEvent.BeautyValueMapEvent(map));
    }

    /**
     * 恢复美颜默认数值
     */
    public final void resetToDefaultValues() {
        // Covers getFilteredKeys(true) and uses each key's default level from getLevel. Each key
        // is stored and uploaded individually, then all are sent in a single map event.
        ArrayList<LiveBeautyKey> allKeys = BeautyKeyRegistry.INSTANCE.getFilteredKeys(true);
        Map<LiveBeautyKey, Float> map = new HashMap<>();
        for (LiveBeautyKey key : allKeys) {
            int beautyValue = BeautyConfigManager.getInstance().getLevel(key);
            float value = BeautyConfigManager.getInstance().getFloatValue(key, beautyValue);
            BeautyConfigStore.setBeautyPercent(key, beautyValue);
            if (mBasePresenter != null)
                mBasePresenter.uploadBeautyParamByKey(key, beautyValue);
            map.put(key, value);
        }
        ArkUtils.send(new BeautyStreamEvent.BeautyValueMapEvent(map));
    }

    public final boolean isKeyOf(LiveBeautyKey key, String type) {
        // A null key never matches; the type argument must not be null.
        return key == null ? false : type.equals(key.getRawValue());
    }

    /**
     * 自定义样式
     * <p>
     * 1.保存当前样式
     * 2.记录当前样式Id CUSTOM_STYLE_ID
     * 3.应用自定义数值
     */
    public final void checkCustomStyle() {
        // Runs only when makeup or filter cannot be used, and skips styles that are already custom
        // or none.
        if (!MakeupStreamHelper.canUseMakeup() || !BeautyFilterPaths.canUseFilterWithIxnoVan()) {
            String styleId = BeautyConfigStore.getLastStyleNew();
            if (!"custom_style_id".equals(styleId) && !"none_style_id".equals(styleId)) {
                L.info(TAG, "onStyleStateChange->CUSTOM_STYLE_ID");
                // 1.保存当前样式
                BeautyStyleHelper.saveCurrentStyle();
                // 2.记录当前样式Id
                BeautyConfigStore.setLastStyleNew("custom_style_id");
                // 3.应用自定义数值
                BeautyStyleHelper.applyCustomStyle(false);
            }

        }
    }

    // 风格
    public BeautyStyleInfo mBeautyStyleInfo;
    /**
     * Saved progress and style id captured on entering the style tab, used by
     * reportStyleIfChanged.
     */
    public int mFaceValue;
    public String mStrStyleType;

    /**
     * 重置整体数值
     */
    public final void resetToLevelValues() {
        // Unlike resetToDefaultValues, this covers getFilteredKeys(false) and takes each value
        // from getIntValue.
        ArrayList<LiveBeautyKey> uiKeys = BeautyKeyRegistry.INSTANCE.getFilteredKeys(false);
        Map<LiveBeautyKey, Float> map = new HashMap<>();
        for (LiveBeautyKey key : uiKeys) {
            int value = BeautyConfigManager.getInstance().getIntValue(key);
            BeautyConfigStore.setBeautyPercent(key, value);
            if (mBasePresenter != null)
                mBasePresenter.uploadBeautyParamByKey(key, value);
            map.put(key, BeautyConfigManager.getInstance().getFloatValue(key, value));
        }
        ArkUtils.send(new BeautyStreamEvent.BeautyValueMapEvent(map));
    }

    @Override
    public void onBeautyStyleSet(BeautyStyleSettingData settingData) {
        // Does nothing without a presenter. Null data only clears the sync request; otherwise the
        // algorithm type of each key is uploaded before any values.
        if (mBasePresenter == null) {
            return;
        }

        if (settingData != null) {
            ArrayList<LiveBeautyKey> liveBeautyKeys = settingData.getBeautyKeys();
            if (liveBeautyKeys != null) {
                for (LiveBeautyKey beautyKey : liveBeautyKeys)
                    mBasePresenter.uploadAlgorithmType(beautyKey);
            }

            if (settingData.getBeautyValues() == null) {
                return;
            }
            mBasePresenter.uploadBeautyParams(settingData.getBeautyValues());
        } else {
            mBasePresenter.setSyncRequested(false);
        }

    }

    private void updateFilterTab() {
        // switchToTab runs first, then the bar state is set again. The none filter, or a filter
        // unusable with IxnoVan, hides the bar that updateFilterProgress may have shown.
        switchToTab(filterTabIndex);
        mCancelLayout.setMode(1);
        mCancelLayout.setVisibility(BeautyFilterPaths.canUseFilterWithIxnoVan() ? INVISIBLE : VISIBLE);
        if ("filter_none".equals(getFilterType().getId()) || !BeautyFilterPaths.canUseFilterWithIxnoVan()) {
            hideAllAdjustSb();
        } else {
            onlyShowAdjustValue();
        }
        BeautyReporter.reportFilterClick(mLivePreviewMode);
    }

    /**
     * 切换tab
     */
    public void switchToTab(int tabIndex) {
        setCurrentTab(tabIndex);
        if (tabIndex == styleTabIndex) {
            // The custom-style check runs first because it can rewrite the stored style id that is
            // read next.
            checkCustomStyle();
            if (BeautyConfigManager.getInstance().isHDMode()) {
                // 只有高清方案才触发切换风格
                mStyleId = getStyleType();
                mBeautyStyleInfo = BeautyStyleDataManager.Companion.getInstance().findStyleById(mStyleId);
                cacheFilterId();
                applyStyleInfo(mStyleId, mBeautyStyleInfo);
            } else {
                hideAllAdjustSb();
            }
            mStyleContainer.onSwitchBeautyTab();
            updateVersionSwitchView();
            // Snapshot taken after the style is applied, so leaving the tab reports only later
            // changes.
            mStrStyleType = getStyleType();
            mFaceValue = BeautyConfigStore.getSavedProgress(mStrStyleType);
        } else if (tabIndex == beautyTabIndex) {
            // The sub-container is refreshed first, then the key is reloaded from the store and
            // the bar updated.
            mBeautyOperatorContainer.onSwitchBeautyTab();
            mBeautyKey = getBeautyType();
            updateBeautyProgress(mBeautyKey);

            updateVersionSwitchView();
            // Switching to the beauty or filter tab reports a style change against the snapshot
            // taken on the style tab.
            reportStyleIfChanged();

        } else if (tabIndex == filterTabIndex) {
            /*滤镜*/
            mFilterConfig = getFilterType();
            updateFilterProgress(mFilterConfig);

            mFilterOperatorContainer.onSwitchBeautyTab();

            updateVersionSwitchViewBg();
            reportStyleIfChanged();

        } else if (tabIndex == makeupTabIndex) {

            // The makeup overlay is visible only when makeup cannot be used.
            mCancelLayout.setMode(2);
            mCancelLayout.setVisibility(MakeupStreamHelper.canUseMakeup() ? INVISIBLE : VISIBLE);
            updateMakeupProgress();

            mBeautyMakeupOperatorContainer.onSwitchBeautyTab();

            updateVersionSwitchViewBg();
        }

    }

    /**
     * 美颜风格进度条状态
     * 样式是自定义、无或为空时隐藏所有进度条
     * 样式是具体id时根据是否有滤镜或妆容决定进度条的展示状态
     * 之后取风格的恢复值（如无数据，取默认值）并设置进度
     */
    public final void applyStyleInfo(String styleId, BeautyStyleInfo info) {
        if (TextUtils.isEmpty(styleId)) {
            hideAllAdjustSb();
        } else if ("custom_style_id".equals(styleId)) {
            hideAllAdjustSb();
        } else if ("none_style_id".equals(styleId)) {
            hideAllAdjustSb();
        } else if (info == null) {
            hideAllAdjustSb();
        } else {
            if (info.getFilter() == null && info.getMakeup() == null) {
                onlyShowAdjustValue();
            } else {
                showAdjustTwoSeekbar();
            }
            resetValueRangeForStyle();
        }
        // Without info, the bars stay hidden and nothing is read or stored.
        if (info == null)
            return;
        int faceValue = BeautyConfigStore.getSavedProgress(info.getStyleId());
        // 当前风格没有历史进度则恢复默认进度
        if (faceValue < 0)
            faceValue = info.getFaceValue();
        // 缓存当前风格
        BeautyConfigStore.setStyleProgress(styleId, faceValue);
        // 当前妆容的美妆恢复值
        int makeupValue = BeautyConfigStore.getSavedMakeupProgress(info.getStyleId());
        // 当前风格没有历史进度则恢复默认进度
        if (makeupValue < 0)
            makeupValue = info.getMakeupValue();
        BeautyConfigStore.setMakeupProgress(styleId, makeupValue);

        if (info.getFilter() == null && info.getMakeup() == null) {
            mValueSeekBar.setPointProgress(info.getFaceValue());
            mValueSeekBar.showText();
            mValueSeekBar.setProgress(faceValue);
        } else {
            mBeautySeekBar.setPointProgress(info.getFaceValue());
            mBeautySeekBar.showText();
            mBeautySeekBar.setProgress(faceValue);
            mValueSeekBar.setPointProgress(info.getMakeupValue());
            mValueSeekBar.showText();
            mValueSeekBar.setProgress(makeupValue);
        }
    }

    /**
     * @param currentTab 当前的tab的索引值
     */
    public void setCurrentTab(int currentTab) {
        // Selecting the same tab again leaves the index unchanged.
        if (mCurrentIndex == currentTab) {
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentIndex = currentTab;
    }

    /**
     * 计算各tab的索引，未开启风格时不显示风格tab，非高清模式没有妆容tab
     */
    public final void computeTabIndices() {
        boolean isHd = BeautyConfigManager.getInstance().isHDMode();
        // The order matches the tags in initViews. HD with style gives 0, 1, 2, 3 (style, beauty,
        // makeup, filter); HD without style gives -1, 0, 1, 2. Non-HD with style gives 0, 1, then
        // 2 for filter, with makeup at -1.
        int index = 0;
        if (isHd) {
            if (!BeautyStyleHelper.isEnabled()) {
                index = -1;
            }
            styleTabIndex = index;
            beautyTabIndex = index + 1;
            makeupTabIndex = index + 2;
            filterTabIndex = index + 3;
        } else {
            if (!BeautyStyleHelper.isEnabled()) {
                index = -1;
            }
            styleTabIndex = index;
            beautyTabIndex = index + 1;
            filterTabIndex = index + 2;
            makeupTabIndex = -1;
        }
    }

    public String getStyleType() {
        return BeautyConfigStore.getLastStyleNew();
    }

    public LiveBeautyFilterConfigBean getFilterType() {
        return BeautyConfigStore.getCurrentFilter();
    }

    public LiveBeautyKey getBeautyType() {
        // Looks up the registry key for the beauty type name saved in the store.
        return BeautyKeyRegistry.INSTANCE.getKey(BeautyConfigStore.getBeautyType());
    }

    /**
     * 暂存当前的滤镜Id
     */
    public final void cacheFilterId() {
        // Puts the last filter's id into mPreStyleId, which applyStyleValue passes on. It is left
        // unchanged when there is no last filter.
        LiveBeautyFilterConfigBean lastFilter = BeautyConfigStore.getLastFilter();
        if (lastFilter != null) {
            mPreStyleId = lastFilter.getId();
        }
    }

    public void setHostDialogFragment(DialogFragment hostDialogFragment) {
        mHostDialogFragment = hostDialogFragment;
    }

    public void setLivePreviewMode(boolean livePreviewMode) {
        this.mLivePreviewMode = livePreviewMode;
        // The same flag is passed to the presenter as its HD setting, when a presenter exists.
        if (mBasePresenter != null) {
            mBasePresenter.setHdEnabled(livePreviewMode);
        }
    }

    public abstract boolean isVerticalLayout();

    public abstract void initContainers();

    public void setNeedOutDismiss(boolean needOutDismiss) {
        mNeedOutDismiss = needOutDismiss;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        int currentAction = event.getAction();
        // Only the contrast icon is handled; other views fall through.
        if (viewId == R.id.iv_beauty_contrast) {
            return handleContrastTouch(currentAction);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the filter tab every touch is consumed. Detector code 1 goes to the outside-dismiss
        // check, and codes 2 and 3 select the previous and next filter.
        if (mCurrentIndex == filterTabIndex) {
            boolean vertical = isVerticalLayout();
            int gesture = mSwipeDetector.detectGesture(event, vertical);
            if (gesture == 1) {
                if (mNeedOutDismiss && isTouchOutside(this, event) && mHostDialogFragment != null && !ClickThrottle.isRepeatedClick()) {
                    mHostDialogFragment.dismiss();
                }
            } else if (gesture == 2) {
                // 滑动切换滤镜并提示滤镜名称
                if (mFilterOperatorContainer != null) {
                    LiveBeautyFilterConfigBean filter = mFilterOperatorContainer.selectPreviousFilter();
                    if (filter != null) {
                        // The tip shows the selected filter's name, and the hide runnable is
                        // rescheduled for one second later.
                        mTvFilterTips.setText(String.format(getResources().getString(R.string.hyzs_beauty_filter_set),
                                filter.getFilterName()));
                        mTvFilterTips.setVisibility(VISIBLE);
                        ArkValue.gMainHandler.removeCallbacks(mRunnable);
                        ArkValue.gMainHandler.postDelayed(mRunnable, 1000L);
                    }
                }
            } else if (gesture == 3) {
                if (mFilterOperatorContainer != null) {
                    LiveBeautyFilterConfigBean filter = mFilterOperatorContainer.selectNextFilter();
                    if (filter != null) {
                        mTvFilterTips.setText(String.format(getResources().getString(R.string.hyzs_beauty_filter_set),
                                filter.getFilterName()));
                        mTvFilterTips.setVisibility(VISIBLE);
                        ArkValue.gMainHandler.removeCallbacks(mRunnable);
                        ArkValue.gMainHandler.postDelayed(mRunnable, 1000L);
                    }
                }
            }
            return true;
        }
        // On other tabs a touch outside the container dismisses the dialog, and normal view
        // handling follows.
        if (mNeedOutDismiss && isTouchOutside(this, event) && mHostDialogFragment != null && !ClickThrottle.isRepeatedClick()) {
            mHostDialogFragment.dismiss();
        }
        return super.onTouchEvent(event);
    }

    public static boolean isTouchOutside(BaseBeautySettingContainer container, MotionEvent event) {
        // Event coordinates are compared with beauty_container's bounds, and points on an edge
        // count as inside. For example, with top 400, y 300 is outside.
        float x = event.getX();
        float y = event.getY();
        View beautyContainer = container.findViewById(R.id.beauty_container);
        return x < beautyContainer.getLeft() || x > beautyContainer.getRight() || y < beautyContainer.getTop() || y > beautyContainer.getBottom();
    }

    public void initViews() {
        //对比度设置
        mContrastIcon = findViewById(R.id.iv_beauty_contrast);
        mContrastIcon.setOnTouchListener(this);

        if (AppConfig.getInstance().isContrastHidden()) {
            mContrastIcon.setVisibility(INVISIBLE);
        }
        mTvFilterTips = (TextView) findViewById(R.id.tv_filter_tips);
        mTvAdjustBeauty = (TextView) findViewById(R.id.tv_adjust_beauty);
        mTvAdjustMakeup = (TextView) findViewById(R.id.tv_adjust_makeup);

        // 风格选择界面的美颜滚动条
        mBeautySeekBar = (PointTextSeekBar) findViewById(R.id.sb_adjust_beauty);
        // Both bars share one progress handler and differ only in the flag they pass.
        mBeautySeekBar.setProgressListener(this::onBeautySeekBarProgress);
        mBeautySeekBar.setProgressColor(AppConfig.getInstance().getProgressColor());

        // 值调节滚动条(风格调节与具体功能的调节是公用的一条)
        mValueSeekBar = (PointTextSeekBar) findViewById(R.id.sb_adjust_value);
        mValueSeekBar.setProgressListener(this::onValueSeekBarProgress);
        mValueSeekBar.setProgressColor(AppConfig.getInstance().getProgressColor());

        TabContainer beautyTabContainer = (TabContainer) findViewById(R.id.tc_beauty);
        magicsTabContainer = (TabContainer) findViewById(R.id.tc_beauty_magics);
        // The magics tab container is used when enabled and present in the layout; otherwise the
        // standard one is used.
        if (AppConfig.getInstance().isMagicsTabEnabled()) {
            if (magicsTabContainer != null) {
                magicsTabContainer.setVisibility(VISIBLE);
                tabContainer = magicsTabContainer;
                beautyTabContainer.setVisibility(GONE);
            } else {
                beautyTabContainer.setVisibility(VISIBLE);
                tabContainer = beautyTabContainer;
            }
        } else {
            if (magicsTabContainer != null) {
                magicsTabContainer.setVisibility(GONE);
            }
            beautyTabContainer.setVisibility(VISIBLE);
            tabContainer = beautyTabContainer;
        }

        List<String> tags = new ArrayList<>();
        boolean isHd = BeautyConfigManager.getInstance().isHDMode();
        boolean styleEnabled = BeautyStyleHelper.isEnabled();
        // Tags follow the same order as computeTabIndices and createContainers.
        if (styleEnabled) {
            if (!isHd) {
                tags.add(getContext().getString(R.string.hyzs_beauty_style));
            } else {
                tags.add(getContext().getString(isVerticalLayout() ? R.string.hyzs_beauty_face : R.string.hyzs_beauty_face_one_key));
            }
        }
        tags.add(getContext().getString(isHd ? R.string.hyzs_beauty_fine_tuning : R.string.hyzs_beauty_face));
        if (isHd) {
            tags.add(getContext().getString(R.string.hyzs_beauty_panel_makeup));
        }
        tags.add(getContext().getString(R.string.hyzs_beauty_filters));
        tabContainer.setTabs(tags, createContainers(getContext()));
        // The offscreen limit equals the tab count, so every page stays alive.
        tabContainer.setOffscreenPageLimit(tags.size());
        tabContainer.setListener(new TabContainer.Listener() {
            @Override
            public void onTabSelected(int select) {
                // The overlay is hidden on every selection, and the filter and makeup paths show
                // it again where needed.
                mCancelLayout.setVisibility(INVISIBLE);
                if (select == beautyTabIndex) {
                    //美化
                    switchToTab(beautyTabIndex);
                    BeautyReporter.reportBeautyClick(mLivePreviewMode);
                } else if (select == filterTabIndex) {
                    updateFilterTab();
                } else if (select == styleTabIndex) {
                    //风格
                    switchToTab(styleTabIndex);
                } else if (select == makeupTabIndex) {
                    switchToTab(makeupTabIndex);
                }
            }

            @Override
            public boolean onTabChanging(int index, int reselect) {
                return false;
            }
        });

        mBeautyValueMap = new HashMap<>();
        mInitBeautyKey = getBeautyType();
        mInitFilterKey = getFilterType();
        // 初始化容器
        initContainers();

        // The first tab is style or beauty, neither of which uses mCancelLayout or mSwipeDetector;
        // both are assigned only below.
        switchToTab(BeautyStyleHelper.isEnabled() ? styleTabIndex : beautyTabIndex);
        BeautyReporter.reportBeautyStatus(mLivePreviewMode);

        if (!mLivePreviewMode) {
            mContrastIcon.setVisibility(INVISIBLE);
            if (!isVerticalLayout()) {
                // In landscape outside preview, the right padding is set to the left padding on
                // both bars.
                mValueSeekBar.setPadding(mValueSeekBar.getPaddingLeft(), mValueSeekBar.getPaddingTop(), mValueSeekBar.getPaddingLeft(), mValueSeekBar.getPaddingBottom());
                mBeautySeekBar.setPadding(mBeautySeekBar.getPaddingLeft(), mBeautySeekBar.getPaddingTop(), mBeautySeekBar.getPaddingLeft(), mBeautySeekBar.getPaddingBottom());
            }
        }
        // For example, a vertical layout 1920 px tall gives a 480 px swipe threshold.
        int swipeThreshold = isVerticalLayout() ? getResources().getDisplayMetrics().heightPixels / 4 : getResources().getDisplayMetrics().widthPixels / 4;
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mSwipeDetector = new TouchGestureDetector(swipeThreshold, touchSlop);

        //滤镜和美妆提示按钮
        mCancelLayout = (IxnoVanCancelLayout) findViewById(R.id.sub_beauty_ly_cancel);
        mCancelLayout.setOnCancelEffectClick(this);

        if (mContrastIconVisibility)
            mContrastIcon.setVisibility(GONE);
    }

    @Override
    public void onEffectCancelled(int mode) {
        // Mode 1 (filter) shows the bar only when the last filter is not the none filter. Mode 2
        // (makeup) hides it for the none makeup and shows it otherwise.
        if (mode == 1) {
            LiveBeautyFilterConfigBean lastFilter = BeautyConfigStore.getLastFilter();
            if (lastFilter != null && !"filter_none".equals(lastFilter.getId()))
                onlyShowAdjustValue();
        } else if (mode == 2) {
            if (BeautyConfigStore.getNoneMakeupId().equals("id_makeup_none"))
                hideAllAdjustSb();
            else
                onlyShowAdjustValue();
        }
    }

    public final void onBeautySeekBarProgress(PointTextSeekBar seekBar, int currentProgress, boolean fromUser) {

        applySeekBarProgress(seekBar, currentProgress, false);
    }

    public void showAdjustTwoSeekbar() {
        // The extra subclass views are shown only when the makeup label was not already visible.
        if (mTvAdjustBeauty.getVisibility() != VISIBLE) {
            mTvAdjustBeauty.setVisibility(VISIBLE);
            mBeautySeekBar.setVisibility(VISIBLE);
        }

        if (mTvAdjustMakeup.getVisibility() != VISIBLE) {
            mTvAdjustMakeup.setVisibility(VISIBLE);
            mValueSeekBar.setVisibility(VISIBLE);

            showAdjustTwoSeekbarExtra();
        }


    }

    public void onlyShowAdjustValue() {
        // Hides the makeup label and the beauty bar, leaving only the value bar visible.
        hideAdjustMakeUpTv();
        if (mValueSeekBar.getVisibility() != VISIBLE) {
            mValueSeekBar.setVisibility(VISIBLE);
        }

        hideAdjustBeauty();
    }

    public int getBeautyValue(LiveBeautyKey key) {
        return BeautyConfigStore.getBeautyPercent(key);
    }

    public void hideAllAdjustSb() {
        // The makeup label and extras are hidden only when the value bar was not already gone.
        hideAdjustBeauty();
        if (mValueSeekBar.getVisibility() != GONE) {
            hideAdjustMakeUpTv();
            mValueSeekBar.setVisibility(GONE);
        }
    }

    public void hideAdjustMakeUpTv() {
        if (mTvAdjustMakeup.getVisibility() != GONE) {
            mTvAdjustMakeup.setVisibility(GONE);
            hideAdjustMakeUpExtra();
        }
    }

    public void hideAdjustBeauty() {

        // The beauty bar becomes INVISIBLE, keeping its space, while its label is removed from
        // layout.
        if (mTvAdjustBeauty.getVisibility() != INVISIBLE) {
            mTvAdjustBeauty.setVisibility(GONE);
            mBeautySeekBar.setVisibility(INVISIBLE);
        }
    }

    public int getFilterValue(String filterId) {
        return BeautyConfigStore.getFilterPercent(filterId);
    }

    public void setContrastIconGone(boolean visibility) {
        mContrastIconVisibility = visibility;
        // Calling this before initViews only stores the flag; initViews applies it later.
        if (visibility && mContrastIcon != null)
            mContrastIcon.setVisibility(GONE);
    }


    public final void reportBeautyOnDetach(boolean livePreviewMode) {
        Map<LiveBeautyKey, Integer> beautyValueMap = this.mBeautyValueMap;
        if (beautyValueMap == null)
            return;
        // Every value recorded in the session is reported with its key.
        for (Map.Entry<LiveBeautyKey, Integer> entry : beautyValueMap.entrySet()) {

            int value = entry.getValue();
            LiveBeautyKey key = entry.getKey();

            BeautyReporter.reportBeautyKeyValue(key, value, livePreviewMode);
        }

        // A null final key stops before the "off" report.
        LiveBeautyKey beautyKey = mBeautyKey;
        LiveBeautyKey initBeautyKey = mInitBeautyKey;
        if (beautyKey == null)
            return;
        // 美颜项相对进入时发生变化且为无时上报
        if ((initBeautyKey == null || !beautyKey.getRawValue().equals(initBeautyKey.getRawValue())) && isKeyOf(beautyKey, "face_none")) {
            if (livePreviewMode)
                ReportUtils2.reportEventWithValue("Status/Preview/Beautify/Beauty/Off", "点击/预览页/美化/无");
            else
                ReportUtils2.reportEventWithValue("Status/Live2/More/Beautify/Beauty/Off", "点击/直播间/更多/美化设置/无");
        }
    }

}
