/*
 * Static shortcuts to the default agent. reportName passes the name on as the user id, and
 * setDebug goes to ContextUtils, not to the agent.
 */
package app.statistics2;

import app.statistics.StatisticEvent;
import app.statistics.util.ContextUtils;

public class StatisticsHelper {

    public static void report(StatisticEvent statisticEvent) {
        StatisticsAgent.getDefault().report(statisticEvent);
    }

    public static void reportName(String name) {
        StatisticsAgent.getDefault().setUserId(name);
    }

    public static void setDebug(boolean isDebug) {
        ContextUtils.setDebug(isDebug);
    }
}
