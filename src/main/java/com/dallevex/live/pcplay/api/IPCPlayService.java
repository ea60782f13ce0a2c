package com.dallevex.live.pcplay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-cast (PC play) module: opens the push-target choice after a scan and the PC live screen
 * with the scan intent and the screen-capture grant (PCPlayService).
 */
public interface IPCPlayService {

    void startPhoneCameraActivity(Activity currentActivity, String gameId, int requestCode);

    void startPushSelectActivity(Context context, String pushUrl);

    void startLivingPcActivity(Context context, Intent intent, Intent data);
}
