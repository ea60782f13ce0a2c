/*
 * Makeup picker base. init inflates the subclass's container layout into rootView, and onResume
 * looks the recycler view up in it, so init must run before onResume. onResume binds one adapter,
 * created once, to a centring layout manager, then selects and scrolls to the makeup id held in
 * BeautyConfigStore. A click selects and scrolls to the item, then goes through applyMakeup.
 * onSwitchBeautyTab selects from the store again, so the list follows changes made elsewhere.
 * Subclasses supply the orientation and both layouts.
 */
package com.duowan.live.beauty.makeup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.live.beauty.common.CenterLayoutManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.data.BeautyMakeupConfigBean;
import com.duowan.live.beauty.face.R;
import com.duowan.live.beauty.newui.api.TabCallback;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;

/**
 * Base for makeup pickers. The list holds every makeup of BeautyMakeupConfigs ("none" first); a
 * click stores the makeup as the current one, sends it to the stream with its stored strength,
 * shows the strength bar (targetView) for a real makeup and tells the setting callback.
 */
public abstract class BaseBeautyMakeupOperatorContainer extends BaseViewContainer implements
        BaseRecyclerAdapter.OnItemClick<BeautyMakeupConfigBean>, TabCallback {

    /**
     * The id of the "none" entry, also used when the store holds no makeup id; applying it sends
     * strength 0 and hides the strength bar.
     */
    public static final String NONE_MAKEUP_ID = "id_makeup_none";

    public RecyclerView recyclerView;
    public BeautyMakeupAdapter makeupAdapter;
    public View rootView;
    /** The strength bar of the panel; shown while a real makeup is selected. */
    public View targetView;
    public boolean livePreviewMode;
    public MakeupSettingCallback settingCallback;

    public BaseBeautyMakeupOperatorContainer(Context context, View targetView, boolean livePreviewMode) {
        super(context);
        this.targetView = targetView;
        this.livePreviewMode = livePreviewMode;
    }

    public abstract boolean isLandscape();

    public abstract int getResourcesLayoutId();

    public abstract int getItemLayoutId();

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // In a layout editor preview nothing is inflated.
        if (isInEditMode()) {
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(getResourcesLayoutId(), this, true);
    }

    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(getContext());
        // Landscape panels list the makeups top to bottom, portrait panels left to right.
        linearLayoutManager.setOrientation(isLandscape() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        return linearLayoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The adapter is built once and reused on later resumes, so its beans keep their selected
        // flags between resumes.
        if (makeupAdapter == null) {
            makeupAdapter = new BeautyMakeupAdapter(getItemLayoutId());
            makeupAdapter.setOnItemClick(this);
            makeupAdapter.setDatas(BeautyMakeupConfigs.getAllConfigs());
        }
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // With no item animator, the full redraw from selectById changes the selection mark
        // without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(makeupAdapter);
        selectCurrentMakeup();
    }

    public String getCurrentMakeupId() {
        // The current makeup id is read from getNoneMakeupId; a null id falls back to the "none"
        // entry.
        String id = BeautyConfigStore.getNoneMakeupId();
        return id == null ? NONE_MAKEUP_ID : id;
    }

    public void selectCurrentMakeup() {
        if (makeupAdapter == null) {
            return;
        }
        String id = getCurrentMakeupId();
        makeupAdapter.selectById(id);
        int pos = makeupAdapter.findPosition(id);
        // findPosition gives -1 for an id that is not listed; selectById has then cleared every
        // item, and the list does not scroll.
        if (pos != -1 && recyclerView != null) {
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onItemClick(BeautyMakeupConfigBean data, int type) {
        makeupAdapter.selectById(data.getId());
        int pos = makeupAdapter.findPosition(data.getId());
        if (-1 != pos) {
            // A click scrolls smoothly, while selectCurrentMakeup jumps straight to the item.
            recyclerView.smoothScrollToPosition(pos);
        }
        applyMakeup(data);
    }

    /**
     * The choice is stored before settingCallback runs, so the callback reads the new makeup from
     * BeautyConfigStore.
     */
    public void applyMakeup(BeautyMakeupConfigBean data) {
        BeautyConfigStore.setBeautyMakeupType(data.getId());
        if (MakeupStreamHelper.canUseMakeup()) {
            // The stored percent becomes a 0 to 1 strength: 60 gives 0.6. The "none" entry always
            // sends 0.
            float strength = NONE_MAKEUP_ID.equals(data.getId()) ? 0f : BeautyConfigStore.getPercentOrDefault(data.getId()) / 100f;
            ArkUtils.send(new BeautyStreamEvent.BeautyMakeupEvent("", BeautyMakeupConfigs.getResourcePath(data.getId()), strength));
        }
        if (targetView != null) {
            // The bar is hidden for "none", or while makeup cannot be used, even for a real
            // makeup.
            targetView.setVisibility(NONE_MAKEUP_ID.equals(data.getId()) || !MakeupStreamHelper.canUseMakeup() ? View.GONE : View.VISIBLE);
        }
        if (settingCallback != null) {
            settingCallback.onMakeupConfigChanged(data);
        }
    }

    @Override
    public void onSwitchBeautyTab() {
        selectCurrentMakeup();
    }

    public void setSettingCallback(MakeupSettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }
}
