package netservice;

import com.dallevex.mtp.hyns.api.NSTimeSyncApi;

/**
 * Binds NSTimeSyncApi as the ScreenUtils type argument; adds no members.
 */
public class TimeSyncService extends ScreenUtils<NSTimeSyncApi> {}
