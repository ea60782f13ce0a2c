/*
 * Holds upload-check tuning values as static properties, each with a default and a key name:
 * checking enabled, 120000 ms stored under checkUploadHeard, 20000 ms under checkUploadHeardInit,
 * a motion cache size of 20 and a quality of 85.
 */
package app.motion;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.LongProperty;

import java.util.concurrent.TimeUnit;

public class UploadCheckSettings {

    public static BooleanProperty enableCheckUpload = new BooleanProperty(true, "enableCheckUpload");
    public static LongProperty checkUploadHeartbeat = new LongProperty(TimeUnit.MINUTES.toMillis(2), "checkUploadHeard");
    public static LongProperty checkUploadHeardInit = new LongProperty(TimeUnit.SECONDS.toMillis(20), "checkUploadHeardInit");

    public static IntegerProperty maxMotionCacheSize = new IntegerProperty(20, "maxMotionCache");

    public static IntegerProperty collectQuality = new IntegerProperty(85, "collectQuality");
}
