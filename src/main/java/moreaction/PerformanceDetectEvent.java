package moreaction;

/**
 * Posted when the "performance detect" entry of the more menu is clicked; the open setting board
 * opens the performance panel.
 */
public class PerformanceDetectEvent {
}
