/*
 * Binds cells for a custom sticker grid: an entry whose id is 1 shows a fixed add drawable, and
 * every other entry shows its local file with corners rounded by 10 dp. Clicks, long presses and
 * delete-icon taps are passed to the adapter's OnItemClickListener. A long press also sets the
 * adapter's shared deleteMode flag and redraws every cell, so that non-add cells then show their
 * delete icon. The long press is the only code here that sets the flag, and it always sets it to
 * true.
 */
package com.dallevex.live.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.textwidget.bean.StickerBean;

import imageloader.ImageLoader;

public class PluginStickerCustomAdapter extends BaseRecyclerAdapter<StickerBean> {

    /**
     * Read on every bind through isDeleteMode; while true, each bound entry other than id 1 shows
     * its delete icon.
     */
    public boolean deleteMode = false;

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_plugin_sticker_bg_item;
    }

    @Override
    public ItemViewHolder<StickerBean, PluginStickerCustomAdapter> getViewHolder(View view, int viewType) {
        return new MyItemViewHolder(view, viewType, this);
    }

    public static class MyItemViewHolder extends ItemViewHolder<StickerBean, PluginStickerCustomAdapter> {
        ImageView ivSticker;
        ImageView ivDelete;
        ImageView ivSelected;

        View itemView;

        public MyItemViewHolder(View listView, int position, PluginStickerCustomAdapter callback) {
            super(listView, position, callback);
        }

        @Override
        public void initView(View view) {
            this.itemView = view;
            ivSticker = (ImageView) view.findViewById(R.id.item_bg);
            ivSelected = (ImageView) view.findViewById(R.id.iv_bg_sticker_select);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }

        @Override
        public void setData(final StickerBean bean, final int position) {
            // Both icons are hidden first because a recycled view keeps the visibility from its
            // previous bind; the selected icon is never made visible by this holder.
            ivDelete.setVisibility(View.GONE);
            ivSelected.setVisibility(View.GONE);
            // Id 1 marks the add entry, so a bean with id 1 gets the add drawable and never a
            // delete icon, even in delete mode.
            if (bean.id == 1) {
                ImageLoader.displayRoundImage(ivSticker, null, R.drawable.hyzs_bg_icon_stciker_item_add, DisplayUtil.dpToPx(10.0F));
            } else {
                ImageLoader.displayRoundLocalImage(ivSticker, bean.filePath, DisplayUtil.dpToPx(10.0F));
                if (getCallback() != null && PluginStickerCustomAdapter.isDeleteMode(getCallback())) {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
            itemView.setLongClickable(true);
            // The order is listener first, then delete mode, then notifyDataSetChanged, so the
            // rebind that follows reads the new flag and shows delete icons on all other entries.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no adapter or no listener nothing is forwarded, and delete mode is not
                    // entered either.
                    if (getCallback() != null && PluginStickerCustomAdapter.getOnItemClickListener(getCallback()) != null) {
                        PluginStickerCustomAdapter.getOnItemClickListener(getCallback()).onItemLongClick(bean, position);
                        PluginStickerCustomAdapter.setDeleteMode(getCallback(), true);
                        getCallback().notifyDataSetChanged();
                        return true;
                    }
                    // Without a listener the long press is left unconsumed.
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCallback() != null && PluginStickerCustomAdapter.getOnItemClickListener(getCallback()) != null) {
                        PluginStickerCustomAdapter.getOnItemClickListener(getCallback()).onItemClick(bean, position);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told about the deletion and the grid is then redrawn; the
                    // adapter's own data is not changed here.
                    if (getCallback() != null && PluginStickerCustomAdapter.getOnItemClickListener(getCallback()) != null) {
                        PluginStickerCustomAdapter.getOnItemClickListener(getCallback()).onItemDelete(bean, position);
                        getCallback().notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public static boolean isDeleteMode(PluginStickerCustomAdapter adapter) {
        return adapter.deleteMode;
    }

    /**
     * Returns the value it was given rather than the previous one.
     */
    public static boolean setDeleteMode(PluginStickerCustomAdapter adapter, boolean deleteMode) {
        adapter.deleteMode = deleteMode;
        return deleteMode;
    }

    /**
     * Each callback receives the bean and the position captured when the cell was last bound.
     */
    public interface OnItemClickListener {

        void onItemClick(StickerBean item, int pos);

        void onItemLongClick(StickerBean item, int pos);

        void onItemDelete(StickerBean item, int pos);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static OnItemClickListener getOnItemClickListener(PluginStickerCustomAdapter adapter) {
        return adapter.onItemClickListener;
    }
}
