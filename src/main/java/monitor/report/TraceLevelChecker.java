/*
 * Checks by reflection whether NSLongLinkApi declares getShortLinkTraceLevel, and reads the trace
 * level only when it does. The check is repeated until checkCount reaches 3, and the last answer
 * is reused after that.
 */
package monitor.report;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;

public class TraceLevelChecker {
    public volatile boolean initialized = false;
    public boolean traceSupported = false;
    public int checkCount = 0;
    
    public TraceLevelChecker() {
    }
    
    public static TraceLevelChecker getInstance() {
        // The instance is created when Holder is first loaded.
        return Holder.INSTANCE;
    }
    
    public static final class Holder {
        public static final TraceLevelChecker INSTANCE = new TraceLevelChecker();
    }
    
    public final boolean hasTraceApi() {
        // Each probe counts toward the three re-checks done by getTraceLevel, including the probe
        // from init.
        checkCount++;
        try {
            NSLongLinkApi.class.getDeclaredMethod("getShortLinkTraceLevel");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public int getTraceLevel() {
        if (checkCount < 3) {
            traceSupported = hasTraceApi();
        }
        
        if (traceSupported) {
            return NS.get(
                    NSLongLinkApi.class).getShortLinkTraceLevel();
        }
        
        // -1 means the trace-level method is unavailable.
        return -1;
    }
    
    public void init() {
        if (initialized) {
            return;
        }
        
        traceSupported = hasTraceApi();
        initialized = true;
    }
}
