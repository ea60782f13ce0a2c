/*
 * Turns a game action code into a log label. Codes 1 to 4 give the number with its action name,
 * e.g. "2(stopGame)", and any other code gives "undefined".
 */
package game.interact.notice;

public class GameEventNames {
    public static String getActionName(final int action) {
        String actionName = "undefined";
        if (1 == action) {
            actionName = action + "(startGame)";
        } else if (2 == action) {
            actionName = action + "(stopGame)";
        } else if (3 == action) {
            actionName = action + "(changeGame)";
        } else if (4 == action) {
            actionName = action + "(prepareGame)";
        }
        return actionName;
    }


}
