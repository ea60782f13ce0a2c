/*
 * Binds the recorder control service inside Robolectric, fetches its recorder-control binder
 * through the service binder with type 3, registers an in-process status callback and starts
 * recording. Statuses collect in a list that the test reads once the main looper drains, expecting
 * exactly one status, 7.
 */
package com.duowan.live.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.duowan.live.IRecorderControlBinder;
import com.duowan.live.IServiceBinder;
import com.duowan.live.IStatusCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game binds the recorder control service, takes its recorder-control binder (type 3), hands
 * it a status callback and asks it to start recording: the recorder's answer (here the stand-in's
 * 7, start failed, as no native recorder runs) comes back to the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderControlServiceTest {

    /**
     * Set by the connection's callback, so it stays null until the bind completes on the main
     * looper.
     */
    private IBinder mService;

    @Test
    public void aGameStartsTheRecordingAndHearsItsStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        assertTrue(app.bindService(new Intent(app, RecorderControlService.class), connection, Context.BIND_AUTO_CREATE));
        // Robolectric posts onServiceConnected to the main looper; without idling, mService would
        // still be null here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mService);

        // The same 42 is passed to every call on the control binder.
        IRecorderControlBinder control = IRecorderControlBinder.Stub.asInterface(
                IServiceBinder.Stub.asInterface(mService).getService(42, 3));
        final List<Integer> statuses = new ArrayList<>();
        control.setCallback(42, new IStatusCallback.Stub() {
            @Override
            public void onStatusChanged(int status) {
                statuses.add(status);
            }
        });
        control.startRecording(42);
        // Runs any status delivery posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, statuses.size());
        assertEquals(7, (int) statuses.get(0));
        // Unbinds so the service connection does not outlive the test.
        app.unbindService(connection);
    }
}
