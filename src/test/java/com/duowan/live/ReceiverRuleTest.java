package com.duowan.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.duowan.auk.module.ArkProperties;
import com.duowan.live.host.AppUser;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's receivers on Android 14 and later, which refuses a receiver registered without an
 * exported flag when the app targets SDK 34 (the app's receivers pass none): with the manifest's
 * target, the app that started hears the network go and come back.
 */
public class ReceiverRuleTest extends AppUser {
    static {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @AfterClass
    public static void deviceRuleOff() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void theStartedAppHearsTheNetworkGoAndComeBack() throws Exception {
        launch();
        play("click:ltv_agree");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ArkProperties.networkAvailable.get());
        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ArkProperties.networkAvailable.get());
    }
}
