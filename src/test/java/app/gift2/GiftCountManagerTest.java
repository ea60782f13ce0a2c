package app.gift2;

import static org.junit.Assert.assertEquals;

import com.duowan.live.HUYA.ItemTallyRecord;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift count sticker's tallies, as the pushed and pulled answers update them. */
@RunWith(RobolectricTestRunner.class)
public class GiftCountManagerTest {

    /** An answer older than the tallies shown is dropped, and the tallies stay. */
    @Test
    public void anOlderAnswerKeepsTheCurrentTallies() {
        GiftCountManager counts = new GiftCountManager();
        counts.updateTallyRecords(Collections.singletonList(new ItemTallyRecord(7, 5, 10, "", 0, 0)), 200L);
        counts.updateTallyRecords(Collections.singletonList(new ItemTallyRecord(7, 3, 10, "", 0, 0)), 100L);
        assertEquals(5, counts.getItemCount(7));
    }
}
