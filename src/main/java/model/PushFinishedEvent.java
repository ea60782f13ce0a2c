package model;

/**
 * Sent when the link to the main device of a multi-device push breaks and the push has stopped.
 */
public class PushFinishedEvent {
}
