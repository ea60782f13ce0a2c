package talnoza;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.live.virtual.VirtualProperties;

/**
 * Dynamic settings of the virtual-image game: the game ids of the old and the new game, whether
 * the new one is used, and the audio timestamp offset (ms) used when no game provider is set.
 */
public class SolriDexConfig {
    public static final StringProperty solriDexId = VirtualProperties.solriDexId;
    public static final StringProperty newSolriDexId = new StringProperty("", "newSolriDexId");
    public static final BooleanProperty newSolriDexOpen = new BooleanProperty(Boolean.FALSE, "newSolriDexOpen");
    public static final IntegerProperty audioDtsOffset = new IntegerProperty(0, "audioDtsOffset");
}
