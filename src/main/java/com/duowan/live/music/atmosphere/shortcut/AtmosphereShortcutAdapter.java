/*
 * Binds Atmosphere items to list rows that show the name, a circular progress view and a
 * background chosen by whether the item is an effect or a sound. On an item click, the adapter
 * reads the Atmosphere stored on the clicked view under tag_id. It hands that Atmosphere, with the
 * progress view inside the same row, to the listener given at construction, so the listener can
 * draw playback progress on the tapped row.
 */
package com.duowan.live.music.atmosphere.shortcut;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.music.atmosphere.data.Atmosphere;

public class AtmosphereShortcutAdapter extends BaseRecyclerAdapter<Atmosphere> {
    public ShortcutClickListener clickListener;

    public AtmosphereShortcutAdapter(ShortcutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResource(int position) {
        return R.layout.hyzs_music_item_atmosphere_shortcut;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, int position) {
        return new ViewHolder(convertView, position);
    }

    @Override
    public void onItemClick(View v) {
        // The cast requires the tag_id tag on the clicked view to hold an Atmosphere; the tag is
        // read even when no listener is set.
        Atmosphere atmosphere = (Atmosphere) v.getTag(R.id.tag_id);
        if (clickListener != null) {
            // The progress view is looked up inside the clicked row, so progress is drawn on the
            // row that was tapped rather than on a shared view.
            clickListener.onShortcutClick(atmosphere,
                    (CircleProgressView) v.findViewById(R.id.cpv_playing_progress));
        }
    }

    public interface ShortcutClickListener {
        void onShortcutClick(Atmosphere atmosphere, CircleProgressView cpvPlayingProgress);
    }

    public static class ViewHolder extends ItemViewHolder<Atmosphere, AtmosphereShortcutAdapter> {
        private TextView tvName;
        private CircleProgressView cpvPlayingProgress;

        public ViewHolder(View rootView, int position) {
            super(rootView, position);
        }

        @Override
        public void setData(Atmosphere data, int position) {
            tvName.setText(data.getName());
            // Progress is reset on every bind, so a rebound row starts at zero instead of showing
            // a percentage left from an earlier item.
            cpvPlayingProgress.setPercent(0);
            if (data.isEffect()) {
                tvName.setBackgroundResource(R.drawable.hyzs_music_selector_atmosphere_shortcut_effect_item_bg);
            } else {
                tvName.setBackgroundResource(R.drawable.hyzs_music_selector_atmosphere_shortcut_sound_item_bg);
            }
        }

        @Override
        public void initView(View rootView) {
            // Both fields are filled here and used by setData; binding before initView would
            // dereference null views.
            tvName = rootView.findViewById(R.id.tv_name);
            cpvPlayingProgress = rootView.findViewById(R.id.cpv_playing_progress);
        }
    }
}
