/*
 * Watchdog that calls Listener.onPullStream when no video was seen between two runs of
 * timeoutTask, which start schedules with PeriodicTask at 5000. start sets the flag so the first
 * run only clears it. Callers call resetVideoFlag when video arrives; each run takes the flag. For
 * example, after start with no video, the first run clears the flag and the second calls
 * onPullStream, then every later run calls it again until a reset.
 */
package com.dallevex.live.hysdk.player;

import android.util.Log;

import com.duowan.auk.util.L;
import util2.PeriodicTask;

public class TimePullStream {

  private Listener listener;
  private boolean hasVideoData = true;
  private final Object lock = new Object();
  private PeriodicTask timer = new PeriodicTask();
  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      synchronized (lock) {
        if (hasVideoData) {
          Log.i("TimePullStream", "has video data, so return.");
          hasVideoData = false;
          return;
        }
      }
      // The listener is called outside the lock.
      if (listener != null) {
        L.info("TimePullStream", "has no video data, onPullStream");
        listener.onPullStream();
      }
    }
  };

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void start() {
    L.info("TimePullStream", "start");
    synchronized (lock) {
      hasVideoData = true;
    }
    timer.startPeriodic(5000, timeoutTask);
  }

  public void stop() {
    L.info("TimePullStream", "stop");
    timer.cancel();
  }

  public void resetVideoFlag() {
    synchronized (lock) {
      hasVideoData = true;
    }
  }

  public interface Listener{
    void onPullStream();
  }

}
