package model;

/**
 * Sent when the user goes back from the cast screen.
 */
public class ActivityBackEvent {
}
