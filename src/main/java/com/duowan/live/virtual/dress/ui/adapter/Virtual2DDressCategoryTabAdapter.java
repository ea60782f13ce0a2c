/*
 * Shows the dress category tabs as icons with a selection indicator. Suit tabs draw a local
 * drawable resource, while other tabs load the image path from their DressInfoHolder. The two
 * setSelectItem methods keep exactly one tab selected, one by position and one by equality, then
 * redraw the whole list.
 */
package com.duowan.live.virtual.dress.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexCategoryTabViewModel;
import com.dallevex.live.HUYA.dress.data.DressInfoHolder;

import java.util.List;

import app.debug.DebugLogHelper;
import app.virtual.delegate.TelbeRaDelegate;

public class Virtual2DDressCategoryTabAdapter extends BaseRecyclerAdapter<RalsaVexCategoryTabViewModel> {

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.virtual_dress_item_body;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType);
    }

    public static class Holder extends ItemViewHolder<RalsaVexCategoryTabViewModel, Virtual2DDressCategoryTabAdapter> {

        private ImageView imgRalsaVexItemBody;
        private ImageView imgVirtualIndica;

        public Holder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View convertView) {
            imgRalsaVexItemBody = findItemView(R.id.imgRalsaVexItemBody);
            imgVirtualIndica = findItemView(itemView, R.id.imgVirtualIndica);
        }

        @Override
        public void setData(RalsaVexCategoryTabViewModel data, int location) {
            DressInfoHolder res = data.getBean();

            // The suit check comes first, so a suit tab uses its resource icon even when it also
            // carries a bean.
            if (data.isSuitItem()) {
                int iconResId = data.getIconResId();
                DebugLogHelper.log("data.isSuitItem() iconResId=" + iconResId);
                TelbeRaDelegate.displayImageFromRes(imgRalsaVexItemBody.getContext(), imgRalsaVexItemBody,
                        iconResId, 0);
            } else if (res != null) {
                TelbeRaDelegate.displayImageFromPath(imgRalsaVexItemBody.getContext(), imgRalsaVexItemBody,
                        res.getMaterialDetail(), 0);
            } else {
                // With neither a suit flag nor a bean the method returns before the indicator
                // line, so the recycled view keeps its previous icon and indicator state.
                return;
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does not
            // shift when selection changes.
            imgVirtualIndica.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * 选中 主row
     */

    public void setSelectItem(int location) {
        List<RalsaVexCategoryTabViewModel> masterRows = getDataList();
        // An index at or past the end returns without any change. A negative index passes this
        // check, matches no row, and so clears the selection of every tab.
        if (masterRows == null || masterRows.size() <= location) {
            return;
        }

        for (int i = 0; i < masterRows.size(); i++) {
            RalsaVexCategoryTabViewModel data = masterRows.get(i);
            if (data != null) {
                if (location == i) {
                    data.setSelected(true);
                } else {
                    data.setSelected(false);
                }
            }

        }

        notifyDataSetChanged();
    }

    /**
     * Selects by equals(), so a different instance that compares equal is marked; a null argument
     * leaves the list untouched.
     */
    public void setSelectItem(RalsaVexCategoryTabViewModel data) {
        List<RalsaVexCategoryTabViewModel> masterRows = getDataList();
        if (masterRows == null || data == null) {
            return;
        }

        for (int i = 0; i < masterRows.size(); i++) {
            RalsaVexCategoryTabViewModel item = masterRows.get(i);
            if (item != null) {
                if (item.equals(data)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }

        }

        notifyDataSetChanged();
    }
}
