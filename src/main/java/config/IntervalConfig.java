package config;

import com.duowan.auk.asignal.IntegerProperty;

/**
 * Polling intervals (milliseconds) of the anchor's task and HuYi entrance lists, tunable through
 * the dynamic config: an account with a profile recommend task polls its tasks on its own
 * interval, every other account on the plain task interval.
 */
public class IntervalConfig {
    public static final IntegerProperty taskPollingInterval = new IntegerProperty(60000, "taskPollingInterval");
    public static final IntegerProperty recommendTaskPollingInterval = new IntegerProperty(60000, "recommendTaskPollingInterval");
    public static final IntegerProperty huYiPollingInterval = new IntegerProperty(60000, "huYiPollingInterval");
}
