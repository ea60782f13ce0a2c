package virtual.config;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;

/**
 * Dynamic settings of the theme virtual game: whether it is enabled, its frame rate, and the
 * size-setting time (seconds) passed with a theme start.
 */
public class VirtualConfig2 {
    public static final BooleanProperty enabled = new BooleanProperty(Boolean.FALSE, "solriDexThemeEnabled");
    public static final IntegerProperty fps = new IntegerProperty(24, "solriDexThemeFps");
    public static final IntegerProperty durationSeconds = new IntegerProperty(3, "solriDexThemeDuration");
}
