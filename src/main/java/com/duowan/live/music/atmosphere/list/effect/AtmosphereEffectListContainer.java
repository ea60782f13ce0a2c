/*
 * Shows a grid of effect atmospheres, plays a clip when a cell is tapped, and drives that cell's
 * progress bar from the EffectListPresenter LiveData. A tap first passes the optional
 * AtmosphereCallback check, then an optional dynamic-resource interceptor, before playAtmosphere
 * swaps the active bar and calls the presenter's play. Only the bar in the progressBar field is
 * updated by the three observers set up in init. setIsTools goes through mBasePresenter, so it
 * needs the presenter to exist.
 */
package com.duowan.live.music.atmosphere.list.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;

import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;

public class AtmosphereEffectListContainer extends BaseViewContainer<EffectListPresenter> implements AtmosphereEffectListAdapter.OnClickAtmosphereListener {
    /**
     * An optional gate; when null, every clip may play.
     */
    public AtmosphereCallback callback;
    /**
     * Holds the bar of the most recently tapped cell, the only one the observers write to.
     */
    public ProgressBar progressBar;

    public AtmosphereEffectListContainer(Context context) {
        super(context);
    }

    public AtmosphereEffectListContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AtmosphereEffectListContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onAtmosphereClick(final Atmosphere atmosphere, final ProgressBar progressBar) {
        // When canPlay returns false, the tap is dropped without feedback.
        if (this.callback == null || this.callback.canPlay(atmosphere)) {
            // If an interceptor service is registered, playback waits for its asynchronous answer;
            // otherwise the clip plays at once.
            IDynamicResInterceptor iDynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
            if (iDynamicResInterceptor != null) {
                iDynamicResInterceptor.goToMusic(new InterceptorCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean allowed) {
                        // Only a true answer plays the clip.
                        if (allowed) {
                            AtmosphereEffectListContainer.this.playAtmosphere(atmosphere, progressBar);
                        }
                    }
                }, getContext());
            } else {
                playAtmosphere(atmosphere, progressBar);
            }
        }
    }

    @Override
    public EffectListPresenter createPresenter() {
        return new EffectListPresenter(this);
    }

    public final void playAtmosphere(Atmosphere atmosphere, ProgressBar progressBar) {
        // Without a presenter the tap is ignored.
        if (this.mBasePresenter != null) {
            ProgressBar progressBar2 = this.progressBar;
            // Swapped before play, so the duration and progress values that play posts land on the
            // new bar.
            this.progressBar = progressBar;
            this.mBasePresenter.play(atmosphere);
            this.progressBar.setVisibility(View.VISIBLE);
            // Hides the previous cell's bar unless the same cell was tapped again.
            if (progressBar2 != null && progressBar2 != progressBar) {
                progressBar2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_atmosphere_effect, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(null);
        AtmosphereEffectListAdapter atmosphereEffectListAdapter = new AtmosphereEffectListAdapter();
        // The effect list is read from the presenter once, here in init.
        atmosphereEffectListAdapter.setDatas(this.mBasePresenter.getAtmospheres());
        atmosphereEffectListAdapter.setOnClickListener(this);
        // In game scenes, GIF previews are bound stopped.
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            atmosphereEffectListAdapter.setAutoPlay(false);
        }
        recyclerView.setAdapter(atmosphereEffectListAdapter);
        this.mBasePresenter.playing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool != null && AtmosphereEffectListContainer.this.progressBar != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so a posted true hides the bar and
                    // false shows it.
                    AtmosphereEffectListContainer.this.progressBar.setVisibility(bool.booleanValue() ? 8 : 0);
                }
            }
        });
        this.mBasePresenter.duration.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                if (AtmosphereEffectListContainer.this.progressBar != null && num != null) {
                    AtmosphereEffectListContainer.this.progressBar.setMax(num.intValue());
                }
            }
        });
        this.mBasePresenter.progress.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                if (AtmosphereEffectListContainer.this.progressBar != null && num != null) {
                    AtmosphereEffectListContainer.this.progressBar.setProgress(num.intValue());
                }
            }
        });
        onResume();
    }

    public void setCallback(AtmosphereCallback atmosphereCallback) {
        this.callback = atmosphereCallback;
    }

    /**
     * Forwards the tools flag, which reportPlay turns into the "adr-panel" source.
     */
    public void setIsTools(boolean z) {
        this.mBasePresenter.setAdrPanel(z);
    }
}
