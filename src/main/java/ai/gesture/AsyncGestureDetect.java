/*
 * Gives the async base class a detector that names the gesture detect function, its mode and its
 * log tag.
 */
package ai.gesture;

import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.mint.quatebex.api.AbsQuateBex;
import com.dallevex.mint.quatebex.api.AsyncQuateBex;

/**
 * The hand gesture detector run on its own thread; results are reported with mode 8.
 */
public class AsyncGestureDetect extends AsyncQuateBex {

    @Override
    protected AbsQuateBex createDetector() {
        // Each call makes a new anonymous detector, which only answers with constants.
        return new AbsQuateBex() {
            @Override
            public DetectFunction getDetectFunction() {
                return DetectFunction.GESTURE_DETECT;
            }

            @Override
            public int getAIMode() {
                return 8;
            }

            @Override
            public String getTag() {
                return "GestureDetect";
            }
        };
    }

    @Override
    protected String getTag() {
        // This tag differs from the inner detector's tag, so the logs can tell the two apart.
        return "AsyncGestureDetect";
    }
}
