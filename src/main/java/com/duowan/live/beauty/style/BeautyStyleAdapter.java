/*
 * Recycler adapter for the style list; each row shows the style's icon and name, plus a stroke and
 * a bold, selected name when its id equals selectedId. Selection is held as an id rather than a
 * position, so selectById redraws every row and findPosition turns an id back into a row for
 * scrolling.
 */
package com.duowan.live.beauty.style;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.beauty.data.BeautyStyleInfo;
import com.duowan.live.beauty.face.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.mtp.utils.StringUtils2;

import image.ImageLoader;

/**
 * Adapter for beauty style items. It draws the same item as the filter strip; the selected style
 * is matched by id.
 */
public class BeautyStyleAdapter extends BaseRecyclerAdapter<BeautyStyleInfo> {

    public static class StyleHolder extends ItemViewHolder<BeautyStyleInfo, BeautyStyleAdapter> {

        private TextView mName;
        private ImageView mIcon;
        private ImageView mIvBeautyStroke;
        /**
         * Kept so setData can read the adapter's current selectedId.
         */
        private final BeautyStyleAdapter adapter;

        public StyleHolder(View itemView, int viewType, BeautyStyleAdapter adapter) {
            super(itemView, viewType, adapter);
            this.adapter = adapter;
        }

        @Override
        public void initView(View view) {
            mName = (TextView) findItemView(itemView, R.id.tv_beauty_text);
            mIcon = (ImageView) findItemView(itemView, R.id.iv_beauty);
            mIvBeautyStroke = (ImageView) findItemView(itemView, R.id.iv_beauty_stroke);
        }

        @Override
        public void setData(BeautyStyleInfo data, int position) {
            if (!StringUtils2.isEmpty(data.getIconUrl())) {
                ImageLoader.load(mIcon, data.getIconUrl());
            } else {
                // Clears the icon so a recycled row does not keep the previous style's image.
                mIcon.setImageDrawable(null);
            }
            mName.setText(data.getStyleName());
            // A style with a null id is never shown as selected.
            boolean selected = data.getStyleId() != null && data.getStyleId().equals(adapter.selectedId);
            // INVISIBLE rather than GONE keeps the stroke's space, so rows do not shift when the
            // selection moves.
            mIvBeautyStroke.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            mName.setSelected(selected);
            mName.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public final int itemLayoutRes;
    /**
     * selectById stores null as an empty string, so this field stays non-null.
     */
    public String selectedId = "";

    public BeautyStyleAdapter(int itemLayoutRes) {
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return itemLayoutRes;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new StyleHolder(itemView, viewType, this);
    }

    public void selectById(String id) {
        selectedId = id == null ? "" : id;
        // The whole list is refreshed because the rows of the old and new selection are not
        // tracked.
        notifyDataSetChanged();
    }

    /**
     * Linear search returning the first match; -1 when no style has this id, and always -1 for a
     * null id.
     */
    public int findPosition(String id) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getStyleId() != null && mDataSource.get(i).getStyleId().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
