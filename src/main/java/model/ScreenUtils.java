package model;

/**
 * Sent by the game tool view's speech setting.
 */
public class ScreenUtils {
}
