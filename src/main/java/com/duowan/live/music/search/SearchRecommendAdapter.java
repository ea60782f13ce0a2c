/*
 * Adapts a list of SearchRecommend items into rows of a single view type, each row inflating
 * hyzs_music_search_recommend_item and showing the item's content() text. createViewHolder looks
 * up the tv_name TextView once per row view, and bindViewHolder casts the generic holder back to
 * RecommendViewHolder and writes the text, so both methods must agree on that holder type.
 */
package com.duowan.live.music.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;

public class SearchRecommendAdapter extends BaseListAdapter<SearchRecommend> {

    public SearchRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.hyzs_music_search_recommend_item;
    }

    @Override
    public ViewHolder createViewHolder(View convertView, int position) {
        RecommendViewHolder viewHolder = new RecommendViewHolder();
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, SearchRecommend item, int position, int itemViewType) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        viewHolder.nameView.setText(item.content());
    }



    public class RecommendViewHolder extends ViewHolder {

        private TextView nameView;
    }
}
