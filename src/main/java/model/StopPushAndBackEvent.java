package model;

/**
 * Asks the cast to stop its push and leave the cast screen.
 */
public class StopPushAndBackEvent {
}
