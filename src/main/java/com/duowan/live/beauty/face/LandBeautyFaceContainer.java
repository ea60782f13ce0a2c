/*
 * Landscape beauty-face panel that shows the options in a vertical list with the landscape item
 * layout. initAdapter reads the stored beauty type, turns it into a LiveBeautyKey through
 * BeautyKeyRegistry, marks that option selected and broadcasts it as a BeautyTypeEvent. A
 * camera-switch event reloads the list from getData.
 */
package com.duowan.live.beauty.face;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.beauty.face.R;
import com.duowan.live.beauty.common.CenterLayoutManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;

import app.beauty8.BeautyKeyRegistry;

public class LandBeautyFaceContainer extends BaseBeautyFaceOperatorContainer {

    public LandBeautyFaceContainer(Context context) {
        super(context);
    }

    public LandBeautyFaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandBeautyFaceContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAdapter() {
        LiveBeautyKey beautyType = getCurrentBeautyFaceType();
        // Selection happens before the event is sent, so the list already shows the option that
        // listeners are told about.
        setItemSelected(beautyType);
        ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(beautyType));
    }

    @Override
    public LiveBeautyKey getCurrentBeautyFaceType() {
        LiveBeautyKey key = BeautyKeyRegistry.INSTANCE.getKey(BeautyConfigStore.getBeautyType());
        return key;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_land_beauty_operatoer_container;
    }

    @Override
    public void initRecyclerView() {
        // The adapter is built and filled only on the first call. Later calls reuse it with its
        // current data and only reset the layout manager and animator.
        if (adapter == null) {
            adapter = new BeautyOperatorAdapter(R.layout.hyzs_land_beauty_operator_item);
            adapter.setOnItemClick(this);
            adapter.setDatas(getData());
        }
        recyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // With no item animator, the full refreshes done by selection changes redraw cells in
        // place.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isVerticalLayout() {
        return true;
    }

    @IASlot(executorID = 1)
    public void onSwitchCamera(BeautyStreamEvent.EmptyEvent event) {
        // Skipped until initRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.setDatas(getData());
        }
    }
}
