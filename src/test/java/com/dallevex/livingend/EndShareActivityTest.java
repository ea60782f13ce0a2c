/*
 * Builds the end-of-live share page from an intent carrying a LivingEndParam and a gift count,
 * checks three text views against the same numbers run through DigitUtils.formatCount, then taps
 * back. A second test drives the share service against a local WupStandIn server, whose address it
 * passes through the hyns.wup.address system property, and polls the main looper until the result
 * callback fires.
 */
package com.dallevex.livingend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dallevex.api.IShareService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.DigitUtils;
import com.duowan.live.R;
import com.duowan.networkmars.stand.WupStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import avatar.AvatarConfig;

/**
 * The end-of-live share page shows the presenter's nick, the session's attendance and its gift
 * income; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EndShareActivityTest {

    @Test
    public void showsTheSessionAndBackCloses() {
        // Set before the page is built, so the value is in place when the page fills its views.
        AvatarConfig.nickName.set("anchor");
        LivingEndParam param = new LivingEndParam();
        param.setAttendance(1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndShareActivity.class)
                .putExtra("key_param", param)
                .putExtra("new_gifts", 42);
        EndShareActivity page = Robolectric.buildActivity(EndShareActivity.class, intent).setup().get();

        assertEquals("anchor", ((TextView) page.findViewById(R.id.tv_nick)).getText().toString());
        // The expected texts also go through DigitUtils.formatCount, so the test does not pin how
        // 1500 or 42 are displayed.
        assertEquals(DigitUtils.formatCount(1500), ((TextView) page.findViewById(R.id.tv_attendance)).getText().toString());
        assertEquals(DigitUtils.formatCount(42), ((TextView) page.findViewById(R.id.tv_gift)).getText().toString());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * A share tap asks the share service for the share URLs first (LivingEndShareHelper.shareAfterFetchingUrl);
     * once the live has ended the servers give none, and the page hears that (false: it shows the failure).
     */
    @Test
    public void theShareUrlAskedAfterTheLiveEndedIsReportedMissing() throws Exception {
        WupStandIn servers = new WupStandIn();
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + servers.start("http://127.0.0.1:0/") + "/");
        try {
            // A one-slot array lets the lambda write the answer; null means no answer has come
            // yet.
            Boolean[] result = new Boolean[1];
            ServiceManager.getInstance().getService(IShareService.class).getShareUrlForResult(isOk -> result[0] = isOk);
            // At most 100 rounds of 50 ms, about 5 s in all; each round idles the main looper so a
            // callback posted there can run.
            for (int i = 0; i < 100 && result[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Boolean.FALSE, result[0]);
        } finally {
            servers.stop();
            System.clearProperty("hyns.wup.address");
        }
    }
}
