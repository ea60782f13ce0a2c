/*
 * Groups remix options; keepAwake is read from config at construction, and volumes are read only
 * when remix is true.
 */
package app.live.model2;

import android.content.Intent;

import app.obvitra.MicRemixConfig;

import com.dallevex.liveconfig.api.LiveProperties;

public class RemixSettings {

	public boolean remix;
	public String title;
	public Intent intent;
	public int remixVolume, maxVolume;
	public boolean keepAwake;
	public boolean autoStart;

	public RemixSettings(boolean remix, String title, Intent intent, boolean autoStart) {
		this.remix = remix;
		this.title = title;
		this.intent = intent;
		this.keepAwake = MicRemixConfig.needVoiceCommunication.get();

		if (remix) {
			remixVolume = LiveProperties.remixVol.get();
			// maxVolume is the headroom above the current remix volume: a max of 150 and a volume
			// of 60 give 90. Without remix, remixVolume stays 0 and maxVolume is 100.
			maxVolume = LiveProperties.maxRemixVol.get() - remixVolume;
		} else {
			maxVolume = 100;
		}

		this.autoStart = autoStart;
	}

}
