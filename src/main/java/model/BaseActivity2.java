package model;

/**
 * Sent when a plugin is edited; GameMediaMgr stops the game tool view.
 */
public class BaseActivity2 {
}
