package audio.decode;

import com.dallevex.mint.decode.api.FrameCallback;

/**
 * Paces decoded frames to real time: by default each frame waits until its presentation time,
 * measured from the first frame; with a frame rate, frames come at that fixed rate instead.
 */
public class EncoderConfig implements FrameCallback {
    private static final long ONE_MILLION = 1000000L;

    /**
     * Fixed time between frames in us, or 0 to follow the presentation times.
     */
    public long fixedFrameDurationUsec;
    public long prevPresentUsec;
    public long prevMonoUsec;
    public boolean loopReset;

    public EncoderConfig() {
    }

    public EncoderConfig(int fps) {
        if (fps > 0) {
            fixedFrameDurationUsec = ONE_MILLION / fps;
        }
    }

    @Override
    public void preRender(long presentationTimeUsec) {
        // The first frame (or the first after a reset) is shown at once and sets the time base.
        if (prevMonoUsec == 0) {
            prevMonoUsec = System.nanoTime() / 1000;
            prevPresentUsec = presentationTimeUsec;
            return;
        }
        long frameDelta;
        if (loopReset) {
            // The first frame of a new loop follows the last one by one frame's time.
            prevPresentUsec = presentationTimeUsec - ONE_MILLION / 30;
            loopReset = false;
        }
        if (fixedFrameDurationUsec != 0) {
            frameDelta = fixedFrameDurationUsec;
        } else {
            frameDelta = presentationTimeUsec - prevPresentUsec;
        }
        if (frameDelta < 0) {
            frameDelta = 0;
        } else if (frameDelta > 10 * ONE_MILLION) {
            // A gap over 10 s is taken as a broken timestamp and capped at 5 s.
            frameDelta = 5 * ONE_MILLION;
        }

        long desiredUsec = prevMonoUsec + frameDelta;
        long nowUsec = System.nanoTime() / 1000;
        while (nowUsec < desiredUsec - 100) {
            long sleepTimeUsec = desiredUsec - nowUsec;
            if (sleepTimeUsec > 500000) {
                sleepTimeUsec = 500000;
            }
            try {
                Thread.sleep(sleepTimeUsec / 1000, (int) (sleepTimeUsec % 1000) * 1000);
            } catch (InterruptedException ie) {
                break;
            }
            nowUsec = System.nanoTime() / 1000;
        }

        prevMonoUsec += frameDelta;
        prevPresentUsec += frameDelta;
    }

    @Override
    public void loopReset() {
        loopReset = true;
    }

    @Override
    public void resetFirstFrame() {
        prevMonoUsec = 0;
        prevPresentUsec = 0;
        loopReset = false;
    }
}
