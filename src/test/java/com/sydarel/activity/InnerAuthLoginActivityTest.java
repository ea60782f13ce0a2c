package com.sydarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Another app asks, through the exported InnerAuthLoginActivity, to share this app's login: the
 * screen checks the caller's package and signature with the sign-in service and closes at once with
 * the answer. No app is authorised here, so the caller gets the sign error with its own request back.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerAuthLoginActivityTest {

    private static final String CALLER = "com.example.partner";

    @Test
    public void anUnauthorisedCallerGetsTheSignErrorAndTheScreenCloses() {
        PackageInfo caller = new PackageInfo();
        caller.packageName = CALLER;
        caller.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);

        Intent request = new Intent().putExtra("clientID", "partner-client");
        ActivityController<InnerAuthLoginActivity> controller =
                Robolectric.buildActivity(InnerAuthLoginActivity.class, request);
        shadowOf(controller.get()).setCallingPackage(CALLER);
        InnerAuthLoginActivity screen = controller.setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(InnerAuthLoginActivity.RESULT_CODE_SIGN_ERROR, shadowOf(screen).getResultCode());
        assertEquals("partner-client", shadowOf(screen).getResultIntent().getStringExtra("clientID"));
    }

    @Test
    public void aCallerThatWaitsForNoResultGetsNone() {
        InnerAuthLoginActivity screen = Robolectric.buildActivity(InnerAuthLoginActivity.class,
                new Intent().putExtra("clientID", "partner-client")).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
