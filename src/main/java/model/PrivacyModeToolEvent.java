package model;

/**
 * Sent by the game tool view's privacy-mode action; GameMediaMgr mutes the mic.
 */
public class PrivacyModeToolEvent {
}
