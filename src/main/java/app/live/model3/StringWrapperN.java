package app.live.model3;

/**
 * Tells that the cloud link player moved to another stream: streamName is the stream it plays
 * now, after a linked anchor left the mix.
 */
public class StringWrapperN {
    public final String streamName;

    public StringWrapperN(String streamName) {
        this.streamName = streamName;
    }
}
