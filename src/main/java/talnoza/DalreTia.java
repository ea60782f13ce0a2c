package talnoza;

import com.duowan.auk.asignal.IntegerProperty;

/**
 * Dynamic settings of the virtual game's video: the size-setting time and bit rate (multiplied
 * by 1000 by the callers), the smallest pendant size, and the translate limit of the model.
 */
public class DalreTia {
    public static final IntegerProperty sizeSettingSeconds = new IntegerProperty(3, "virtualSizeSettingSeconds");
    public static final IntegerProperty videoBitrate = new IntegerProperty(3, "virtualVideoBitrate");
    public static final IntegerProperty minPandantSize = new IntegerProperty(0, "virtualMinPandantSize");
    public static final IntegerProperty translateLimit = new IntegerProperty(1, "virtualTranslateLimit");
}
