/*
 * Builds the credit screen from an intent carrying an app id, business number, merchant number and
 * order id. It then advances the main looper by one simulated second so the credit check can
 * finish. The screen must end itself with result code 9 and an error type. The result must carry
 * the caller's order id and business number back unchanged, and a false pass flag.
 */
package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The credit certification screen as the certification page opens it: it runs the credit check and
 * returns its outcome with the caller's order ids (result code 9).
 */
@RunWith(RobolectricTestRunner.class)
public class CreditSDKLoadActivityTest {

    @Test
    public void anUnreachableCreditServiceReturnsAnErrorWithTheOrder() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CreditSDKLoadActivity.class);
        it.putExtra(CreditSDKLoadActivity.ZMXY_APP_ID, "app");
        it.putExtra(CreditSDKLoadActivity.ZMXY_BIZ_NO, "biz-1");
        it.putExtra(CreditSDKLoadActivity.ZMXY_MERCHANT_NO, "merchant");
        it.putExtra(CreditSDKLoadActivity.APP_ORDER_ID, "order-7");
        CreditSDKLoadActivity activity = Robolectric.buildActivity(CreditSDKLoadActivity.class, it).setup().get();
        // idleFor moves the clock forward one second and runs every main-thread task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(9, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(CreditSDKLoadActivity.RETURN_ERROR, result.getIntExtra(CreditSDKLoadActivity.RETURN_TYPE, -1));
        assertEquals("order-7", result.getStringExtra(CreditSDKLoadActivity.APP_ORDER_ID));
        assertEquals("biz-1", result.getStringExtra(CreditSDKLoadActivity.ZMXY_BIZ_NO));
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(result.getBooleanExtra(CreditSDKLoadActivity.RETURN_IS_PASS, true));
    }
}
