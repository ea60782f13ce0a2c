package app.renvator;

import com.duowan.auk.asignal.Property;

/**
 * Render flags of the link/PK picture.
 */
public class RenvaTor {
    /** True while a PK runs on the default picture, before the cloud mix stream is ready. */
    public static final Property<Boolean> pkDefaultEnabled = new Property<>(false, "pkDefaultEnabled");
}
