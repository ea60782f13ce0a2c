/*
 * Shows each Atmosphere as a grid cell with a name, a hidden progress bar and an animated GIF
 * preview. Each ViewHolder reads the adapter's autoPlay flag while binding to decide whether the
 * GIF runs. Item clicks go to OnClickAtmosphereListener together with that cell's own progress
 * bar, so the listener can drive that bar.
 */
package com.duowan.live.music.atmosphere.list.effect;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.music.atmosphere.data.Atmosphere;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class AtmosphereEffectListAdapter extends BaseRecyclerAdapter<Atmosphere> {
    public static final String TAG = "AtmosphereEffectListAdapter";
    /**
     * When false, previews are bound already stopped; the container clears it before attaching the
     * adapter.
     */
    public boolean autoPlay = true;
    public OnClickAtmosphereListener onClickListener;

    public interface OnClickAtmosphereListener {
        /**
         * progressBar is the bar inside the clicked cell.
         */
        void onAtmosphereClick(Atmosphere atmosphere, ProgressBar progressBar);
    }

    public static class ViewHolder extends ItemViewHolder<Atmosphere, AtmosphereEffectListAdapter> {
        ImageView ivAnim;
        ProgressBar pbProgress;
        TextView tvName;

        public ViewHolder(View view, int i, AtmosphereEffectListAdapter atmosphereEffectListAdapter) {
            super(view, i, atmosphereEffectListAdapter);
        }

        @Override
        public void initView(View view) {
            this.ivAnim = (ImageView) view.findViewById(R.id.iv_anim);
            this.pbProgress = (ProgressBar) view.findViewById(R.id.pb_progress);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(Atmosphere atmosphere, int i) {
            this.tvName.setText(atmosphere.getName());
            // Resets the bar on every bind, because a recycled holder may carry a bar left visible
            // and advanced by an earlier clip.
            this.pbProgress.setProgress(0);
            this.pbProgress.setVisibility(View.GONE);
            GifDrawable gifDrawable = null;
            try {
                // If the GIF cannot be opened, the IOException is logged and the image is set to
                // null.
                gifDrawable = new GifDrawable(atmosphere.getEffectGif());
                // getCallback returns the owning adapter, where the flag is read at bind time.
                if (!getCallback().autoPlay) {
                    gifDrawable.stop();
                }
            } catch (IOException e) {
                L.error(AtmosphereEffectListAdapter.TAG, "setData: " + Log.getStackTraceString(e));
            }
            this.ivAnim.setImageDrawable(gifDrawable);
        }
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.hyzs_music_item_atmosphere_effect;
    }

    @Override
    public ViewHolder getViewHolder(View view, int i) {
        return new ViewHolder(view, i, this);
    }

    public void setOnClickListener(OnClickAtmosphereListener onClickAtmosphereListener) {
        this.onClickListener = onClickAtmosphereListener;
    }

    public void setAutoPlay(boolean z) {
        this.autoPlay = z;
    }

    @Override
    public void onItemClick(View view) {
        if (this.onClickListener != null) {
            // The Atmosphere is read from the tag_id tag of the clicked view; the click is ignored
            // when no listener is set.
            this.onClickListener.onAtmosphereClick((Atmosphere) view.getTag(R.id.tag_id), (ProgressBar) view.findViewById(R.id.pb_progress));
        }
    }
}
