/*
 * Starts the push manager with the receiving context on every broadcast it gets; the intent is not
 * inspected.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("YYPushTest", "bootup rcvr.");
        PushMgr.getInstace().start(context);
    }
}
