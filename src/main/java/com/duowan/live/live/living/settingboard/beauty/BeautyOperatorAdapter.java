/*
 * Recycler adapter for beauty and filter items. It binds each BeautyItem's icon, name and selected
 * flag into one TextView, and can mark every row of one chosen type as selected.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.settingboard.beauty.data.BeautyItem;

/**
 * 美颜和滤镜的列表公共逻辑类
 */
public class BeautyOperatorAdapter extends BaseRecyclerAdapter<BeautyItem> {

    private int mLayoutResId = R.layout.beauty_operator_item;

    public BeautyOperatorAdapter() {
    }

    public BeautyOperatorAdapter(int layoutResId) {
        // Passing -1 keeps the default beauty_operator_item layout.
        if (layoutResId != -1) {
            this.mLayoutResId = layoutResId;
        }
    }

    @Override
    protected int getLayoutResource(int viewType) {
        return mLayoutResId;
    }

    @Override
    protected ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new OperatorHolder(itemView, this);
    }

    public void updateClickState(BeautyItem beautyItem) {
        setItemSelected(beautyItem.getBeautyType());
    }

    public void setItemSelected(int type) {
        // Items whose type matches are selected and all others are cleared, so a type with no
        // match leaves nothing selected. The full refresh then binds every row again.
        for (BeautyItem item : mDataSource) {
            if (item.getBeautyType() == type) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    private static class OperatorHolder extends ItemViewHolder<BeautyItem, BeautyOperatorAdapter> {
        private TextView mName;

        public OperatorHolder(View itemView, BeautyOperatorAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View item) {
            mName = (TextView) findView(itemView, R.id.tv_beauty_text);
        }

        @Override
        protected void setData(BeautyItem data, int position) {
            // The icon sits above the label, and the item's selected flag becomes the TextView's
            // selected state.
            mName.setCompoundDrawablesWithIntrinsicBounds(0, data.getIconResId(), 0, 0);
            mName.setText(data.getName());
            mName.setSelected(data.isSelected());
        }
    }
}
