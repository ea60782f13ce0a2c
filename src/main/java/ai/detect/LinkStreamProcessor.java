package ai.detect;

/**
 * The AI detection step on the link (co-stream) frames. debugLandmarks asks it to mark the detected
 * landmarks on the frames; the camera room sets it from the test-mode switch on every resume.
 */
public class LinkStreamProcessor {

    public static volatile boolean debugLandmarks = false;
}
