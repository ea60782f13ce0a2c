/*
 * Drives the dispatcher as a binder call would, by handing transact a hand-built parcel, and
 * checks that a local receiver gets one intent carrying the controller and the ids. The receiver
 * is registered before the call. The main looper is idled afterward so the queued broadcast is
 * delivered before the assertions read the list.
 */
package com.duowan.asc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen recorder's dispatch call (binder code 1: the recorder's controller and its caller's ids) reaches the
 * app's own screens as a local broadcast of the dispatcher's action.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderDispatcherTest {

    @Test
    public void aDispatchedControllerIsBroadcastLocally() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        // Registered ahead of the call, so the broadcast the dispatch sends has a listener; every
        // intent heard is kept for the checks below.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.duowan.live.SCREEN_RECORDER"));
        ScreenRecorderDispatcher dispatcher = new ScreenRecorderDispatcher(context, "com.duowan.live.SCREEN_RECORDER");

        Bundle ids = new Bundle();
        ids.putInt("com.duowan.asc.UID", 1000);
        ids.putInt("com.duowan.asc.PID", 42);
        ids.putBoolean("com.duowan.asc.INITIALIZING", true);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Written as token, controller binder, then the ids bundle, the layout of the code-1 call
        // the class comment describes.
        data.writeInterfaceToken("com.duowan.asc.IScreenRecorderControllerDispatcher");
        data.writeStrongBinder(new Binder());
        data.writeBundle(ids);
        // Rewinds the parcel so transact reads from the start instead of from past the data just
        // written.
        data.setDataPosition(0);
        assertTrue(dispatcher.transact(1, data, reply, 0));
        // LocalBroadcastManager delivers through the main looper, so nothing reaches the list
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        Intent intent = received.get(0);
        // The controller comes back as a BinderObjectParcelable extra, not as the raw Binder that
        // was written.
        assertTrue(intent.getParcelableExtra("com.duowan.asc.SCREEN_RECORDER_CONTORLLER") instanceof BinderObjectParcelable);
        assertEquals(1000, intent.getIntExtra("com.duowan.asc.UID", 0));
        assertEquals(42, intent.getIntExtra("com.duowan.asc.PID", 0));
        assertTrue(intent.getBooleanExtra("com.duowan.asc.INITIALIZING", false));
    }
}
