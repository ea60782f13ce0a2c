/*
 * Resolves three of the app's format strings under Robolectric and fills each with arguments of
 * the same types its caller passes: an int, a string, then an int with a string. Each result must
 * contain every argument, so a placeholder of the wrong conversion throws and a missing one fails
 * the check.
 */
package com.duowan.live.res;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Format strings take the arguments that their callers pass, without throwing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatStringsTest {

    @Test
    public void formatStringsTakeTheirCallersArguments() {
        Context context = RuntimeEnvironment.getApplication();
        // VerifyCodeActivity: getString(R.string.hyzs_send_verify_code_duration, (int) (millisUntilFinished / 1000))
        String countdown = context.getString(R.string.hyzs_send_verify_code_duration, (int) (59000L / 1000));
        // 59000 ms divided as ints gives 59, as the countdown's own cast does; the formatted text
        // doubles as the failure message.
        assertTrue(countdown, countdown.contains("59"));
        // LoginActivity: String.format(getString(R.string.hyzs_delete_user), account.account)
        String delete = String.format(context.getString(R.string.hyzs_delete_user), "alice");
        assertTrue(delete, delete.contains("alice"));
        // FacePkManager: getString(R.string.face_pk_inviter_frequency_limit, num, strCd)
        String limit = context.getString(R.string.face_pk_inviter_frequency_limit, 3, "10:00");
        assertTrue(limit, limit.contains("3") && limit.contains("10:00"));
    }
}
