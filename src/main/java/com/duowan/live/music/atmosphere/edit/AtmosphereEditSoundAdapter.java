/*
 * Adapter for the sound grid. Each cell shows the sound's name and is drawn selected, ignoring
 * clicks, while the sound is in a float slot. Its add icon can switch to a dark variant.
 */
package com.duowan.live.music.atmosphere.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.atmosphere.data.Atmosphere;

public class AtmosphereEditSoundAdapter extends BaseRecyclerAdapter<Atmosphere> {
    public boolean dark;

    public static boolean isDark(AtmosphereEditSoundAdapter adapter) {
        return adapter.dark;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_music_item_atmosphere_edit_sound;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType, this);
    }

    public void setDark(boolean dark) {
        this.dark = dark;
        notifyDataSetChanged();
    }

    /**
     * Passes the click on first, then disables the cell at once, so repeated taps are not handled
     * before the next rebind. setData then keeps the state in line with isFloat.
     */
    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        view.setSelected(true);
        view.setClickable(false);
    }

    public static class ViewHolder extends ItemViewHolder<Atmosphere, AtmosphereEditSoundAdapter> {
        private TextView tvName;
        private ImageView ivAdd;

        public ViewHolder(View itemView, int viewType, AtmosphereEditSoundAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View view) {
            this.tvName = view.findViewById(R.id.tv_name);
            this.ivAdd = view.findViewById(R.id.iv_add);
        }

        @Override
        public void setData(Atmosphere atmosphere, int position) {
            tvName.setText(atmosphere.getName());
            // Selection and clickability follow the float flag, so the row rebind in clearFloat
            // makes a removed sound tappable again.
            itemView.setSelected(atmosphere.isFloat());
            itemView.setClickable(!atmosphere.isFloat());
            // The dark state is read from the adapter on each bind, which is why setDark redraws
            // all rows.
            if (AtmosphereEditSoundAdapter.isDark(getCallback())) {
                ivAdd.setImageResource(R.drawable.hyzs_music_selector_atmosphere_edit_add_dark);
            }
        }

    }
}
