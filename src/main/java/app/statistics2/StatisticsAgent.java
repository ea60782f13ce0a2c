/*
 * Registry of statistics agents keyed by channel name. getInstance creates one DecodeStatusMonitor
 * per channel on first request and returns that same object afterwards. getDefault uses the
 * "default" channel, and forChannel passes its argument straight through. Every method of this
 * base class is empty apart from getDeviceId, which returns null, so any behaviour comes from a
 * subclass.
 */
package app.statistics2;

import android.content.Context;

import app.statistics.ClientInfo;
import app.statistics.StatisticEvent;

import com.dallevex.statistics.LiveCommonFieldProvider;
import com.dallevex.statistics.core.StatisticLimiter;
import com.dallevex.statistics.core.StatisticsUidProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StatisticsAgent {

    public static Map<String, StatisticsAgent> instances = new ConcurrentHashMap<>();

    public static StatisticsAgent getInstance(String channel) {
        // The containsKey and put pair runs under a lock on the map so two threads can't create
        // two agents for one new channel. A null channel throws NullPointerException from
        // ConcurrentHashMap.
        synchronized (instances) {
            if (!instances.containsKey(channel)) {
                instances.put(channel, new DecodeStatusMonitor());
            }
            return instances.get(channel);
        }
    }

    public static StatisticsAgent getDefault() {
        return getInstance("default");
    }

    public static StatisticsAgent forChannel(String statisticChannel) {
        return getInstance(statisticChannel);
    }

    public void start() {

    }

    public void stop() {

    }

    /**
     * Callers get null here unless a subclass overrides this method.
     */
    public String getDeviceId(Context context) {
         return null;
    }

    public synchronized void init(Context context, ClientInfo info, StatisticsUidProvider provider) {

    }

    public void flush() {

    }

    public void reportNumeric(String moduleId, String eventId, Long value, StatisticEvent statElement) {

    }

    public void reportText(String moduleId, String eventId, String labelId, String value, StatisticEvent statEvent) {

    }

    public void reportNumericLite(String moduleId, String eventId, Long value, StatisticEvent statElement) {

    }

    public void reportTextLite(String moduleId, String eventId, String labelId, String value, StatisticEvent statEvent) {

    }

    public void report(StatisticEvent statisticEvent) {
    }

    public void setDebug(boolean isDebug) {

    }

    public void setUserId(String userId) {

    }

    public void setCommonFieldProvider(LiveCommonFieldProvider provider) {

    }

    public void setSessionId(long sessionId) {

    }

    public void setChannel(String channel) {

    }

    public void setLimiter(StatisticLimiter limiter) {

    }

}
