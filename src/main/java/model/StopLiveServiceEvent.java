package model;

/**
 * Asks the live tool service and the screens of a PC or phone cast to stop.
 */
public class StopLiveServiceEvent {
}
