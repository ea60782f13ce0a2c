package app.obvitra;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;

/**
 * Dynamic config switches of the mic remix.
 */
public class MicRemixConfig {
    public static final BooleanProperty enableMixRemix = new BooleanProperty(false, "enableMixRemix");
    public static final BooleanProperty enableLiveMixRemix = new BooleanProperty(false, "enableLiveMixRemix");
    public static final BooleanProperty needVoiceCommunication = new BooleanProperty(false, "needVoiceCommunication");
    /** Remix on every device, whatever its own probe says (also the debug screen's switch). */
    public static final BooleanProperty forceMixRemix = new BooleanProperty(false, "forceMixRemix");
    /** Remix on every device from micRemixMinVer (an SDK level) up. */
    public static final BooleanProperty enableAllMicRemix = new BooleanProperty(false, "enableAllMicRemix");
    public static final IntegerProperty micRemixMinVer = new IntegerProperty(29, "micRemixMinVer");
    public static final BooleanProperty huaweiRemix = new BooleanProperty(false, "huaweiRemix");
    /** The live remix switch when the user stored none. */
    public static final BooleanProperty liveMixRemixDefault = new BooleanProperty(false, "liveMixRemixDefault");
    public static final BooleanProperty enbaleMusicAppRun = new BooleanProperty(false, "enbaleMusicAppRun");
    /** "key:value" pairs joined by "|", which MicRemixSetFragment reads as a map. */
    public static final StringProperty micRemixTips = new StringProperty("", "micRemixTips");
    public static final StringProperty musicAppRun = new StringProperty("", "musicAppRun");
}
