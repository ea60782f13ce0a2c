/*
 * Callback through which a list of per-stream delay statistics is reported.
 */
package com.dallevex.live.hysdk.player;

import com.dallevex.sdk.live.MediaEvent;

import java.util.List;

public interface HYStreamDelayListener {
  void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> hyStreamDelayStaticsList);
}
