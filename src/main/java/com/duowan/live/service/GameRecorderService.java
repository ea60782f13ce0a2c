/*
 * Initialises the shared screen recorder, announces its creation with a broadcast that only
 * runtime-registered receivers get, and hands binding clients a ServiceBinderStub built for this
 * service.
 */
package com.duowan.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.stubs.ServiceBinderStub;

public class GameRecorderService extends Service {

    /**
     * One stub instance serves every bind call.
     */
    private ServiceBinderStub binder = new ServiceBinderStub(this);

    @Override
    public void onCreate() {
        ScreenRecorder.getInstance().init();
        super.onCreate();

        Intent startIntent = new Intent("com.duowan.live.broadcast.gameservice.start");
        startIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        sendBroadcast(startIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
