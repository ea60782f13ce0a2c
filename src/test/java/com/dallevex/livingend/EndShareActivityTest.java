package com.dallevex.livingend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dallevex.live.utils.DigitUtils;
import com.duowan.live.R;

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
        AvatarConfig.nickName.set("anchor");
        LivingEndParam param = new LivingEndParam();
        param.setAttendance(1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndShareActivity.class)
                .putExtra("key_param", param)
                .putExtra("new_gifts", 42);
        EndShareActivity page = Robolectric.buildActivity(EndShareActivity.class, intent).setup().get();

        assertEquals("anchor", ((TextView) page.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(DigitUtils.formatCount(1500), ((TextView) page.findViewById(R.id.tv_attendance)).getText().toString());
        assertEquals(DigitUtils.formatCount(42), ((TextView) page.findViewById(R.id.tv_gift)).getText().toString());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
