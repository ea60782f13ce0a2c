package app.obvitra;

import com.duowan.auk.asignal.BooleanProperty;

/**
 * Dynamic config switches of the mic remix.
 */
public class MicRemixConfig {
    public static final BooleanProperty enableMixRemix = new BooleanProperty(false, "enableMixRemix");
    public static final BooleanProperty enableLiveMixRemix = new BooleanProperty(false, "enableLiveMixRemix");
    public static final BooleanProperty needVoiceCommunication = new BooleanProperty(false, "needVoiceCommunication");
}
