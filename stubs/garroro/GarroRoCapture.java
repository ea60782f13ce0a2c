package garroro;

import com.dallevex.mint.capture.api.video.IVideoCapture;

/**
 * Stand-in for the video capture of the 3D background (BK) avatar, which the vendor's BK render
 * engine draws; that engine is not part of this project. It keeps the config and the motion asked
 * for and reports whether it runs, but draws no frames.
 */
public class GarroRoCapture extends IVideoCapture {
    private GarroRoConfig config;
    private String lastMotion;
    private boolean running;

    @Override
    public boolean start(VideoCaptureConfig captureConfig) {
        running = true;
        return true;
    }

    @Override
    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(GarroRoConfig config) {
        this.config = config;
    }

    public GarroRoConfig getConfig() {
        return config;
    }

    public void playMotion(String motionName) {
        lastMotion = motionName;
    }

    public String getLastMotion() {
        return lastMotion;
    }
}
