package model;

/**
 * Sent by the game tool view's pause action.
 */
public class FloatWindowPauseEvent {
}
