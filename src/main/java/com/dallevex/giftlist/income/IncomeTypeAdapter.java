/*
 * Shows name and count pairs in a recycler list, using one row layout for every view type. Each
 * holder finds its two text views in initView and fills them in setData.
 */
package com.dallevex.giftlist.income;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

public class IncomeTypeAdapter extends BaseRecyclerAdapter<IncomeTypeAdapter.IncomeTypeItem> {

    @Override
    public int getLayoutResource(int type) {
        return R.layout.hyzs_item_income_type;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int type) {
        return new IncomeTypeHolder(view, type, this);
    }


    public class IncomeTypeHolder extends ItemViewHolder<IncomeTypeItem, IncomeTypeAdapter> {

        private TextView tvName;
        private TextView tvCount;

        public IncomeTypeHolder(View view, int viewType, IncomeTypeAdapter adapter) {
            super(view, viewType, adapter);
        }

        @Override
        public void initView(View view) {
            tvName = (TextView) view.findViewById(R.id.hyzs_tv_income_type_name);
            tvCount = (TextView) view.findViewById(R.id.hyzs_tv_income_type_count);
        }

        @Override
        public void setData(IncomeTypeItem itemData, int position) {
            if (itemData != null) {
                tvName.setText(itemData.name);
                // count is a String, so setText shows it as text rather than as a resource id; a
                // null item leaves both views unchanged.
                tvCount.setText(itemData.count);
            }
        }
    }

    public static class IncomeTypeItem {

        public String name;
        public String count;

        public IncomeTypeItem(String name, String count) {
            this.name = name;
            this.count = count;
        }
    }
}
