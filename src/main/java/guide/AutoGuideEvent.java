package guide;

/**
 * Asks the floating live tool to show the guide to auto message reading.
 */
public class AutoGuideEvent {
}
