package model;

/**
 * Sent by the game tool view's mic action; GameMediaMgr mutes or unmutes the mic.
 */
public class FloatWindowMicEvent {
}
