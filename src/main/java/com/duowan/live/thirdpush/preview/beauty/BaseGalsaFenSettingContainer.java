/*
 * Runs a two-tab beauty panel, face first and filter second, that shares one slider between the
 * tabs. init inflates the layout. onCreate registers this object for the @IASlot events, and
 * onResume runs setupViews, which builds both tab pages from the subclass factories and opens the
 * face tab. After that, tab changes and incoming face or filter events set beautyType or
 * filterType and refill the slider from BeautyPrefs. Slider moves are saved back to BeautyPrefs
 * and posted as stream events. On the filter tab, touches become swipes that step through filters
 * or taps outside the panel that close the host dialog.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.beauty.event.BeautyFilterEvent;
import com.duowan.live.beauty.filter.BaseBeautyFilterOperatorContainer;
import com.duowan.live.beauty.filter.BeautyFilterPaths;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.tabview.TabContainer;
import com.duowan.live.layout.IxnoVanCancelLayout;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.view.PointTextSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.LiveConfigManager;

import app.beauty6.BeautyLevels;
import app.beauty6.TouchGestureDetector;

import app.beauty8.BeautyKeyRegistry;

import app.prefs.BeautyPrefs;

import util.SafeLists;
import util.SafeMaps;

/**
 * 基类主要做了外部容器设置 和 内部容器的初始化
 */
