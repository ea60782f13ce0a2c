package model;

/**
 * Sent by the game tool view's call-record action; GameMediaMgr flips the audio-focus setting.
 */
public class ToolCallRecordEvent {
}
