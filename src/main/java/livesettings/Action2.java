package livesettings;

/**
 * Asks the camera live to apply the mirror setting.
 */
public class Action2 {
}
