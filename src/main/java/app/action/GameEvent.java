package app.action;

/**
 * Posted when a "more" menu action is clicked; the open setting board handles it.
 */
public class GameEvent {
}
