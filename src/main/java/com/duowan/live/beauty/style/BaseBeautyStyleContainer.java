/*
 * Base of the landscape and portrait style pickers; subclasses give only orientation and layouts.
 * init inflates the root, onResume finds the list, keeps one adapter, reloads the styles and
 * highlights the style stored as last in BeautyConfigStore. A click on a new style saves the
 * custom style being left, applies the new one, hands the result to the optional settingCallback,
 * stores the new id as last and sends a reset event, then a change event. BeautyConfigStore's last
 * style id is the shared state: it is read to skip repeat clicks and detect leaving the custom
 * style, and written only after applying.
 */
package com.duowan.live.beauty.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.beauty.common.CenterLayoutManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.data.BeautyStyleInfo;
import com.duowan.live.beauty.event.BeautyStyleEvent;
import com.duowan.live.beauty.face.R;
import com.duowan.live.beauty.newui.api.TabCallback;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;

/**
 * Base for beauty style pickers. The list holds the styles of BeautyStyleDataManager; a click
 * saves the custom style being left, applies the chosen style (algorithms, face values, filter
 * and makeup at the style's saved or default progress), tells the setting callback what was set,
 * stores the style as the last one and announces the change.
 */
public abstract class BaseBeautyStyleContainer extends BaseViewContainer implements
        BaseRecyclerAdapter.OnItemClick<BeautyStyleInfo>, TabCallback {

    private static final String TAG = "BaseBeautyStyleContainer";

    public RecyclerView recyclerView;
    public BeautyStyleAdapter styleAdapter;
    public View rootView;
    public boolean livePreviewMode;
    /**
     * Optional; onItemClick skips it when null.
     */
    public BeautyStyleSettingCallback settingCallback;

    public BaseBeautyStyleContainer(Context context) {
        super(context);
    }

    /**
     * Chooses the list orientation in getRecyclerViewLayoutManager: true gives a vertical list,
     * false a horizontal one.
     */
    public abstract boolean isLandscape();

    public abstract int getResourcesLayoutId();

    public abstract int getItemLayoutId();

    @Override
    public SignalPresenter createPresenter() {
        // No presenter: the container reads and writes BeautyConfigStore itself.
        return null;
    }

    @Override
    public void init() {
        // Skips inflation in the layout editor preview, where the app's stores are not available.
        if (isInEditMode()) {
            return;
        }
        // The layout is attached to this container; rootView must be set here before onResume
        // looks up the recycler view inside it.
        rootView = LayoutInflater.from(getContext()).inflate(getResourcesLayoutId(), this, true);
    }

    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(getContext());
        linearLayoutManager.setOrientation(isLandscape() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        return linearLayoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume relies on init having run first; without it rootView is null here.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The adapter is made once and kept across resumes, so its click listener and selected id
        // survive; only its data is reloaded below.
        if (styleAdapter == null) {
            styleAdapter = new BeautyStyleAdapter(getItemLayoutId());
            styleAdapter.setOnItemClick(this);
        }
        styleAdapter.setDatas(BeautyStyleDataManager.Companion.getInstance().loadStyles(true));
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // With no item animator, the full redraws that selectById triggers happen without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(styleAdapter);
        // Runs after the adapter is attached so the stored style can be highlighted and scrolled
        // to.
        selectCurrentStyle();
    }

    /**
     * Highlights the style id stored as last; also run on tab switch so the list follows a style
     * stored while the tab was hidden.
     */
    public void selectCurrentStyle() {
        if (styleAdapter == null) {
            return;
        }
        String id = BeautyConfigStore.getLastStyleNew();
        styleAdapter.selectById(id);
        int pos = styleAdapter.findPosition(id);
        if (pos != -1 && recyclerView != null) {
            // Jumps without animation, unlike the smooth scroll after a click; an id missing from
            // the list leaves the scroll position alone.
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onItemClick(BeautyStyleInfo info, int type) {
        String lastId = BeautyConfigStore.getLastStyleNew();
        // A style with no id, or the one already stored as last, does nothing, so nothing is
        // re-applied or re-announced.
        if (info.getStyleId() == null || info.getStyleId().equals(lastId)) {
            return;
        }
        L.info(TAG, "onStyleSelect " + info.getStyleId());
        // When leaving the custom style, its current values are saved before the new style
        // overwrites them.
        if ("custom_style_id".equals(lastId)) {
            BeautyStyleHelper.INSTANCE.saveCurrentStyle();
        }
        BeautyStyleSettingData settingData = null;
        if (info.isCustomStyle()) {
            BeautyStyleInfo saved = BeautyConfigStore.getSavedStyle();
            if (saved != null) {
                // The custom style is restored from its saved copy at 100 for both face and
                // makeup; with no saved copy nothing is applied and settingData stays null.
                settingData = BeautyStyleHelper.applyStyleInfo(saved, false, 100, 100);
            }
        } else {
            int faceValue = BeautyConfigStore.getSavedProgress(info.getStyleId());
            // A negative stored progress means none was saved, so the style's own default is used:
            // saved -1 with a default face value of 70 gives 70.
            if (faceValue < 0) {
                faceValue = info.getFaceValue();
            }
            int makeupValue = BeautyConfigStore.getSavedMakeupProgress(info.getStyleId());
            if (makeupValue < 0) {
                makeupValue = info.getMakeupValue();
            }
            settingData = BeautyStyleHelper.applyStyleInfo(info, true, faceValue, makeupValue);
        }
        // The callback can receive null when the custom style had no saved copy.
        if (settingCallback != null) {
            settingCallback.onBeautyStyleSet(settingData);
        }
        // Stored only after applying, so lastId above still named the style being left.
        BeautyConfigStore.setLastStyleNew(info.getStyleId());
        styleAdapter.selectById(info.getStyleId());
        int pos = styleAdapter.findPosition(info.getStyleId());
        if (-1 != pos) {
            recyclerView.smoothScrollToPosition(pos);
        }
        // Reset is sent before the change event on every applied style.
        ArkUtils.send(new BeautyStyleEvent.BeautyStyleResetEvent());
        ArkUtils.send(new BeautyStyleEvent.BeautyStyleChangeEvent(info));
    }

    @Override
    public void onSwitchBeautyTab() {
        // Re-syncs the highlight with the stored last style each time this tab is shown.
        selectCurrentStyle();
    }

    public void setLivePreviewMode(boolean livePreviewMode) {
        this.livePreviewMode = livePreviewMode;
    }

    public void setSettingCallback(BeautyStyleSettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }
}
