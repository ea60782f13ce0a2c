/*
 * Shows makeup beans in the item layout given at construction. Each holder draws a bean's icon and
 * name, and marks the selected one with a stroke image, the selected state and a bold name.
 * Selection is a flag on each bean: selectById sets it on every bean and then redraws the whole
 * list, and findPosition gives the row of an id for scrolling.
 */
package com.duowan.live.beauty.makeup;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.beauty.data.BeautyMakeupConfigBean;
import com.duowan.live.beauty.face.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

/**
 * Adapter for makeup items. It draws the same item as the filter strip; selection lives on each
 * bean and is matched by id.
 */
public class BeautyMakeupAdapter extends BaseRecyclerAdapter<BeautyMakeupConfigBean> {

    public static class MakeupHolder extends ItemViewHolder<BeautyMakeupConfigBean, BeautyMakeupAdapter> {

        private TextView mName;
        private ImageView mIcon;
        private ImageView mIvBeautyStroke;

        public MakeupHolder(View itemView, int viewType, BeautyMakeupAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View view) {
            mName = (TextView) findItemView(itemView, R.id.tv_beauty_text);
            mIcon = (ImageView) findItemView(itemView, R.id.iv_beauty);
            mIvBeautyStroke = (ImageView) findItemView(itemView, R.id.iv_beauty_stroke);
        }

        @Override
        public void setData(BeautyMakeupConfigBean data, int position) {
            // A zero resource id for the icon or the name leaves that view as it was.
            if (data.getIcon() > 0) {
                mIcon.setImageResource(data.getIcon());
            }
            if (data.getMakeupName() > 0) {
                mName.setText(data.getMakeupName());
            }
            // INVISIBLE rather than GONE keeps the stroke's space, so items stay the same size
            // whether selected or not.
            mIvBeautyStroke.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mName.setSelected(data.isSelected());
            mName.setTypeface(data.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public final int itemLayoutRes;

    public BeautyMakeupAdapter(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return itemLayoutRes;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new MakeupHolder(itemView, viewType, this);
    }

    /**
     * Selects every item whose id equals the given one and clears the others.
     */
    public void selectById(String id) {
        for (BeautyMakeupConfigBean data : mDataSource) {
            // Every bean is set, so the previous selection is cleared; more than one bean with the
            // same id would all be selected.
            data.setSelected(data.getId().equals(id));
        }
        // The whole list is redrawn, because any row's selection may have changed.
        notifyDataSetChanged();
    }

    public int findPosition(String id) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getId().equals(id)) {
                return i;
            }
        }
        // -1 when no bean has the id; the callers then do not scroll.
        return -1;
    }
}
