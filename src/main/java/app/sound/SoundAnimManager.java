/*
 * Smooths incoming jaw-open readings into a mouth animation. onJawOpen queues timestamped samples
 * and starts a timer, and each timer tick runs advanceAnimation to interpolate between samples
 * through AnimState and send each clamped value via applyMouthOpen. The queue, current jaw,
 * AnimState and timer fields are shared between callers and the timer thread, and reset and
 * advanceAnimation synchronize on the instance.
 */
package app.sound;

import android.util.Log;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaNetHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

import app.debug.DebugLogHelper;
import app.virtual.delegate.VirtualLogDelegate;

public class SoundAnimManager {

	public LinkedBlockingDeque<JawSample> jawQueue = new LinkedBlockingDeque<>();
	/**
	 * A negative value means no segment has begun, so the next tick starts one from the oldest
	 * queued sample.
	 */
	public float currentJaw = -1f;
	public volatile AnimState animState;
	/**
	 * Is false right after startNextAnimation until a tick takes the following sample as the
	 * segment's end value.
	 */
	private boolean hasEndValue;
	public long sampleTime = -1;

	public static class InstanceHolder {
		public static SoundAnimManager INSTANCE = new SoundAnimManager();

		public static SoundAnimManager getInstance() {
			return INSTANCE;
		}
	}

	public SoundAnimManager() {

	}

	public static SoundAnimManager getInstance() {
		return InstanceHolder.getInstance();
	}

	public synchronized void reset() {
		this.jawQueue.clear();
		this.currentJaw = -1f;
		this.sampleTime = -1;
		this.animState = null;
		this.started = false;
	}

	public final void startNextAnimation() {
		JawSample sample = jawQueue.poll();
		if (sample==null) {
			return;
		}
		// Sets only the start value; the end value is filled in on a later tick.
		sampleTime = sample.getTimestamp();
		currentJaw = sample.getJawOpen();
		hasEndValue = false;
		animState = new AnimState().setStartValue(sample.getJawOpen()).setStartTime(sample.getTimestamp());
		applyMouthOpen(currentJaw);
	}

	public volatile boolean started = false;

	public void start() {
		if (started) {
			return;
		}
		started = true;
		cancelTimer();
		scheduleTimer();
	}


	public  Timer timer;
	public  TimerTask timerTask;

	public  void scheduleTimer() {
		timer = new ShadowTimer("\u200bcom.huya.live.virtual3d.telbera.anim.VirtualSoundAnimManager");
		timerTask = new TimerTask() {
			@Override
			public void run() {
				advanceAnimation();
			}
		};
		// The first run comes after 9 ms and then every 9 ms, so a 10-frame segment spans roughly
		// 90 ms.
		timer.schedule(timerTask, 9, 9);
	}




	public  void destroy() {
		VirtualLogDelegate.info("VirtualSoundAnimManager", "onDestroy");
		cancelTimer();
		// The timer is cancelled first, and then reset clears the queue and sets started back to
		// false, so a later onJawOpen schedules a new timer.
		reset();
	}

	public  void cancelTimer() {
		VirtualLogDelegate.info("VirtualSoundAnimManager", "onDestroyTimer");
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	public void  onJawOpen(float jawOpen) {
		Log.i("sendSoundToZennoRio", "sendSoundToZennoRio: jawOpen = " + jawOpen );
		JawSample sample = new JawSample(jawOpen);
		sample.setTimestamp(System.currentTimeMillis());
		jawQueue.add(sample);
		// Only the first sample after a reset starts the timer; later samples just join the queue.
		if (!started) {
			start();
		}
	}


	public final void applyMouthOpen(float jawOpen) {
		float value = jawOpen;
		// Clamps to the range 0 to 1: -0.3 is sent as 0 and 1.4 as 1.
		if (jawOpen < 0) {
			value = 0f;
		}
		if (jawOpen > 1) {
			value = 1f;
		}
		TelbeRaNetHelper.getInstance().sendSoundToZennoRio(value);
	}

	public final synchronized void advanceAnimation() {
		if (timer == null || timerTask == null) {
			return;
		}
		// Returns on every tick while nothing is queued, so the frames of a running segment also
		// advance only while at least one sample is waiting.
		if (jawQueue.isEmpty()) {
			return;
		}
		if (currentJaw < 0) {
			startNextAnimation();
			return;
		}
		if (animState == null) {
			return;
		}
		// Until a target has been set, the next queued sample becomes the
		// target.
		if (!hasEndValue) {
			JawSample sample = jawQueue.poll();
			hasEndValue = true;
			animState.setEndValue(sample.getJawOpen());
			animState.computeStep();
			applyMouthOpen(animState.nextValue());
		}  else {
			// Once the segment's frames are used up, the next segment runs from the last end value
			// toward the newest recent sample instead of replaying the backlog.
			if (!animState.hasFrames()) {
				JawSample sample = null;
				// 把所有积压数据都获取出来
				while (!jawQueue.isEmpty()) {
					sample = jawQueue.pollLast();
					// 如果早于100ms 则放弃
					if (sample.getTimestamp() + 100 >= System.currentTimeMillis()) {
						break;
					}
					sample = null;
				}
				// 剩余的都清掉
				jawQueue.clear();
				// If every sample was too old, the queue is now empty and no segment restarts; the
				// next tick returns at the empty-queue check.
				if (sample == null || animState == null) {
					return;
				}
				// 直接开口到sample的张嘴程度
				animState.setStartValue(this.animState.getEndValue()).setEndValue(sample.getJawOpen()).computeStep();
				animState.setStartTime(sample.getTimestamp());
				applyMouthOpen(animState.nextValue());
				if (DebugLogHelper.isDebugEnabled()) {
					Log.i("aheadlcxTime","startAnimation: hasLeft time ="+ (System.currentTimeMillis() - animState.getStartTime()));
				}
			} else {
				if (DebugLogHelper.isDebugEnabled()) {
					Log.i("aheadlcxTime", "startAnimation: hasLeft time =" + (System.currentTimeMillis() - animState.getStartTime()));
				}
				applyMouthOpen(animState.nextValue());
			}
		}
	}
}
