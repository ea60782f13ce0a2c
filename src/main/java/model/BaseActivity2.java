package model;

/**
 * Sent by the game tool view's beauty action; GameMediaMgr has the tool view open its beautify
 * menu (or the sticker editor).
 */
public class BaseActivity2 {
}
