package pkevent;

/**
 * Asks the new PK manager to leave PK mode; it sends the stop to the stream manager if linked.
 */
public class StopNewPkMode {
}
