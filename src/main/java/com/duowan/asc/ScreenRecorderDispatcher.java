/*
 * Takes a controller handed over by a remote caller and republishes it inside the app as a local
 * broadcast. The controller's binder is wrapped in a parcelable holder so it can travel as an
 * Intent extra, alongside the caller's uid, pid and an initializing flag copied from the bundle.
 * Only receivers registered with the app's LocalBroadcastManager for the given action get it.
 */
package com.duowan.asc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

public class ScreenRecorderDispatcher extends ScreenRecorderDispatcherStub {
    private LocalBroadcastManager broadcastManager;
    private String action;

    public ScreenRecorderDispatcher(Context context, String action) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        this.action = action;
    }

    @Override
    public void dispatch(IScreenRecorderController controller, Bundle params) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

        // controller must be non-null here, because asBinder is called on it.
        BinderObjectParcelable holder = new BinderObjectParcelable(controller.asBinder());
        intent.putExtra("com.duowan.asc.SCREEN_RECORDER_CONTORLLER", holder);
        // The initializing extra is always set, as false when params is null; uid and pid are
        // added only when a bundle was sent, defaulting to 0 if a key is missing.
        boolean initializing = false;
        if (params != null) {
            int uid = params.getInt("com.duowan.asc.UID", 0);
            int pid = params.getInt("com.duowan.asc.PID", 0);
            initializing = params.getBoolean("com.duowan.asc.INITIALIZING", false);
            intent.putExtra("com.duowan.asc.INITIALIZING", initializing);
            intent.putExtra("com.duowan.asc.UID", uid);
            intent.putExtra("com.duowan.asc.PID", pid);
        } else {
            intent.putExtra("com.duowan.asc.INITIALIZING", initializing);
        }

        Log.i("Video Recorder - Screen Recorder Dispatcher", "Send local broadcast in dispatch");
        broadcastManager.sendBroadcast(intent);
    }
}
