package app.speed;

import java.util.HashMap;

/**
 * 限速管理类，读取流进行限速
 */
public class SpeedLimiterManager {

    public static SpeedLimiterManager instance;
    public SpeedLimiter globalLimiter;

    public HashMap<String, SpeedLimiter> limiters = new HashMap<>();

    public static synchronized SpeedLimiterManager getInstance() {
        if (instance == null) {
            instance = new SpeedLimiterManager();
        }
        return instance;
    }

    /**
     * taskId must not be null, since it is trimmed before lookup. An unknown id is skipped. When a
     * global limit is set, the longer of the task wait and the global wait is returned.
     */
    public synchronized long throttle(String taskId, long bytes) {
        long waitTime = 0;
        taskId = taskId.trim();
        if (limiters.containsKey(taskId)) {
            SpeedLimiter speedLimiter = limiters.get(taskId);
            waitTime = speedLimiter.throttle(bytes);
        }

        if(globalLimiter != null){
           waitTime = Math.max(waitTime, globalLimiter.throttle(bytes));
        }

        return waitTime;
    }

    public synchronized boolean isPositive(long value) {
        return value > 0;
    }

    /**
     * set global limit
     * @param limit 限速值
     */
    public synchronized void setGlobalLimit(long limit){
        // The global limiter is created on first use; later calls only change its limit.
        if(globalLimiter == null){
            globalLimiter = new SpeedLimiter();
        }
        globalLimiter.setLimitBytesPerSec(limit);
    }

    public void setGlobalSpeedLimit(long maxSpeed) {
        setGlobalLimit(maxSpeed);
    }

    public synchronized void setUrlSpeedLimit(String url, long maxSpeed) {
        SpeedLimiter speedLimiter = limiters.get(url.trim());
        if (speedLimiter == null) {
            speedLimiter = new SpeedLimiter();
            limiters.put(url.trim(), speedLimiter);
        }
        speedLimiter.setLimitBytesPerSec(maxSpeed);
    }

    public synchronized void stopGlobalSpeedLimit() {
        globalLimiter = null;
    }

    public synchronized void stopUrlSpeedLimit(String url) {
        limiters.remove(url.trim());
    }

}
