package app.zalvavia;

import com.dallevex.mint.quatebex.api.AbsQuateBex;
import com.dallevex.mint.quatebex.api.AsyncQuateBex;
import com.dallevex.mint.quatebex.api.facedetect.AbsFaceDetect;

/**
 * The face-106 detector (with extra face points and extra functions such as face animation) run
 * on its own thread; results are reported with mode 1.
 */
public class AsyncFaceDetector extends AsyncQuateBex {

    @Override
    protected AbsQuateBex createDetector() {
        return new AbsFaceDetect() {
            @Override
            public String getTag() {
                return "FaceDetector";
            }
        };
    }

    @Override
    protected String getTag() {
        return "AsyncFaceDetector";
    }
}
