package model;

/**
 * Sent by the game tool view's barrage action.
 */
public class FloatWindowBarrageEvent {
}
