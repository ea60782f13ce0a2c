package aimodule;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once the off-shelf check is handled, no check is waiting. */
@RunWith(RobolectricTestRunner.class)
public class AiResVersionManagerTest {

    @Test
    public void resettingTheOffShelfCheckEndsTheWait() {
        AiResVersionManager.INSTANCE.resetOffShelf();
        assertFalse(AiResVersionManager.INSTANCE.isWaitingForOffShelf());
    }
}
