package app.norbeza;

import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;

/**
 * Times and settings of the current and the last live.
 */
public class LiveConfig {
    /** When the last live was started, in millis; 0 before the first. */
    public static final Property<Long> lastLiveStartTime = new Property<>(0L);
    /** When the last live ended, in millis; 0 before the first. */
    public static final Property<Long> lastLiveEndTime = new Property<>(0L);
    /** When the current live started, in millis. */
    public static final Property<Long> liveStartTime = new Property<>(0L);
    /** Ext id of the live banner component; empty when there is none. */
    public static final Property<String> liveBannerExtId = new Property<>("");
    /** How often a failed start of the live is retried (dynamic config). */
    public static final IntegerProperty pridaTorMaxRetryCount = new IntegerProperty(3, "pridaTorMaxRetryCount");
}
