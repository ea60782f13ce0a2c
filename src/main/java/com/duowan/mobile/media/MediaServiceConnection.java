/*
 * Connects binding of the media service to the owning YYMedia. On connect it stores the service
 * Messenger, sends a code-1 message carrying hashCode, the reply Messenger and workingMode, then
 * marks the media connected. On disconnect it clears both.
 */
package com.duowan.mobile.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.duowan.mobile.utils.YLog;

class MediaServiceConnection implements ServiceConnection {
	YYMedia media;

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		YLog.info(this, "YYMedia Connected with Service "+System.currentTimeMillis());
		media.serviceMessenger = new Messenger(binder);
		Message msg = Message.obtain(null, 1,
				hashCode(), 0);
		msg.replyTo = media.clientMessenger;
		Bundle d = new Bundle();
		d.putInt("workingMode", media.workingMode);
		// setData must come before sendMessage, because sendMessage adds INDEX_VALUE to this same
		// bundle.
		msg.setData(d);		
		media.sendMessage(msg);
		media.connected = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		YLog.info(this, "YYMedia disconnect with service");
		media.serviceMessenger = null;
		media.connected = false;
	}
}
