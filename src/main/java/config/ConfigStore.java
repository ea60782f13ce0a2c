package config;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;

/**
 * Dynamic-config switches of the virtual-image live modules, each read from the entry named by its
 * mark; a missing entry gives the default.
 */
public class ConfigStore {

    /**
     * Whether the 3D avatar is driven by AppleX face data (else by the 106 face points): the
     * dynamic switch, and the driver the running session was switched to.
     */
    public static final BooleanProperty appleXEnabled = com.duowan.live.virtual.VirtualProperties.virtualDriverAppleOpen;

    public static final BooleanProperty appleXDriverEnabled = new BooleanProperty(false, "appleXDriverEnabled");

    public static final BooleanProperty encodeTypeFlag = new BooleanProperty(false, "encodeTypeFlag");

    public static final BooleanProperty forceReplace2DByNewLiveType = new BooleanProperty(false, "forceReplace2DByNewLiveType");

    public static final BooleanProperty mutuallyExclusiveLive = new BooleanProperty(false, "mutuallyExclusiveLive");

    public static final BooleanProperty solriDexEnabled = new BooleanProperty(false, "solriDexEnabled");

    /**
     * Frame rate of a 3D virtual image in PK; 0 or less keeps the codec's own rate.
     */
    public static final IntegerProperty virtual3DFpsInPk = new IntegerProperty(0, "virtual3DFpsInPk");

    public static final StringProperty zennoRioValue = new StringProperty("", "zennoRioValue");

    public static final BooleanProperty game3DLiveOpen = new BooleanProperty(false, "game3DLiveOpen");

    /**
     * Camera frames are matched by pts instead of the decoded frame id.
     */
    public static final BooleanProperty usePts = new BooleanProperty(false, "usePts");

    /**
     * Frame rate of a 3D virtual image on this phone; 0 or less keeps the default.
     */
    public static final IntegerProperty virtual3DFpsByPhone = new IntegerProperty(0, "virtual3DFpsByPhone");

    public static final IntegerProperty virtual3DFpsByPhoneInPk = new IntegerProperty(0, "virtual3DFpsByPhoneInPk");

    /**
     * The stream delay report may use the capture-to-send time when no cloud timestamp matches.
     */
    public static final BooleanProperty captureDelayEnabled = new BooleanProperty(false, "captureDelayEnabled");
}
