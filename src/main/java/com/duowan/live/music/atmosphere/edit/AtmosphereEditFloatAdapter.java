/*
 * Adapter for the float slots that tracks which slot the next chosen atmosphere goes into.
 * selectedIndex is set by tapping a slot, by setDatas when no slot is empty, or by
 * getFloatPosition once the empty slots run low; it is -1 while the choice is left automatic. Each
 * cell's position is stored as a view tag in setData and read back by the click handlers. Deletes
 * are passed to the AtmosphereEditDeleteListener.
 */
package com.duowan.live.music.atmosphere.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.atmosphere.data.Atmosphere;

import java.util.List;

import util.SafeLists;

public class AtmosphereEditFloatAdapter extends BaseRecyclerAdapter<Atmosphere> {
    /**
     * -1 means no slot is chosen, so getFloatPosition falls back to the first empty slot.
     */
    public int selectedIndex = -1;
    public boolean dark;

    public interface AtmosphereEditDeleteListener {
        void onDelete(int position, Atmosphere atmosphere);
    }

    public AtmosphereEditDeleteListener deleteListener;

    public AtmosphereEditFloatAdapter(AtmosphereEditDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Static accessors that the ViewHolder uses to read the adapter's state while binding.
     */
    public static int getSelectedIndex(AtmosphereEditFloatAdapter adapter) {
        return adapter.selectedIndex;
    }

    public static boolean isDark(AtmosphereEditFloatAdapter adapter) {
        return adapter.dark;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_music_item_atmosphere_edit_float;
    }

    /**
     * A non-negative selectedIndex is returned unchanged. With selectedIndex -1: slots [A, empty,
     * empty] return 1 and leave the selection at -1. Slots [A, B, empty] set selectedIndex to 0
     * and return 2, so the placement after this one goes to slot 0. With no empty slot, it returns
     * 0.
     */
    public int getFloatPosition() {
        if (selectedIndex >= 0) {
            return selectedIndex;
        }

        // index keeps the first empty slot found. It stays -1 when there is none, including when
        // the adapter has no items.
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            Atmosphere atmosphere = SafeLists.get(mDataSource, i, null);
            if(atmosphere.isEmptyData()){
                if(index == -1){
                    index = i;
                }else {
                    // more than one empty slot: fill the first one and keep choosing automatically
                    return index;
                }
            }
        }
        // at most one empty slot left: after it is filled the first slot becomes the selected one
        selectedIndex = 0;
        notifyDataSetChanged();
        if(index == -1){
            selectedIndex = 0;
            notifyDataSetChanged();
            return selectedIndex;
        }else {
            return index;
        }
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType, this);
    }

    public void setDark(boolean dark) {
        this.dark = dark;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            // The tag is set only on the delete icon of a non-empty slot, and that icon is hidden
            // for empty slots.
            int pos = (int) v.getTag(R.id.atmosphere_position);
            if (deleteListener != null) {
                deleteListener.onDelete(pos, SafeLists.get(mDataSource, pos, null));
            }
        }
    }

    @Override
    public void onItemClick(View view) {
        // Tapping a slot makes it the target for the next replacement. A redraw is needed only
        // when the choice changes, to move the highlight.
        int index = (int) view.getTag(R.id.atmosphere_position);
        if (index != selectedIndex) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
        super.onItemClick(view);
    }

    @Override
    public void setDatas(List<Atmosphere> datas) {
        boolean hasEmpty = false;
        for (Atmosphere atmosphere : datas) {
            if (atmosphere.isEmptyData()) {
                hasEmpty = true;
                break;
            }
        }
        // all slots are filled: select the first one
        if (!hasEmpty) {
            selectedIndex = 0;
        }
        super.setDatas(datas);
    }

    public static class ViewHolder extends ItemViewHolder<Atmosphere, AtmosphereEditFloatAdapter> {
        private TextView tvName;
        private ImageView ivDelete;
        private ImageView ivAdd;

        public ViewHolder(View itemView, int viewType, AtmosphereEditFloatAdapter callBack) {
            super(itemView, viewType, callBack);
        }

        @Override
        public void initView(View view) {
            this.tvName = view.findViewById(R.id.tv_name);
            this.ivDelete = view.findViewById(R.id.iv_delete);
            this.ivAdd = view.findViewById(R.id.iv_add);
            this.ivDelete.setOnClickListener(this);
        }

        @Override
        public void setData(Atmosphere atmosphere, int position) {
            itemView.setTag(R.id.atmosphere_position, position);
            // The highlight comes from the adapter's selectedIndex, not from the item.
            itemView.setSelected(getCallback() != null && AtmosphereEditFloatAdapter.getSelectedIndex(getCallback()) == position);
            // Empty slots show only the add icon; filled slots show the name and the delete icon.
            if (atmosphere.isEmptyData()) {
                ivAdd.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                tvName.setText(atmosphere.getName());
                ivDelete.setTag(R.id.atmosphere_position, position);
            }
            // Dark icons are set only when dark is on.
            if (AtmosphereEditFloatAdapter.isDark(getCallback())) {
                ivDelete.setImageResource(R.drawable.hyzs_music_icon_atmosphere_edit_delete_dark);
                ivAdd.setImageResource(R.drawable.hyzs_music_icon_atmosphere_edit_add_dark);
            }

        }
    }
}
