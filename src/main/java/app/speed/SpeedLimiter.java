/*
 * Fixed one-second window throttle. Each throttle call adds bytes to the window and returns how
 * many milliseconds to wait, comparing the window's accumulated kilobytes with the limit. A new
 * window starts once the limit is reached or a second has passed.
 */
package app.speed;

public class SpeedLimiter {
    // 限速值，与每秒累计的 KB 数比较
    public long limitBytesPerSec;
    // 当前秒的累计流量
    public long bytesInWindow;
    // 当前秒的开始时间，单位为毫秒
    public long windowStartMillis;

    public float currentSpeedKbps;

    public long throttle(long bytes) {
        long currentTimeMillis = System.currentTimeMillis();   //当前时间
        if (windowStartMillis == 0 || bytesInWindow == 0) {
            // 第一次读取或流量计算完毕，重置时间窗口
            windowStartMillis = currentTimeMillis;
        }

        bytesInWindow += bytes;   //累加已经读取到的字节数
        long elapsedMillis = currentTimeMillis - windowStartMillis;   //计算自窗口开始到现在经过的时间，单位毫秒
        float speedKb = bytesInWindow / 1024f;
        float limit = getLimitBytesPerSec();
        long waitTime = 0;
        // With limit 100 and 150 KB read 400 ms into the window, the wait is 600 ms and the
        // counter resets.
        if (speedKb >= limit && elapsedMillis < 1000) {
            //仍然在1秒内，且超出最大流量,延长至1秒
            waitTime = 1000 - elapsedMillis;
        }
        if (speedKb >= limit || elapsedMillis >= 1000) { // 超出流量或超过1秒
            bytesInWindow = 0;   //重置累计字节数为0，表示新的计算周期开始
            currentSpeedKbps = speedKb / 1.0f;
        }

        return  waitTime;
    }

    public final float getLimitBytesPerSec(){
        return  limitBytesPerSec * 1.0f;
    }

    /**
     * @param limit  限速值，与每秒累计的 KB 数比较
     */
    public void setLimitBytesPerSec(long limit) {
        this.limitBytesPerSec = limit;
    }
}
