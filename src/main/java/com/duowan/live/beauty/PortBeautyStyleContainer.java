/*
 * A portrait style picker view. When attached, it lists beauty styles parsed from a JSON array in
 * BeautyConfigStore, choosing the HD, food or default set by the HD switch and channel type, with
 * a built-in custom style always first. A click marks the item in the adapter, then applies and
 * saves that style's parameters through BeautyStyleStore, records its id in ChannelBeautyConfig,
 * broadcasts BeautyStyleChangedEvent and reports the click. It registers with ArkUtils in onCreate
 * and unregisters in onDestroy, so its @IASlot handlers receive tab-switch and unselect events.
 * Switching to the style tab may save the custom style and show a tip dialog that closes after 3
 * seconds.
 */
package com.duowan.live.beauty;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.beautify.BeautyTipDialog;
import com.duowan.live.beauty.data.BeautyStyleBean;
import com.duowan.live.beauty.event.setting.BeautyTabSwitchEvent;
import com.duowan.live.beauty.event.style.BeautyStyleChangedEvent;
import com.duowan.live.beauty.event.style.BeautyStyleUnselectEvent;
import com.duowan.live.beauty.helper.BeautyStyleStore;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.DensityUtil2;
import com.google.gson.Gson;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.common.BeautyConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortBeautyStyleContainer
        extends BaseViewContainer
        implements BaseRecyclerAdapter.OnItemClick {
    protected RecyclerView recyclerView;
    protected BeautyStyleAdapter adapter;
    /**
     * Decides which report event path reportStyleSelection uses.
     */
    private boolean livePreviewMode;
    /**
     * Stays -1 until the first tab switch. showStyleTip runs before this is updated, so during the
     * tip check it holds the tab the user came from.
     */
    private int lastTabType = -1;
    private BeautyTipDialog tipDialog;
    /**
     * Computed in setupItemDecoration and also used to place the tip dialog. It stays 0 if the
     * decoration was never computed.
     */
    private int itemOffset;
    /**
     * Kept so a repeated setup can remove the old decoration before adding a new one; otherwise
     * offsets would stack.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Set by parseStyles to the entry whose id matches the saved last style id, then restored into
     * the adapter during setup.
     */
    private BeautyStyleBean selectedStyle;
    /**
     * The style last applied. applyStyle compares ids against it to skip reapplying the same
     * style.
     */
    private BeautyStyleBean currentStyle;

    private static final String TAG = "BeautyStyleHelper";

    /**
     * A single shared instance, so removeCallbacks can cancel a pending dismissal before a new one
     * is scheduled.
     */
    private Runnable dismissTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }
    };

    @Override
    public BaseManager createPresenter() {
        // Returns null unless createStylePresenter is overridden.
        return createStylePresenter();
    }

    @Override
    public void onItemClick(Object item, int position) {
        // The adapter only holds the BeautyStyleBean list from getData, so the cast matches its
        // items.
        onStyleItemClick((BeautyStyleBean) item, position);
    }

    public PortBeautyStyleContainer(Context context) {
        super(context);
    }

    public PortBeautyStyleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautyStyleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Skips inflation in the layout editor preview.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(getResourcesLayoutId(), this, true);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Needed for the @IASlot handlers to receive events; paired with unregister in onDestroy.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The view is looked up again on every attach. The adapter built on the first attach is
        // reused after that.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setupRecyclerView();
        onStyleApplied();
    }

    @IASlot(executorID = 1)
    public void OnBeautyStyleUnSelectEvent(BeautyStyleUnselectEvent event) {
        if (adapter != null) {
            // With HD on, the selection is cleared and the saved id becomes empty. Otherwise the
            // first entry is selected. getData re-parses the JSON, so that entry is a fresh
            // custom-style bean with id "custom_style_id".
            if (BeautySwitch.getInstance().isHDEnabled()) {
                currentStyle = null;
                adapter.clearSelection();
                ChannelBeautyConfig.setLastStyleId(false, "");
            } else {
                if (getData().get(0) != null) {
                    currentStyle = getData().get(0);
                    adapter.selectFirst();
                    ChannelBeautyConfig.setLastStyleId(false, currentStyle.getStyleId());
                }
            }
        }
    }

    protected void selectStyle(BeautyStyleBean styleBean) {
        applyStyle(styleBean);
    }

    private void applyStyle(BeautyStyleBean styleBean) {
        // The first apply always goes ahead. After that, an id equal to the current one returns
        // early, so clicking the selected item again does nothing.
        if (currentStyle == null) {
            currentStyle = styleBean;
        } else if (currentStyle.getStyleId().equals(styleBean.getStyleId())) {
            return;
        } else {
            currentStyle = styleBean;
        }

        // The custom entry carries no parameters itself and uses the custom style stored in
        // ChannelBeautyConfig. If none is stored, only a log line is written, but the event, the
        // saved id and the report below still happen.
        if (styleBean.isCustomStyle()) {
            BeautyStyleBean beautyStyle = ChannelBeautyConfig.getCustomBeautyStyle(false);
            if (beautyStyle != null) {
                L.info(TAG, "-------use custom style-------");
                BeautyStyleStore.applyStyleParams(beautyStyle);
                BeautyStyleStore.saveStyleParams(beautyStyle);
            } else {
                L.info(TAG, "-------ChannelBeautyConfig.getCustomBeautyStyle == null-------");
            }
        } else {
            BeautyStyleStore.applyStyleParams(styleBean);
            BeautyStyleStore.saveStyleParams(styleBean);
            // The change-style toast appears only with HD on and only once, because its flag is
            // cleared right after showing.
            if (ChannelBeautyConfig.shouldShowChangeStyleToast() && BeautySwitch.getInstance().isHDEnabled()) {
                ArkToast.show(R.string.beauty_show_tip_change_style);
                ChannelBeautyConfig.setShowChangeStyleToast(false);
            }
        }
        ArkUtils.send(new BeautyStyleChangedEvent());
        ChannelBeautyConfig.setLastStyleId(false, styleBean.getStyleId());
        reportStyleSelection(styleBean);
    }

    private void reportStyleSelection(BeautyStyleBean styleBean) {
        try {
            // For example, "HD+<style name>" with HD on, or "<channel name>+<style name>"
            // otherwise.
            String styleInfo = BeautySwitch.getInstance().isHDEnabled() ? "HD+" + styleBean.getStyleName() : ChannelSettingStore.getInstance().getChannelName() + "+" + styleBean.getStyleName();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("style_information", styleInfo);
            if (livePreviewMode) {
                Report.event("zs/click/preview/beauty/style", "助手/点击/预览页/美颜/风格", "", jsonParam.toString());
            } else {
                Report.event("zs/click/live/beauty/style", "助手/点击/直播间/美颜/风格", "", jsonParam.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void onStyleApplied() {
    }

    protected int getResourcesLayoutId() {
        return R.layout.beauty_operator_container;
    }

    protected void setupRecyclerView() {
        // The adapter is created only once, with the list parsed at that time.
        if (adapter == null) {
            adapter = new BeautyStyleAdapter();
            adapter.setOnItemClick(this);
            adapter.setDatas(getData());
        }
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        // The default animator's change animations are only disabled if an animator exists.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        //滚动点选无闪烁
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Restores the selection from the last saved style id and tells listeners that a style is
        // active.
        if (selectedStyle != null) {
            adapter.restoreSelection(selectedStyle);
            ArkUtils.send(new BeautyStyleChangedEvent());
        }
        // Posted so that it runs after layout, when the first child has been measured.
        post(new Runnable() {
            @Override
            public void run() {
                setupItemDecoration();
            }
        });
    }

    private void setupItemDecoration() {
        if (recyclerView.getChildCount() != 0) {
            final int childWidth = recyclerView.getChildAt(0).getWidth();
            L.info(TAG, "childWidth " + childWidth);
            // The same spacing as the filter picker: 5.5 items with two offsets each. For example,
            // (1080 - 150*5.5)/11 = 23 px, and the result is clamped to at least 6dp below.
            final int itemSpace = (ArkValue.gContext.getResources().getDisplayMetrics().widthPixels - (int) (childWidth * 5.5)) / 11;
            itemOffset = itemSpace < DensityUtil2.dp2px(6.0F) ? DensityUtil2.dp2px(6.0F) : itemSpace;
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);

                    outRect.left = itemOffset;
                    outRect.right = itemOffset;

                    if (pos == 0) {
                        // The first item's left margin is 10dp smaller than the other items'
                        // margins.
                        outRect.left = outRect.left - DensityUtil2.dp2px(10.0F);
                    }

                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    private RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        return layoutManager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public BasePresenter createStylePresenter() {
        return null;
    }

    public void onStyleItemClick(BeautyStyleBean item, int position) {
        // Updates the adapter's highlighted item first, then applies the style; a repeated id
        // stops at applyStyle.
        adapter.select(item);
        selectStyle(item);
    }

    @IASlot(executorID = 1)
    public void onSwitchBeautyTab(final BeautyTabSwitchEvent event) {
        // Only a switch to the style tab saves the custom style. With HD on it is saved just once,
        // while not yet saved; with HD off it is saved on every switch.
        if (event.tabType == BaseBeautySettingContainer.TAB_STYLE) {
            if (BeautySwitch.getInstance().isHDEnabled()) {
                if (!ChannelBeautyConfig.isCustomStyleSaved()) {
                    BeautyStyleStore.saveCustomStyle();
                    L.info(TAG, "onSwitchBeautyTab is style  and saveCustomStyle");
                }
            } else {
                BeautyStyleStore.saveCustomStyle();
                L.info(TAG, "onSwitchBeautyTab is style  and saveCustomStyle in other style");
            }
        }

        // Posted, so the tip check runs after the event is handled. lastTabType is updated only
        // after showStyleTip has read the previous tab.
        post(new Runnable() {
            @Override
            public void run() {
                if (event.tabType == BaseBeautySettingContainer.TAB_STYLE) {
                    showStyleTip();
                }
                lastTabType = event.tabType;
            }
        });
    }

    /**
     * 风格提示
     */
    private void showStyleTip() {
        // The skin tip needs its pending flag, HD off and beauty enabled. The blemish tip also
        // needs the user to come from TAB_BEAUTY_OTHER. Each flag is cleared once it triggers, so
        // each tip shows at most once.
        boolean touchSkin = ChannelBeautyConfig.needSkinTip();
        boolean touchBlemish = ChannelBeautyConfig.needBlemishTip();
        boolean isHDEnabled = BeautySwitch.getInstance().isHDEnabled();
        boolean enableBeauty = BeautyStyleStore.isBeautyEnabled();

        boolean shouldShowTip = false;
        boolean isBlemishTab = lastTabType == BaseBeautySettingContainer.TAB_BEAUTY_OTHER;
        if (touchSkin && !isHDEnabled && enableBeauty) {
            ChannelBeautyConfig.setNeedSkinTip(false);
            shouldShowTip = true;
        }
        if (touchBlemish && !isHDEnabled && enableBeauty && isBlemishTab) {
            ChannelBeautyConfig.setNeedBlemishTip(false);
            shouldShowTip = true;
        }

        if (shouldShowTip) {
            tipDialog = new BeautyTipDialog(getContext());
            // The dialog is anchored to this view and shifted by half the item offset. Any pending
            // dismissal is cancelled, and a new one is scheduled 3000 ms later.
            tipDialog.show(this, itemOffset / 2);
            removeCallbacks(dismissTipRunnable);
            postDelayed(dismissTipRunnable, 3000L);
        }
    }

    public void setLivePreviewMode(boolean isLivePreview) {
        livePreviewMode = isLivePreview;
    }

    private List<BeautyStyleBean> getData() {
        String beautyData;
        // The HD style set takes priority over the food channel set, and the default set is used
        // when neither applies.
        if (BeautySwitch.getInstance().isHDEnabled()) {
            beautyData = BeautyConfigStore.HD_STYLES.get();
        } else if ((ChannelTypeConstant.KIND_FOOD == ChannelSettingStore.getInstance().getChannelType())) {
            beautyData = BeautyConfigStore.FOOD_STYLES.get();
        } else {
            beautyData = BeautyConfigStore.DEFAULT_STYLES.get();
        }
        return parseStyles(beautyData);
    }

    private List<BeautyStyleBean> parseStyles(String styleJson) {
        String lastBeautyStyle = ChannelBeautyConfig.getLastStyleId(false);
        L.info(TAG, "lastBeautyStyle id:" + lastBeautyStyle);
        // With HD off, an empty saved id falls back to the custom style. With HD on it stays
        // empty, so no entry starts out selected.
        if (TextUtils.isEmpty(lastBeautyStyle)) {
            if (!BeautySwitch.getInstance().isHDEnabled()) {
                lastBeautyStyle = "custom_style_id";
            }
        }
        Gson gson = new Gson();
        List<BeautyStyleBean> stylesList = new ArrayList<>();
        BeautyStyleBean customStyle = new BeautyStyleBean();
        customStyle.setCustomStyle(true);
        customStyle.setStyleId("custom_style_id");
        // The custom entry is always added first, so get(0) of the returned list is always this
        // entry.
        customStyle.setSelected(lastBeautyStyle.equals("custom_style_id"));
        customStyle.setStyleName(getResources().getString(R.string.beauty_custom_style_title));
        if (customStyle.isSelected()) {
            selectedStyle = customStyle;
        }
        stylesList.add(customStyle);
        // Each array element is parsed by Gson, and null results are skipped. If the JSON cannot
        // be parsed, the list holds only the custom entry.
        if (!TextUtils.isEmpty(styleJson)) {
            try {
                JSONArray styleArray = new JSONArray(styleJson);
                if (styleArray.length() > 0) {
                    for (int i = 0; i < styleArray.length(); i++) {
                        BeautyStyleBean styleBean = gson.fromJson(styleArray.getString(i),
                                BeautyStyleBean.class);
                        if (styleBean != null) {
                            styleBean.setSelected(styleBean.getStyleId().equals(lastBeautyStyle));
                            if (styleBean.isSelected()) {
                                selectedStyle = styleBean;
                            }
                            stylesList.add(styleBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stylesList;
    }
}
