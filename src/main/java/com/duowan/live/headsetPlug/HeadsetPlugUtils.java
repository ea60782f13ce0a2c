/*
 * Reports whether a wired headset is plugged in by asking the system audio service, and answers
 * false when that service is unavailable.
 */
package com.duowan.live.headsetPlug;

import android.content.Context;
import android.media.AudioManager;

public class HeadsetPlugUtils {
	public static boolean isWiredHeadsetOn(Context context) {
		AudioManager audoManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audoManager == null)
			return false;
		return audoManager.isWiredHeadsetOn();
	}
}
