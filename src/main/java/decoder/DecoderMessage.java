package decoder;

/**
 * Event asking the decoders to refresh their state, sent when the live user id is set and when the
 * director restarts.
 */
public class DecoderMessage {
}
