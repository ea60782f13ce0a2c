/*
 * Hosts the sound-effect grid and connects taps to playback. On init it loads the list from the
 * presenter and subscribes to the presenter's playing, duration and progress streams. A tap passes
 * from the adapter to `onAtmosphereClick`. There it may go through a dynamic-resource interceptor
 * before reaching `selectAtmosphere`, which records the tapped cell's progress bar and view and
 * asks the presenter to play. The observers write into whichever bar and view were recorded last,
 * so only the most recently chosen cell shows progress.
 */
package com.duowan.live.music.atmosphere.list.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class AtmosphereSoundListContainer extends BaseViewContainer<AtmosphereSoundListPresenter> implements AtmosphereSoundListAdapter.AtmosphereClickCallback {
    public RecyclerView recyclerView;
    public AtmosphereSoundListAdapter adapter;
    public List<Atmosphere> atmospheres = new ArrayList<>();
    public ProgressBar progressBar;
    public View selectedView;

    public AtmosphereSoundListContainer(Context context) {
        super(context);
    }

    public AtmosphereSoundListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtmosphereSoundListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AtmosphereSoundListPresenter createPresenter() {
        return new AtmosphereSoundListPresenter(this);
    }

    /**
     * Replaces the list and re-attaches the adapter. It then registers observers with this
     * container as lifecycle owner. Observers are registered only if a presenter exists.
     */
    private void setData(List<Atmosphere> atmospheres) {
        this.atmospheres = atmospheres;
        adapter.setDatas(this.atmospheres);
        recyclerView.setAdapter(adapter);

        //监听状态、时长和进度
        if (mBasePresenter != null) {
            mBasePresenter.playing.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean playing) {
                    // Only a true "playing" value acts, removing the highlight the adapter put on
                    // the tapped cell. A false or null value leaves the view as it is.
                    if (playing != null && playing) {
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                    }
                }
            });

            mBasePresenter.duration.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer duration) {
                    if (progressBar != null && duration != null) {
                        // The bar's maximum follows the reported duration, so progress values fill
                        // it in proportion. For example, duration 3000 and progress 1500 show the
                        // bar half full.
                        progressBar.setMax(duration);
                    }
                }
            });

            mBasePresenter.progress.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer progress) {
                    if (progressBar != null && progress != null) {
                        progressBar.setProgress(progress);
                    }
                }
            });
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_container_atmosphere, this, true);
        recyclerView = findViewById(R.id.rv_list);
        // Three columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, re-binding the previously selected cell updates it at once,
        // with no change animation.
        recyclerView.setItemAnimator(null);
        adapter = new AtmosphereSoundListAdapter();
        // The adapter first gets the empty starting list; `setData` then swaps in the loaded one.
        adapter.setDatas(atmospheres);
        adapter.setClickCallback(this);
        recyclerView.setAdapter(adapter);
        // `mBasePresenter` is used here without a null check, so it must already exist when `init`
        // runs.
        setData(mBasePresenter.loadAtmospheres());
        this.onResume();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAtmosphereClick(final Atmosphere atmosphere, final ProgressBar progressBar, final View view, final TextView tvName) {
        // The service is looked up on every tap. When one is registered, playback starts only if
        // its callback reports true. When none is registered, the effect plays straight away.
        IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (interceptor != null) {
            interceptor.goToMusic(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        selectAtmosphere(atmosphere, progressBar, view);
                    }
                }
            },getContext());

        } else {
            selectAtmosphere(atmosphere, progressBar, view);
        }
    }

    /**
     * The progress bar is stored before `play` is called, so duration and progress updates from
     * this playback go to the newly tapped cell's bar. Nothing is recorded when there is no
     * presenter.
     */
    public final void selectAtmosphere(Atmosphere atmosphere, ProgressBar progressBar,  View view) {
        if (mBasePresenter != null) {
            this.progressBar = progressBar;
            mBasePresenter.play(atmosphere);
            this.selectedView = view;
		}
    }

    /**
     * Passes the flag straight to the presenter's `setAdrPanel`.
     */
    public void setIsTools(boolean b) {
        mBasePresenter.setAdrPanel(b);
    }
}
