package netservice;

import com.dallevex.mtp.hyns.api.NSTimeSyncApi;

/**
 * Binds NSTimeSyncApi as the ScreenUtils type argument: the link's clock. No server offset is
 * known on this side, so it is the device clock.
 */
public class TimeSyncService extends ScreenUtils<NSTimeSyncApi> implements NSTimeSyncApi {

    @Override
    public long getEpochTime() {
        return System.currentTimeMillis();
    }
}
