/*
 * Shows sound effects as grid cells, each with a name and a progress bar. Tapping the progress bar
 * makes that cell the selected one and hands its views to a click callback. The callback's owner
 * then drives playback and fills the bar. The adapter keeps `selectedPosition` as its only state.
 * When the selection moves, it re-binds the previous cell so that cell goes back to unselected
 * with an empty bar.
 */
package com.duowan.live.music.atmosphere.list.sound;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.atmosphere.data.Atmosphere;

import util.SafeLists;

public class AtmosphereSoundListAdapter extends BaseRecyclerAdapter<Atmosphere> {
    //点击回调
    public static interface AtmosphereClickCallback {
        void onAtmosphereClick(Atmosphere atmosphere, ProgressBar progressBar, View view, TextView tvName);
    }

    public AtmosphereClickCallback clickCallback;
    /**
     * -1 means no cell has been tapped yet, so the first tap has no earlier cell to refresh.
     */
    public int selectedPosition = -1;

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_item_atmosphere;
    }

    @Override
    public AtmosphereViewHolder getViewHolder(View view, int viewType) {
        return new AtmosphereViewHolder(view, viewType);
    }

    public void setClickCallback(AtmosphereClickCallback callback) {
        this.clickCallback = callback;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final AtmosphereViewHolder viewHolder = (AtmosphereViewHolder) holder;
        // null is passed as the fallback value to `SafeLists.get`.
        final Atmosphere atmosphere = SafeLists.get(getDataList(),position,null);

        viewHolder.mTvAtmosphereName.setText(atmosphere.getName());
        // Every bind clears the highlight, and only the click handler sets it again. Because of
        // this, re-binding a cell through `notifyItemChanged` is enough to un-highlight it.
        viewHolder.itemView.setSelected(false);

        viewHolder.mPbAtmosphere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, a tap changes neither the selection nor the highlight.
                if (clickCallback != null) {
                    // Example: cell 2 is selected and cell 5 is tapped. Cell 2 is re-bound, which
                    // clears its highlight and zeroes its bar, and `selectedPosition` becomes 5.
                    // Tapping cell 5 again skips the refresh.
                    if (selectedPosition >= 0 && position != selectedPosition) {
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                    viewHolder.itemView.setSelected(true);
                    clickCallback.onAtmosphereClick(atmosphere, (ProgressBar) view, viewHolder.itemView, viewHolder.mTvAtmosphereName);
                }
            }
        });
        // Recycled cells may still show another item's playback progress, so each bind starts the
        // bar at zero.
        viewHolder.mPbAtmosphere.setProgress(0);
    }



    public static class AtmosphereViewHolder extends ItemViewHolder<Atmosphere, AtmosphereSoundListAdapter> {

        public ProgressBar mPbAtmosphere;
        public TextView mTvAtmosphereName;

        public AtmosphereViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mPbAtmosphere = (ProgressBar) itemView.findViewById(R.id.pb_atmosphere);
            mTvAtmosphereName = (TextView) itemView.findViewById(R.id.tv_atmosphere_name);
        }

        /**
         * Left empty because all binding happens in `onBindViewHolder`.
         */
        @Override
        public void setData(Atmosphere data, int position) {
        }
    }
}
