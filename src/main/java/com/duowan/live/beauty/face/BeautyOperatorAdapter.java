/*
 * Binds beauty-face options to a RecyclerView, choosing per item between a regular icon-and-label
 * cell and a separator cell. getItemViewType takes the item's own type, and getLayoutResource and
 * getViewHolder branch on that same value. Type 1 pairs the separator layout with
 * OperatorHolderSeparate, and any other value pairs the item layout with OperatorHolder. The
 * selected flag on each BeautyItem is the only selection state: selectByKey rewrites it for the
 * whole list, and the holders redraw from it.
 */
package com.duowan.live.beauty.face;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.beauty.face.R;
import com.duowan.live.beauty.data.BeautyItem;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import app.device.AppConfig;
import image.ImageLoader;

import java.util.Iterator;

public class BeautyOperatorAdapter extends BaseRecyclerAdapter<BeautyItem> {

    public static class OperatorHolder extends ItemViewHolder<BeautyItem, BeautyOperatorAdapter> {

        private TextView mName;
        private ImageView mIcon;
        private ImageView mIvBeautyStroke;

        public OperatorHolder(View itemView, int viewType, BeautyOperatorAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View view) {
            mName = (TextView) findItemView(itemView, R.id.tv_beauty_text);
            mIcon = (ImageView) findItemView(itemView, R.id.iv_beauty);
            mIvBeautyStroke = (ImageView) findItemView(itemView, R.id.iv_beauty_stroke);

            // The selection background is loaded, given a 2 dp stroke in the app theme color, and
            // set on the stroke view that setData shows or hides.
            GradientDrawable gradientDrawable = (GradientDrawable) androidx.core.content.ContextCompat
                    .getDrawable(view.getContext(), R.drawable.hyzs_bg_beauty_style_select);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(2.0f), AppConfig.getInstance().getThemeColor());
            mIvBeautyStroke.setBackground(gradientDrawable);
        }

        @Override
        public void setData(BeautyItem data, int position) {
            // INVISIBLE rather than GONE keeps the stroke's space in the layout, so the cell does
            // not shift when the selection changes.
            mIvBeautyStroke.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // A non-empty icon URL wins over the local resource id.
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                ImageLoader.load(mIcon, data.getIconUrl());
            } else {
                mIcon.setImageResource(data.getIconResId());
            }
            mName.setText(data.getName());
            mName.setSelected(data.isSelected());
            mName.setTypeface(data.isSelected() ? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
        }
    }

    /**
     * Separator cell: it keeps its root view and has nothing to bind per item.
     */
    public static class OperatorHolderSeparate extends ItemViewHolder<BeautyItem, BeautyOperatorAdapter> {

        private View mItemView;

        public OperatorHolderSeparate(View itemView, int viewType, BeautyOperatorAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View view) {
            mItemView = view;
        }

        @Override
        public void setData(BeautyItem data, int position) {
        }
    }
    public int itemLayoutRes = R.layout.hyzs_beauty_operator_item;
    public int separateLayoutRes = R.layout.hyzs_beauty_operator_item_separate;

    /**
     * Passing -1 keeps the default item layout; any other value replaces it, while the separator
     * layout stays the same.
     */
    public BeautyOperatorAdapter(int layoutRes) {
        if (layoutRes != -1) {
            itemLayoutRes = layoutRes;
        }
    }

    public BeautyOperatorAdapter() {
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSource.get(position).getType();
    }

    @Override
    public int getLayoutResource(int viewType) {
        // view type 1 is the separator item
        if (viewType == 1) {
            return separateLayoutRes;
        }
        return itemLayoutRes;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        if (viewType == 1) {
            return new OperatorHolderSeparate(itemView, viewType, this);
        }
        return new OperatorHolder(itemView, viewType, this);
    }

    /**
     * Compares each item's beauty type to the key by reference. Every matching item is marked
     * selected and all others are cleared, so a key absent from the list leaves nothing selected
     * and returns false. The whole list is refreshed in either case.
     */
    public boolean selectByKey(LiveBeautyKey key) {
        boolean found = false;
        Iterator<BeautyItem> it = mDataSource.iterator();

        while (it.hasNext()) {
            BeautyItem data = it.next();
            if (data.getBeautyType() == key) {
                data.setSelected(true);
                found = true;
            } else {
                data.setSelected(false);
            }
        }
        notifyDataSetChanged();
        return found;
    }
}
