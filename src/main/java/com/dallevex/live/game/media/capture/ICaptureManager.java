/*
 * Start, stop and optional push-error hooks that capture managers implement.
 */
package com.dallevex.live.game.media.capture;

public interface ICaptureManager {

  void onStart();

  void onStop();

  default void onPushError(int error) {
  }
}
