package pkevent;

/**
 * The first video frame of the PK mix stream arrived: the PK picture is ready to show.
 */
public class PkReadyEvent {
}
