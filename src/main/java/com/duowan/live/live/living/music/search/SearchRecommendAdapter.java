/*
 * Adapts SearchRecommend entries to a list with one row layout, showing each entry's content() in
 * the tv_name view.
 */
package com.duowan.live.live.living.music.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;

public class SearchRecommendAdapter extends LiveBaseAdapter<SearchRecommend> {

    private static final int NORMAL_DATA = 0;

    public SearchRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.music_search_recommend_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Always type 0, which matches the view type count of one.
        return NORMAL_DATA;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, SearchRecommend data, int position, int type) {

        DataViewHolder dataViewHolder = (DataViewHolder)viewHolder;
        dataViewHolder.mTvName.setText(data.content());

    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int type) {
        DataViewHolder dataViewHolder = new DataViewHolder();

        dataViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);

        return dataViewHolder;
    }

    public class DataViewHolder extends ViewHolder{
        private TextView mTvName;
    }

}
