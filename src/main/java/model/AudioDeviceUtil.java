package model;

/**
 * Sent by the game tool view's home action; GameMediaMgr opens the live room from it.
 */
public class AudioDeviceUtil {
}
