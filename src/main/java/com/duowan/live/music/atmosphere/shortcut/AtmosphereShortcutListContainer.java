/*
 * Shows either the atmosphere shortcut list or a half-hidden icon, and runs playback for a tapped
 * shortcut. A tap first passes the optional dynamic resource interceptor and the optional
 * AtmosphereCallback. Any current playback is then stopped; tapping the sound that is playing only
 * stops it. Otherwise the tapped atmosphere and its row's progress view are recorded, an
 * AtmospherePlayEvent is sent and the play is reported. A matching AtmosphereStartEvent starts
 * progress observation and a delayed reset. Event slots are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.duowan.live.music.atmosphere.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import app.statistics.StatisticEvent;
import math.MathUtils2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.player.AtmospherePlayer;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import util.SafeMaps;

import events.AtmosphereStateEvent;
import events.AtmospherePlayEvent;
import events.AtmosphereStartEvent;
import events.AtmosphereStopEvent;

import reportkeys.ReportKeys;

public class AtmosphereShortcutListContainer extends BaseViewContainer implements View.OnClickListener,
		AtmosphereShortcutAdapter.ShortcutClickListener {
	public static final String TAG = "AtmosphereShortcutListContainer";
	/**
	 * Half of this size is used as a negative margin, so the icon sits half outside its side; for
	 * example, 52dp at density 3 is 156px, giving a margin of -78.
	 */
	public static final int HALF_HIDE_ICON_SIZE = DisplayUtil.dpToPx(52.0F);
	public LinearLayout listLayout;
	public ImageView halfHideIcon;
	public AtmosphereShortcutAdapter adapter;

	public AtmosphereShortcutContainer.Callback callback;
	public AtmosphereCallback atmosphereCallback;
	/**
	 * Set together with playingProgress in startPlayback; startPlay compares this atmosphere's
	 * sound path with the started event.
	 */
	public Atmosphere currentAtmosphere;
	public CircleProgressView playingProgress;
	/**
	 * Created once in startPlay and reused, so removeCallbacks can cancel an earlier posting of
	 * the same runnable.
	 */
	public Runnable hideRunnable;
	/**
	 * Bound to the main looper, so the delayed reset runs on the UI thread.
	 */
	public final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Chooses the src value in the play report.
	 */
	public boolean isTools;

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	public AtmosphereShortcutListContainer(Context context) {
		super(context);
	}

	public AtmosphereShortcutListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AtmosphereShortcutListContainer(Context context, AttributeSet attrs,
										   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void showList() {
		halfHideIcon.setVisibility(GONE);
		listLayout.setVisibility(VISIBLE);
	}

	public void showHalfHideIcon(boolean isLeftMomentFloat) {
		halfHideIcon.setVisibility(VISIBLE);
		listLayout.setVisibility(GONE);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) halfHideIcon.getLayoutParams();
		if (isLeftMomentFloat) {
			layoutParams.leftMargin = -HALF_HIDE_ICON_SIZE/2;
			layoutParams.rightMargin = 0;
		} else {
			layoutParams.leftMargin = 0;
			layoutParams.rightMargin = -HALF_HIDE_ICON_SIZE/2;
		}
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_atmosphere_shortcut_list, this);
		listLayout = (LinearLayout) findViewById(R.id.ll_atmosphere_shortcut_list);
		halfHideIcon = findViewById(R.id.iv_half_hide_icon);
		ImageView ivMore = findViewById(R.id.iv_more);
		ivMore.setOnClickListener(this);
		RecyclerView rvListView = findViewById(R.id.rv_atmosphere_list);
		rvListView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new AtmosphereShortcutAdapter(this);
		rvListView.setAdapter(adapter);
		// A true value on playingLiveData clears progress tracking; startPlayback itself posts
		// false, which this observer ignores.
		AtmospherePlayer.playingLiveData.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean playing) {
				if (playing) {
					stopPlayback();
				}
			}
		});
	}

	@Override
	public void onShortcutClick(final Atmosphere atmosphere, final CircleProgressView cpvPlayingProgress) {
		// Let the dynamic resource interceptor decide whether playback may go on
		IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
		// Without the interceptor service, playback starts at once; with it, playback starts only
		// when its callback reports true.
		if (interceptor != null) {
			interceptor.goToMusic(new InterceptorCallback<Boolean>() {
				@Override
				public void onCallback(Boolean isOpenResult) {
					if (isOpenResult) {
						startPlayback(atmosphere, cpvPlayingProgress);
					}
				}
			}, getContext());
		} else {
			startPlayback(atmosphere, cpvPlayingProgress);
		}
	}

	public final void stopPlayback() {
		AtmospherePlayer.removeProgressObserver(this);
		if (playingProgress != null) {
			playingProgress.setPercent(0);
		}
	}

	public final void startPlayback(Atmosphere atmosphere, CircleProgressView cpvPlayingProgress) {
		// 当atmosphereCallback没被设置或有值且返回true才允许播放
		if (atmosphereCallback == null || atmosphereCallback.canPlay(atmosphere)) {
			// A tap during playback always stops the current sound, removes the progress observer
			// and cancels the pending reset before anything else.
			if (AtmospherePlayer.isPlaying()) {
				ArkUtils.send(new AtmosphereStopEvent());
				stopPlayback();
				if (hideRunnable != null) {
					// Cancelling here keeps a reset scheduled for the previous sound from clearing
					// the new row.
					mHandler.removeCallbacks(hideRunnable);
				}
				if (currentAtmosphere != null) {
					// Clicking the sound that is playing only stops it
					if (currentAtmosphere.getName().equals(atmosphere.getName())) {
						return;
					}
				}
			}
			// startPlay binds progress only if the started event's sound path matches this
			// atmosphere.
			currentAtmosphere = atmosphere;
			playingProgress = cpvPlayingProgress;
			int duration = (int) AtmospherePlayer.getAudioDurationMs(atmosphere.getSoundPath());
			ArkUtils.send(new AtmospherePlayEvent(atmosphere, duration));
			// startPlay proceeds only while playingLiveData is null or false. postValue delivers
			// the false value later on the main thread, not immediately.
			AtmospherePlayer.playingLiveData.postValue(Boolean.FALSE);
			HashMap<String, String> props = new HashMap<>();
			SafeMaps.put(props, "name", atmosphere.getName());
			SafeMaps.put(props, "type", atmosphere.isEffect() ? "effect" : "sound");
			Func.report(ReportKeys.SoundPlay.EVENT, props);

			// Reporting failures are only logged; the play event has already been sent by this
			// point.
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sound", atmosphere.getReport());
				jsonObject.put("src", isTools ? "adr-float" : "float");
				jsonObject.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
				jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
				ReportUtils2.reportEventWithFieldsAndParams("usr/click/sound-play/live", "用户/点击/播放氛围音效/开播中", "",
						jsonObject.toString(), new StatisticEvent());
			} catch (Exception e) {
				L.error(TAG, e.getMessage());
			}
		}
	}

	public void setAtmospheres(List<Atmosphere> atmospheres) {
		adapter.setDatas(atmospheres);
	}

	@IASlot(executorID = 1)
	public void onAtmosphereEnd(final AtmosphereStateEvent event) {
		// Progress is reset only for a state event that is not finished; null and finished events
		// are ignored.
		if (event == null || event.finished) {
			return;
		}
		if (playingProgress != null) {
			playingProgress.setPercent(0);
			mHandler.removeCallbacks(hideRunnable);
		}
	}

	@Override
	public void onClick(View v) {
		// The more button's click is reported only when a callback is set.
		if (v.getId() == R.id.iv_more) {
			if (callback != null) {
				callback.onMoreClick();
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
					ReportUtils2.reportEventWithFields("usr/click/sound-float-more/live", "用户/点击/悬浮氛围音更多/开播中", "",
							jsonObject.toString());
				} catch (Exception e) {
					L.error(TAG, e.getMessage());
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registration lets the @IASlot methods receive events; onDestroy unregisters before
		// tearing down.
		ArkUtils.register(this);
	}

	@Override
	public void onDestroy() {
		ArkUtils.unregister(this);
		super.onDestroy();
	}

	public void setAtmosphereCallback(AtmosphereCallback atmosphereCallback) {
		this.atmosphereCallback = atmosphereCallback;
	}

	public void setBgTransparent(boolean transparent) {
		listLayout.setSelected(transparent);
	}

	public void setCallback(AtmosphereShortcutContainer.Callback callback) {
		this.callback = callback;
	}

	public void setDragListener(TouchFrameLayout.OnDragListener listener) {
		// The drag listener goes on the inner TouchFrameLayout, so only drags on that frame move
		// the list.
		TouchFrameLayout layout = findViewById(R.id.fl_atmosphere_float);
		layout.setDragListener(listener);
	}

	@IASlot(executorID = 1)
	public void startPlay(AtmosphereStartEvent event) {
		// Start events are ignored while playingLiveData holds true.
		if (AtmospherePlayer.playingLiveData.getValue() == null ||
				!AtmospherePlayer.playingLiveData.getValue()) {
			// Tracking is dropped when no atmosphere is tracked or when its non-null sound path
			// differs from the event's. A tracked atmosphere with a null sound path is accepted
			// for any event.
			if (currentAtmosphere == null || (currentAtmosphere.getSoundPath() != null
					&& !currentAtmosphere.getSoundPath().equals(event.soundPath))) {
				// Not the sound started here: stop tracking progress
				currentAtmosphere = null;
				stopPlayback();
				return;
			}
			int duration = event.durationMs;
			// A non-positive duration crashes only in debug builds; otherwise playback goes on,
			// and max(duration, 1) keeps the division below valid.
			if (duration <= 0) {
				ArkUtils.crashIfDebug("AtmosphereShortcutListContainer: startPlay: duration <= 0");
			}
			AtmospherePlayer.observeProgress(this, new Observer<Long>() {
				@Override
				public void onChanged(Long progress) {
					if (playingProgress != null && progress != null) {
						// Example: progress 1500ms with a duration of 6000ms gives 25 percent;
						// values above 100 are not drawn.
						int percent = progress.intValue() * 100 / MathUtils2.max(duration, 1);
						if (percent <= 100) {
							playingProgress.setPercent(percent);
						}
					}
				}
			});
			if (hideRunnable == null) {
				hideRunnable = new Runnable() {
					@Override
					public void run() {
						stopPlayback();
					}
				};
			}
			// Any earlier posting is removed before the reset is posted again, with a delay equal
			// to the sound's duration in milliseconds.
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, duration);
		}
	}

	public void setIsTools(boolean isTools) {
		this.isTools = isTools;
	}

}
