/*
 * Holds boxed Boolean flags, each set to TRUE or FALSE either directly or through an earlier flag,
 * so every flag resolves to one of those two objects.
 */
package app.constants;

public final class BooleanConstants {
    public static final Boolean TRUE = true;
    public static final Boolean FALSE = false;
    public static final Boolean SHOWED_FISHBALL_WEBGAME = TRUE;
    public static final Boolean SHOWED_DOUBLE_SCREEN = FALSE;
    public static final Boolean FIRST_UNICAST_SHOW_CONTRIBUTION_LIST = SHOWED_FISHBALL_WEBGAME;
    public static final Boolean DEFAULT_DISABLED = SHOWED_DOUBLE_SCREEN;
    public static final Boolean LONG_PRESS_TOP_LIVE_ROOM_NAVIGATION = FIRST_UNICAST_SHOW_CONTRIBUTION_LIST;
    public static final Boolean FIRST_UNICAST_SHOW_AUCTION_PROP_PANEL_MASK = LONG_PRESS_TOP_LIVE_ROOM_NAVIGATION;
    /**
     * Aliases resolve in declaration order: GUARD_CALL_ENABLED follows DEFAULT_DISABLED back to
     * SHOWED_DOUBLE_SCREEN and so is FALSE, while DEFAULT_ENABLED chains back to TRUE.
     */
    public static final Boolean GUARD_CALL_ENABLED = DEFAULT_DISABLED;
    public static final Boolean DEFAULT_ENABLED = FIRST_UNICAST_SHOW_AUCTION_PROP_PANEL_MASK;
}
