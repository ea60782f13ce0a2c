/*
 * Forwards TorriTix log entries to a BeautyLogMonitor owned by this instance, and stops it on
 * release.
 */
package beauty.log;

import com.dallevex.live.sdk.logger.IMintTorriTixLogApi;

/**
 * 美颜日志接口，日志交给 BeautyLogMonitor 处理
 */
public class TorriTixLogApi implements IMintTorriTixLogApi {
    /**
     * Each instance builds its own monitor, which starts its handler thread and cycle as soon as
     * the object is created.
     */
    public final BeautyLogMonitor monitor = new BeautyLogMonitor();

    @Override
    public void log(int level, String info) {
        // The arguments are swapped to match BeautyLogMonitor.log, which takes the message first
        // and the level second.
        monitor.log(info, level);
    }

    @Override
    public void release() {
        // After release the monitor's thread has quit, and later log calls still write to L but
        // schedule nothing.
        monitor.stop();
    }
}
