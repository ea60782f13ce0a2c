/*
 * Portrait beauty-face panel that shows the options in a horizontal row using
 * BeautyOperatorAdapter's default item layout. Like the landscape variant, initAdapter selects the
 * stored beauty type resolved through BeautyKeyRegistry and broadcasts it. initRecyclerView also
 * adds side padding and a spacing decoration between cells.
 */
package com.duowan.live.beauty.face;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.live.beauty.face.R;
import com.duowan.live.beauty.common.CenterLayoutManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.event.BeautyFaceEvent;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import app.beauty8.BeautyKeyRegistry;

public class PortBeautyFaceContainer extends BaseBeautyFaceOperatorContainer {

    public boolean hdModeEnabled;

    public PortBeautyFaceContainer(Context context) {
        super(context);
    }

    public PortBeautyFaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautyFaceContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAdapter() {
        LiveBeautyKey beautyType = getCurrentBeautyFaceType();
        setItemSelected(beautyType);
        ArkUtils.send(new BeautyFaceEvent.BeautyTypeEvent(beautyType));
    }

    @Override
    public LiveBeautyKey getCurrentBeautyFaceType() {
        return BeautyKeyRegistry.INSTANCE.getKey(BeautyConfigStore.getBeautyType());
    }

    /**
     * A CenterLayoutManager set to horizontal, matching isVerticalLayout returning false.
     */
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        return linearLayoutManager;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_beauty_comm_operator_container;
    }

    @Override
    public void initRecyclerView() {
        if (adapter == null) {
            // The no-argument constructor keeps the adapter's default item layout.
            adapter = new BeautyOperatorAdapter();
            adapter.setOnItemClick(this);
            adapter.setDatas(getData());
        }

        // 16 dp of padding before the first cell and 10 dp after the last, added on top of the
        // decoration's spacing.
        recyclerView.setPadding(DisplayUtil.dpToPx(16.0f), 0, DisplayUtil.dpToPx(10.0f), 0);
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        addItemSpacing();
    }

    public void setEnableHdMode(boolean enabled) {
        this.hdModeEnabled = enabled;
    }

    @Override
    public boolean isVerticalLayout() {
        return false;
    }

    /**
     * Spacing is computed per child at layout time: every cell but position 0 gets 16 dp on its
     * left, and only the last cell also gets 16 dp on its right. With three items, position 0 gets
     * 0 and 0, position 1 gets 16 dp and 0, and position 2 gets 16 dp and 16 dp. The last position
     * is read from adapter.getItemCount() on each pass, so it follows changes to the list.
     */
    public final void addItemSpacing() {
        final int spacing = DisplayUtil.dpToPx(16.0f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // gap before every item but the first, and after the last one
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    outRect.left = spacing;
                }
                outRect.right = (position == adapter.getItemCount() - 1) ? spacing : 0;
            }
        });
    }
}
