/*
 * Checks that longTurbo answers only to the long cooldown. It boosts the current thread while only
 * the short cooldown is pending, and it refuses once the long cooldown is set a minute ahead.
 */
package boost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The long boost waits for its own cooldown, not for the short boost's. */
@RunWith(RobolectricTestRunner.class)
public class SpeedBoostTest {

    @Test
    public void theLongBoostKeepsItsOwnCooldown() {
        SpeedBoost boost = new SpeedBoost();
        boost.setMResult(true);
        // The short cooldown is a minute away, yet the long boost must still go through.
        boost.setMShortNextTime(System.currentTimeMillis() + 60_000);
        boost.longTurbo(1000, 1);
        assertTrue(boost.getBoostedTids().contains(Process.myTid()));

        boost.getBoostedTids().clear();
        boost.setMLongNextTime(System.currentTimeMillis() + 60_000);
        // With the long cooldown in the future, longTurbo returns false and adds no thread id.
        assertFalse(boost.longTurbo(1000, 1));
        assertTrue(boost.getBoostedTids().isEmpty());
    }
}
