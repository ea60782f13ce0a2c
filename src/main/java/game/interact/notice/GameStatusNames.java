/*
 * Turns numeric game states into log labels made of the number plus a name. A code with no branch
 * gives "undefined".
 */
package game.interact.notice;

public class GameStatusNames {
    /**
     * Here 2 means started and 1 means preparing. Only 0, 1 and 2 get a name.
     */
    public static String getStartedStateName(final int startedState) {
        String message = "undefined";
        if (0 == startedState) {
            message = startedState + "(NONE)";
        } else if (2 == startedState) {
            message = startedState + "(started)";
        } else if (1 == startedState) {
            message = startedState + "(preparing)";
        }
        return message;
    }

    /**
     * Covers codes 0 to 3, e.g. 3 gives "3(LUA_STOP)".
     */
    public static String getLuaStateName(final int relayState) {
        String message = "undefined";
        if (1 == relayState) {
            message = relayState + "(ready)";
        } else if (0 == relayState) {
            message = relayState + "(NONE)";
        } else if (2 == relayState) {
            message = relayState + "(LUA_START)";
        } else if (3 == relayState) {
            message = relayState + "(LUA_STOP)";
        }
        return message;
    }
}
