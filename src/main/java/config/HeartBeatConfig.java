package config;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.LongProperty;

/**
 * Intervals (ms) of the link heartbeats, read from the dynamic config: the link heartbeat that
 * MultiLinkManager starts, and the volume report that the link managers' VolumeHeartHelper sends.
 */
public class HeartBeatConfig {

    public static final LongProperty heartBeatInterval = new LongProperty(30 * 1000L, "multiLinkHeartBeatInterval");

    /**
     * VolumeHeartHelper's own default period.
     */
    public static final LongProperty volumeHeartInterval = new LongProperty(1000L, "linkVolumeHeartInterval");

    /**
     * Whether the game live room runs the SytaVex part (its heartbeat-driven view).
     */
    public static final BooleanProperty sytaVexEnabled = new BooleanProperty(true, "sytaVexEnabled");
}