public abstract class BaseGalsaFenSettingContainer extends BaseViewContainer implements View.OnClickListener,
        View.OnTouchListener, PointTextSeekBar.SeekBarProgressListener, IxnoVanCancelLayout.ICancelEffectClick {
    /**
     * Static, so every instance shares them; onCreate puts them back to 0 and 1, matching the
     * order in which createTabViews adds the face and filter pages.
     */
    public static int filterTabIndex = 1;
    public static int faceTabIndex = 0;

    /**
     * Starts at -1, matching no tab, so the event slots and handleProgress do nothing until
     * setupViews calls switchTab.
     */
    public int currentTab = -1;
    public DialogFragment hostDialogFragment;

    /**
     * Starting key and filter shown before any event arrives; the "filter_none" id makes the
     * filter slider hidden.
     */
    public LiveBeautyKey beautyType = BeautyKeyRegistry.INSTANCE.getDefaultKey();
    public LiveBeautyFilterConfigBean filterType = new LiveBeautyFilterConfigBean(ArkValue.gContext.getResources()
            .getString(R.string.hyzs_original_face), "filter_none");
    public LiveBeautyKey lastBeautyKey;
    public LiveBeautyFilterConfigBean lastFilterConfig;
    public Map<LiveBeautyKey, Integer> beautyValues;
    /**
     * Last filter percent set by the slider, kept alongside the copy written to BeautyPrefs.
     */
    public int filterValue;

    public BaseGalsaFenFaceOperatorContainer faceContainer;
    public BaseBeautyFilterOperatorContainer filterContainer;

    public PointTextSeekBar seekBar;
    public TextView tipText;
    public TabContainer tabContainer;
    public TouchGestureDetector gestureHelper;
    /**
     * Hides the filter-name tip; each swipe removes the pending run before posting it again, so
     * quick swipes keep the tip up until 1000 ms after the last one.
     */
    public final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipText != null) {
                tipText.setVisibility(GONE);
            }
        }
    };

    public String styleFaceValue = "";
    public String swipeDetector = "";

    public BaseGalsaFenSettingContainer(Context context) {
        super(context);
    }

    public BaseGalsaFenSettingContainer(Context context, AttributeSet set) {
        super(context, set);
    }

    public BaseGalsaFenSettingContainer(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    public abstract void initOperators();

    public abstract int getBeautyLayoutResId();

    public abstract boolean isLandscape();

    public abstract BaseGalsaFenFaceOperatorContainer createFaceContainer(Context context);

    public abstract BaseBeautyFilterOperatorContainer createFilterContainer(Context context);

    public LiveBeautyKey getBeautyType() {
        return beautyType;
    }

    public LiveBeautyFilterConfigBean getFilterType() {
        return filterType;
    }

    @Override
    public void init() {
        // In the layout editor nothing is inflated; otherwise the layout is attached to this
        // container, so the findViewById calls in setupViews can reach its views.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getBeautyLayoutResId(), this, true);
    }

    /**
     * Needs init to have inflated the layout; it builds new tab pages, a new beautyValues map and
     * a new gesture helper on each call.
     */
    public void setupViews() {
        filterType.setIconResId(R.drawable.hyzs_land_beauty_origin);
        tipText = findViewById(R.id.tv_filter_tips);
        seekBar = findViewById(R.id.sb_adjust_value);
        seekBar.setProgressListener(this);
        tabContainer = findViewById(R.id.tc_beauty);
        List<String> tabs = new ArrayList<>();
        SafeLists.add(tabs, getContext().getString(R.string.hyzs_beauty_face));
        SafeLists.add(tabs, getContext().getString(R.string.hyzs_beauty_filters));
        tabContainer.setTabs(tabs, createTabViews(getContext()));
        // Keeps both pages, the face and filter lists, alive off screen.
        tabContainer.setOffscreenPageLimit(tabs.size());
        tabContainer.setListener(new TabContainer.Listener() {
            @Override
            public boolean onTabChanging(int index, int oldIndex) {
                return false;
            }

            @Override
            public void onTabSelected(int index) {
                // Face selection goes through switchTab; filter selection goes through
                // refreshFilterSeekBar, which also switches the tab and then decides slider
                // visibility.
                if (index == faceTabIndex) {
                    switchTab(faceTabIndex);
                } else if (index == filterTabIndex) {
                    refreshFilterSeekBar();
                }
            }
        });
        beautyValues = new HashMap<>();
        lastBeautyKey = getBeautyType();
        lastFilterConfig = getFilterType();
        initOperators();

        // Opens the face tab so currentTab is set and the slider shows the current face value.
        switchTab(faceTabIndex);

        if (LiveConfigManager.getInstance().isScreenCapture() && !isLandscape()) {
            // Sets the right padding equal to the left padding for portrait screen capture.
            seekBar.setPadding(seekBar.getPaddingLeft(), seekBar.getPaddingTop(), seekBar.getPaddingLeft(), seekBar.getPaddingBottom());
        }
        // The swipe distance is a quarter of the screen side the swipe runs along, for example
        // 1080 px wide in portrait gives 270, and the touch slop is passed as extra tolerance.
        int maxDistance = isLandscape() ? getResources().getDisplayMetrics().heightPixels / 4 : getResources().getDisplayMetrics().widthPixels / 4;
        int extraDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureHelper = new TouchGestureDetector(maxDistance, extraDistance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.debug("BaseBeautySettingContainer", "onCreate: ");
        // Registration lets the @IASlot methods receive events; onDestroy unregisters it.
        ArkUtils.register(this);

        //初始化美颜类目ID
        faceTabIndex = 0;
        filterTabIndex = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.debug("BaseBeautySettingContainer", "onResume: ");
        // The views are built here, not in onCreate, so they are rebuilt whenever the container
        // resumes.
        setupViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.debug("BaseBeautySettingContainer", "onAttachedToWindow: ");
    }

    @Override
    public void onDestroy() {
        L.debug("BaseBeautySettingContainer", "onDestroy: ");
        ArkUtils.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.debug("BaseBeautySettingContainer", "onDetachedFromWindow: ");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getId();
        event.getAction();
        return false;
    }

    public void setHostDialogFragment(DialogFragment hostDialogFragment) {
        this.hostDialogFragment = hostDialogFragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the filter tab every touch is consumed; the existing codes map 1 to a tap, 2 to the
        // next filter and 3 to the previous one.
        if (currentTab == filterTabIndex) {
            boolean landscape = isLandscape();
            // 1: 点击, 2: 下一个滤镜, 3: 上一个滤镜
            int action = gestureHelper.detectGesture(event, landscape);
            if (action == 1) {
                if (isTouchOutsideBeautyContainer(this, event)) {
                    if (hostDialogFragment != null) {
                        hostDialogFragment.dismiss();
                    }
                }
            } else if (action == 2) {
                if (filterContainer != null) {
                    // A null result means no filter was selected, so the tip stays as it was.
                    LiveBeautyFilterConfigBean config = filterContainer.selectNextFilter();
                    if (config != null) {
                        tipText.setText(String.format(getResources().getString(R.string.hyzs_beauty_filter_set), config.getFilterName()));
                        tipText.setVisibility(VISIBLE);
                        ArkValue.gMainHandler.removeCallbacks(hideTipRunnable);
                        ArkValue.gMainHandler.postDelayed(hideTipRunnable, 1000L);
                    }
                }
            } else if (action == 3) {
                if (filterContainer != null) {
                    LiveBeautyFilterConfigBean config = filterContainer.selectPreviousFilter();
                    if (config != null) {
                        tipText.setText(String.format(getResources().getString(R.string.hyzs_beauty_filter_set), config.getFilterName()));
                        tipText.setVisibility(VISIBLE);
                        ArkValue.gMainHandler.removeCallbacks(hideTipRunnable);
                        ArkValue.gMainHandler.postDelayed(hideTipRunnable, 1000L);
                    }
                }
            }
            return true;
        }
        // On other tabs a touch outside the panel closes the host dialog, and the event still goes
        // to the default handling.
        if (isTouchOutsideBeautyContainer(this, event)) {
            if (hostDialogFragment != null) {
                hostDialogFragment.dismiss();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Compares the touch point, which is relative to this container, with beauty_container's left,
     * top, right and bottom, which are relative to its parent; points on the edge count as inside.
     * For example, with bounds y 1200 to 1920, a touch at y 800 is outside.
     */
    public static boolean isTouchOutsideBeautyContainer(BaseGalsaFenSettingContainer portBeautySettingContainer, MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        View beautyContainer = portBeautySettingContainer.findViewById(R.id.beauty_container);
        return touchX < beautyContainer.getLeft() || touchX > beautyContainer.getRight() || touchY < beautyContainer.getTop() || touchY > beautyContainer.getBottom();
    }

    /**
     * 收到 切换美妆 的通知
     */
    @IASlot(executorID = 1)
    public void onSwitchBeautyType(BeautyFaceEvent.BeautyTypeEvent event) {
        if (event == null) {
            return;
        }
        // Face events are ignored unless the face tab is open, so filter-tab state is not
        // disturbed.
        if (currentTab != faceTabIndex) {
            return;
        }
        // Compares references, so a different key object with the same value still counts as a
        // change.
        if (beautyType != event.beautyKey) {
            beautyType = event.beautyKey;
            // face_none and reset hide the slider and push a value of 0 for that key.
            if (beautyType != null && !TextUtils.isEmpty(beautyType.getRawValue()) && beautyType.getRawValue().equals("face_none")) {
                seekBar.setVisibility(GONE);
                ArkUtils.send(new BeautyStreamEvent.SingleBeautyValueEvent(beautyType, 0));
            } else if (beautyType != null && !TextUtils.isEmpty(beautyType.getRawValue()) && beautyType.getRawValue().equals("reset")) {
                seekBar.setVisibility(GONE);
                ArkUtils.send(new BeautyStreamEvent.SingleBeautyValueEvent(beautyType, 0));
            } else {
                seekBar.setVisibility(VISIBLE);
                // The range is chosen for the key, and then the stored UI value is turned into the
                // slider's engine level through BeautyLevels.
                setBeautyProgressRange(beautyType);
                int v = getBeautyValue(beautyType);
                seekBar.setProgress(BeautyLevels.toEngineLevelForKey(beautyType, v));

                // The point marker shows the key's default makeup progress, while the thumb shows
                // the stored value.
                int progress = BeautyConfigStore.getMakeupProgress(beautyType);
                seekBar.setPointProgress(progress);
                seekBar.showText();
            }
            // Runs for every branch, so after the 0 sent above for face_none or reset, the value
            // stored in BeautyPrefs for that key is also sent.
            notifyBeautyKeyValue(beautyType);
        }
    }

    /**
     * 收到 切换滤镜 的通知
     */
    @IASlot(executorID = 1)
    public void onSwitchFilterType(BeautyFilterEvent.FilterTypeEvent event) {
        if (event == null) {
            return;
        }
        if (currentTab != filterTabIndex) {
            return;
        }
        // Compares filter ids, so re-selecting the current filter does nothing; event.filter must
        // not be null.
        if (!filterType.getId().equals(event.filter.getId())) {
            filterType = event.filter;
            if ("filter_none".equals(filterType.getId())) {
                seekBar.setVisibility(GONE);
                // The slider is reset to 0, but notifyFilterConfigValue sends the percent stored
                // for filter_none, not this 0.
                int defaultProgress = 0;
                seekBar.setProgress(defaultProgress);
                notifyFilterConfigValue(filterType);
            } else {
                seekBar.setVisibility(VISIBLE);
                setDefaultSeekBarRange();
                int progress = getFilterValue(filterType.getId());
                int defaultProgress = BeautyConfigStore.getDefaultFilterPercent(filterType.getId());
                seekBar.setPointProgress(defaultProgress);
                seekBar.showText();
                seekBar.setProgress(progress);

                notifyFilterConfigValue(filterType);
            }
        }
    }

    /**
     * 滑块的 回调函数
     */
    @Override
    public void onProgress(PointTextSeekBar seekBar, int progress, boolean fromUser) {
        // handleProgress does not read fromUser, so changes made by code and changes made by the
        // user are handled the same way.
        handleProgress(seekBar, progress, true);
    }

    public void handleProgress(PointTextSeekBar seekBar, int progress, boolean fromUser) {
        if (currentTab == faceTabIndex) {
            // The slider works in engine levels, so the position is turned back into a UI level
            // with toUiLevelForKey, the counterpart of toEngineLevelForKey used when the slider is
            // filled.
            applyBeautyValue(BeautyLevels.toUiLevelForKey(getBeautyType(), progress));
        } else if (currentTab == filterTabIndex) {
            applyFilterValue(progress);
        }
    }

    // 应用 美颜 滑块的回调值
    // 只给 美颜 使用
    private void applyBeautyValue(int progress) {

        // Exposure compensation is sent as the raw integer; every other key is turned into a float
        // by BeautyConfigManager first.
        if (beautyType != null && beautyType.getRawValue().equals("exposure_compensation")) {
            ArkUtils.send(new BeautyStreamEvent.ExposureCompensationEvent(progress));
        } else {
            float floatValue = BeautyConfigManager.getInstance().getFloatValue(beautyType, progress);
            ArkUtils.send(new BeautyStreamEvent.SingleBeautyValueEvent(beautyType, floatValue));
        }

        LiveBeautyKey beautyKey = getBeautyType();
        if (beautyKey != null && !TextUtils.isEmpty(beautyKey.getRawValue()) && beautyKey.getRawValue().equals("face_none")) {
            SafeMaps.put(beautyValues, beautyKey, progress);
        }

        //会根据当前beautyType 保存当前beautyType的进度值
        BeautyPrefs.setBeautyValue(beautyType, progress);
    }

    // 应用 滤镜 滑块的回调值
    // 只给 滤镜 使用
    private void applyFilterValue(int progress) {
        // The 0 to 100 filter percent becomes a float ratio before being sent; the percent itself
        // is what gets stored.
        float floatValue = BeautyConfigManager.getInstance().percentToRatio(progress);
        ArkUtils.send(new BeautyStreamEvent.SingleFilterValueEvent(filterType, floatValue));
        filterValue = progress;

        BeautyPrefs.setFilterValue(filterType.getId(), progress);
    }

    /**
     * 切换到滤镜tab时重设下滑动条
     */
    private void refreshFilterSeekBar() {
        // switchTab may already have shown the slider; visibility is then reset, hidden but still
        // taking space, when the filter is filter_none or BeautyFilterPaths refuses filter use.
        switchTab(filterTabIndex);
        boolean canUseFilter = !"filter_none".equals(getFilterType().getId()) && BeautyFilterPaths.canUseFilterWithIxnoVan();
        seekBar.setVisibility(canUseFilter ? View.VISIBLE : View.INVISIBLE);
    }

    public void switchTab(int newTab) {
        // setCurrentTab ignores a repeat, but the slider and the page are still refreshed below.
        setCurrentTab(newTab);

        if (newTab == faceTabIndex) {
            // Reads through the getter, so a subclass that overrides getBeautyType or
            // getFilterType decides what gets shown.
            beautyType = getBeautyType();
            updateBeautySeekBar(beautyType);

            faceContainer.onSwitchBeautyTab();
        } else if (newTab == filterTabIndex) {
            filterType = getFilterType();
            updateFilterSeekBar(filterType);

            filterContainer.onSwitchBeautyTab();
        }
    }

    public int getBeautyValue(LiveBeautyKey key) {
        return BeautyPrefs.getBeautyValue(key);
    }

    public int getFilterValue(String filterType) {
        return BeautyPrefs.getFilterValue(filterType);
    }

    // 更新美颜的 美颜参数
    public void notifyBeautyKeyValue(LiveBeautyKey key) {
        // Uses the value stored in BeautyPrefs, not the slider position, so it works even when the
        // slider is hidden.
        int beautyValue = BeautyPrefs.getBeautyValue(key);
        if (key != null && "exposure_compensation".equals(key.getRawValue())) {
            ArkUtils.send(new BeautyStreamEvent.ExposureCompensationEvent(beautyValue));
            return;
        }
        float value = BeautyConfigManager.getInstance().getFloatValue(key, beautyValue);
        ArkUtils.send(new BeautyStreamEvent.SingleBeautyValueEvent(key, value));
    }

    // 更新滤镜的 滤镜参数
    public void notifyFilterConfigValue(LiveBeautyFilterConfigBean configBean) {
        int filterValue = BeautyPrefs.getFilterValue(configBean.getId());
        float value = BeautyConfigManager.getInstance().percentToRatio(filterValue);
        ArkUtils.send(new BeautyStreamEvent.SingleFilterValueEvent(configBean, value));
    }

    /**
     * Face goes first and filter second, to match the tab indices; a null factory result is
     * skipped, which would move the next page to a lower position.
     */
    public ArrayList<View> createTabViews(Context context) {
        ArrayList<View> views = new ArrayList<>();
        faceContainer = createFaceContainer(context);
        if (faceContainer != null) {
            SafeLists.add(views, faceContainer);
        }

        filterContainer = createFilterContainer(context);
        if (filterContainer != null) {
            SafeLists.add(views, filterContainer);
        }

        return views;
    }

    private void updateFilterSeekBar(LiveBeautyFilterConfigBean filterType) {
        if ("filter_none".equals(filterType.getId())) {
            seekBar.setVisibility(GONE);
        } else {
            seekBar.setVisibility(VISIBLE);
            setDefaultSeekBarRange();
            int progress = getFilterValue(filterType.getId());
            int defaultProgress = BeautyConfigStore.getDefaultFilterPercent(this.filterType.getId());
            seekBar.setPointProgress(defaultProgress);
            seekBar.showText();
            seekBar.setProgress(progress);
        }
    }

    private void updateBeautySeekBar(LiveBeautyKey beautyType) {
        // Keys with no adjustable strength, null, face_none and reset, hide the slider.
        if (beautyType == null || beautyType.getRawValue().equals("face_none") || beautyType.getRawValue().equals("reset")) {
            seekBar.setVisibility(GONE);
        } else {
            seekBar.setVisibility(VISIBLE);
            setBeautyProgressRange(beautyType);
            int v = getBeautyValue(beautyType);
            int progress = BeautyConfigStore.getMakeupProgress(beautyType);
            seekBar.setPointProgress(progress);
            seekBar.showText();
            seekBar.setProgress(BeautyLevels.toEngineLevelForKey(beautyType, v));
        }
    }

    public void setBeautyProgressRange(LiveBeautyKey beautyKey) {

        // Enabled keys get a two-way range from -50 to 50; all others run from 0 to 100.
        if (BeautyConfigManager.getInstance().isBeautyEnabled(beautyKey)) {
            seekBar.setMin(-50);
            seekBar.setMax(50);
        } else {
            seekBar.setMin(0);
            seekBar.setMax(100);
        }
    }

    public void setDefaultSeekBarRange() {
        seekBar.setMin(0);
        seekBar.setMax(100);
    }

    public void setCurrentTab(int newTab) {
        // Selecting the same tab again only logs the repeat and leaves currentTab unchanged.
        if (currentTab == newTab) {
            L.info("BaseBeautySettingContainer", "switchTitle same id return");
            return;
        }
        currentTab = newTab;
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    public interface TabCallback {}
}
