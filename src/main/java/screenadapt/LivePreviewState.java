package screenadapt;

import com.duowan.auk.asignal.Property;

/**
 * The last cutout inset (pixels) read from a full-screen window; screens whose own window gives
 * none fall back to it.
 */
public class LivePreviewState {
    public static final Property<Integer> livePreviewMode = new Property<>(0);
}
