/*
 * Drives the face-scan state machine from a parsed scan config. parseConfig turns the JSON into
 * DetectParams with ordered actions, loadActions hands them to the machine, and start runs it, so
 * each test polls with waitFor until the expected state shows up. As the tests use them, message 1
 * sets the current step's selected index and message 3 moves on to the next action, halting after
 * the last one.
 */
package app.face.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallevex.gallery.facedetect.state.ActionType;

import detectparams.DetectParams;
import facedetect.MediaInfo2;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The face scan's steps: the scan parameters give the actions in order, and the state machine walks
 * them: a step marked done stays until the next is asked for, the last one ends the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceActionStateMachineTest {

    @Test
    public void theScanWalksTheActionsInOrderAndEndsAfterTheLast() throws Exception {
        DetectParams params = new AiFaceDetector().parseConfig("{\"AlPhotoFaceScanParam\":{\"maxScanTime\":3000,"
                + "\"scanActions\":[{\"actionType\":2,\"tips\":\"turn right\",\"minYaw\":20,\"maxYaw\":60},"
                + "{\"actionType\":3}]}}");
        assertEquals(3000, params.maxScanTime);
        // maxValidFrameCount is absent from the JSON, so 10 is the value the parser fills in.
        assertEquals(10, params.maxValidFrameCount);
        // Two entries in scanActions give two actions, kept in the order listed.
        assertEquals(2, params.actions.size());

        FaceActionStateMachine machine = new FaceActionStateMachine("scan");
        machine.loadActions(params.actions);
        machine.start();
        waitFor(() -> machine.getCurrentStateData() != null);
        MediaInfo2 first = machine.getCurrentStateData();
        // The first action, type 2 in the JSON, comes back as TURN_RIGHT, and its minYaw of 20 is
        // what getCount returns.
        assertEquals(ActionType.TURN_RIGHT, first.getMedia().getActionType());
        assertEquals("第1步：turn right", first.getMedia().getActionType().getDesc());
        assertEquals(20, first.getMedia().getCount());

        machine.sendMessage(1);
        // Message 1 keeps the same state object in place and only sets its selected index to 1.
        waitFor(() -> first.getSelectedIndex() == 1);
        machine.sendMessage(3);
        // This is a reference comparison: message 3 replaces the current state data with a new
        // object for the next action.
        waitFor(() -> machine.getCurrentStateData() != first);
        assertEquals(ActionType.HEAD_UP, machine.getCurrentStateData().getMedia().getActionType());
        assertFalse(machine.isHalting());

        // Message 3 on the last action halts the machine, and afterwards there is no current state
        // data.
        machine.sendMessage(3);
        waitFor(machine::isHalting);
        assertNull(machine.getCurrentStateData());
    }

    @Test
    public void anActionAskedForTwiceIsWalkedToItsLaterStepAndTheScanEnds() throws Exception {
        // Action type 2 appears twice, and the test checks that the third step gets its own state
        // object.
        DetectParams params = new AiFaceDetector().parseConfig("{\"AlPhotoFaceScanParam\":{\"scanActions\":["
                + "{\"actionType\":2},{\"actionType\":3},{\"actionType\":2}]}}");
        FaceActionStateMachine machine = new FaceActionStateMachine("scan");
        machine.loadActions(params.actions);
        machine.start();
        waitFor(() -> machine.getCurrentStateData() != null);
        MediaInfo2 first = machine.getCurrentStateData();

        machine.sendMessage(3);
        waitFor(() -> machine.getCurrentStateData() != first);
        MediaInfo2 second = machine.getCurrentStateData();
        assertEquals(ActionType.HEAD_UP, second.getMedia().getActionType());

        machine.sendMessage(3);
        waitFor(() -> machine.getCurrentStateData() != second);
        MediaInfo2 third = machine.getCurrentStateData();
        assertEquals(ActionType.TURN_RIGHT, third.getMedia().getActionType());
        // assertNotSame checks identity, so the later TURN_RIGHT step must not reuse the first
        // step's MediaInfo2.
        assertNotSame(first, third);

        machine.sendMessage(3);
        waitFor(machine::isHalting);
    }

    /**
     * Polls up to 100 times with 10 ms sleeps, about one second in all, and stops early once the
     * condition holds. The final assert fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
