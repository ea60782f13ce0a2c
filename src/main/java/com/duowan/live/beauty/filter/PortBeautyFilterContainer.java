/*
 * Portrait filter picker that lists the downloaded filters in a RecyclerView, with an "original
 * face" entry placed first. getData builds that list, initRecyclerView wraps it in a
 * BeautyFilterAdapter whose item clicks come back to this container, and it sets padding,
 * animation and spacing on the list. The adapter is created once and reused on later calls.
 */
package com.duowan.live.beauty.filter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import beauty.filter.FilterKeys;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;

import java.util.List;

public class PortBeautyFilterContainer extends BaseBeautyFilterOperatorContainer {

    public PortBeautyFilterContainer(Context context) {
        super(context);
    }

    /**
     * Each item gets a 16dp gap on its left, and only the last item also gets 16dp on its right.
     * With three items, positions 0 and 1 get right 0 and position 2 gets right 16dp.
     */
    private void addSpacingDecoration() {
        final int spacing = DisplayUtil.dpToPx(16.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.left = spacing;
                outRect.right = childAdapterPosition == filterAdapter.getItemCount() - 1 ? spacing : 0;
            }
        });
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_beauty_comm_operator_container;
    }

    @Override
    public void initRecyclerView() {
        // The adapter and its data are set up only the first time, so later calls reuse the same
        // items and do not call getData again.
        if (filterAdapter == null) {
            filterAdapter = new BeautyFilterAdapter();
            filterAdapter.setOnItemClick(this);
            filterAdapter.setDatas(getData());
        }
        // The 16dp left padding and 10dp right padding add to the per-item offsets from
        // addSpacingDecoration.
        recyclerView.setPadding( DisplayUtil.dpToPx(16.0F), 0, DisplayUtil.dpToPx(10.0F), 0);
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Clearing the animator means item changes, such as a new selection, show at once without
        // any animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(filterAdapter);

        addSpacingDecoration();
    }

    @Override
    public List<LiveBeautyFilterConfigBean> getData() {
        // A new "filter_none" entry is built on each call and inserted at index 0, so it comes
        // before every downloaded filter. Its id is also the key passed to FilterKeys.mapFilterKey
        // to get its file path.
        List<LiveBeautyFilterConfigBean> list = BeautyFilterManager.getInstance().getDownloadedFilters();
        LiveBeautyFilterConfigBean item = new LiveBeautyFilterConfigBean();
        item.setId("filter_none");
        item.setFilePath(FilterKeys.mapFilterKey("filter_none"));
        item.setIconResId(R.drawable.hyzs_live_beauty_common_select_none_circle);
        item.setFilterName(ArkValue.gContext.getResources().getString(R.string.hyzs_original_face));
        list.add(0, item);
        return list;
    }


    public PortBeautyFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautyFilterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
