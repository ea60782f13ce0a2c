/*
 * Adapter for the effect grid: each cell shows the effect's name and a still frame of its GIF.
 * Cells whose item is already in a float slot are drawn selected and ignore clicks.
 */
package com.duowan.live.music.atmosphere.edit;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.atmosphere.data.Atmosphere;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class AtmosphereEditEffectAdapter extends BaseRecyclerAdapter<Atmosphere> {
    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_music_item_atmosphere_edit_effect;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Passes the click on, then disables the cell at once, before any rebind, so further taps on
     * it are not handled as clicks. setData later restores the state from isFloat.
     */
    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        view.setSelected(true);
        view.setClickable(false);
    }

    public static class ViewHolder extends ItemViewHolder<Atmosphere, AtmosphereEditEffectAdapter> {
        TextView tvName;
        ImageView ivAnim;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View view) {
            ivAnim = view.findViewById(R.id.iv_anim);
            tvName = view.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(Atmosphere atmosphere, int position) {
            // Selection and clickability follow the float flag, so the row rebind in clearFloat
            // makes the cell tappable again.
            itemView.setSelected(atmosphere.isFloat());
            itemView.setClickable(!atmosphere.isFloat());

            tvName.setText(atmosphere.getName());
            try {
                // The GIF is stopped and only its current frame is set, so the cell shows a still
                // image. A load failure is logged, and the name is still shown.
                GifDrawable drawable = new GifDrawable(atmosphere.getEffectGif());
                drawable.stop();
                ivAnim.setImageDrawable(drawable.getCurrent());
            } catch (IOException e) {
                L.error("AtmosphereEditEffectAdapter", "setData: " + Log.getStackTraceString(e));
            }
        }
    }
}
