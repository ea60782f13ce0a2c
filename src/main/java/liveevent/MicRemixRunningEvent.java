package liveevent;

/**
 * Tells whether the mic remix (playing the captured device audio into the stream) is running.
 */
public class MicRemixRunningEvent {
    public boolean running;

    public MicRemixRunningEvent(boolean running) {
        this.running = running;
    }
}
