/*
 * Signs in against an HTTP server started on a free local port. A system property points the login
 * at that server, and another names the accounts file the sign-in checks. The answer arrives off
 * the main thread, so the test sleeps and idles the main looper in turns until the screen
 * finishes. The server and both properties are cleared in finally, so later tests start without
 * them.
 */
package com.duowan.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.networkmars.stand.WupStandIn;
import com.yyproto.outlet.IProtoMgr;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old app's login: the sign-in SDK checks the account, then the app's login server takes the
 * signed-in user's web token, and the screen closes signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppLoginTest {

    @Test
    public void anAccountOfThisMachineSignsIn() throws Exception {
        File accounts = new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE);
        try (FileWriter w = new FileWriter(accounts)) {
            w.write("anchor=secret\n");
        }
        System.setProperty(IProtoMgr.ACCOUNTS_PROPERTY, accounts.getPath());
        WupStandIn servers = new WupStandIn();
        // The server is started on port 0 and its start call gives back the port used in the login
        // address.
        System.setProperty("live.login.address", "http://127.0.0.1:" + servers.start("http://127.0.0.1:0/") + "/user/login");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((TextView) login.findViewById(R.id.l_username_et)).setText("anchor");
            ((TextView) login.findViewById(R.id.l_password_et)).setText("secret");
            login.onLoginClick(null);
            // Polls at most 200 times at 50 ms, about ten seconds, idling the main looper each
            // round so callbacks posted from other threads run.
            for (int i = 0; i < 200 && !login.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(login.isFinishing());
            // Signed in, the screen closes with result code 2.
            assertEquals(2, shadowOf(login).getResultCode());
        } finally {
            servers.stop();
            System.clearProperty("live.login.address");
            System.clearProperty(IProtoMgr.ACCOUNTS_PROPERTY);
        }
    }
}
