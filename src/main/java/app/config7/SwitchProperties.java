/*
 * Shared static property holders read and written across the app, most with fixed defaults and
 * some boolean ones also given a string key.
 */
package app.config7;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.Property;

public class SwitchProperties {

    /**
     * These non-final fields can be reassigned to a new Property object, so code that keeps an
     * earlier reference will not see the replacement.
     */
    public static Property<Boolean> autoStartEnabled           = new Property<Boolean>(true);
    public static final Property<Boolean> disabledByDefault        = new Property<Boolean>(false);
    public static final Property<Integer> retryCount               = new Property<Integer>(0);
    /**
     * The string argument of each BooleanProperty is passed with its false default and is distinct
     * per property.
     */
    public static final BooleanProperty outdoorsBeautyProperty = new BooleanProperty(false,"enableOutdoorsBeauty");
    public static Property<String>  defaultString              = new Property<String>("");
    public static final BooleanProperty faceDetectProperty     = new BooleanProperty(false,"enableHuyaFaceDetect");
    public static             Property<Boolean> defaultTrueProperty = new Property<Boolean>(true);
    public static             Property<String>  beautyLogProperty   = new Property<String>("");
    public static             Property<String> stringPropertyA = new Property<String>("");
    public static final BooleanProperty beautyLogFlag          = new BooleanProperty(false,"enableBeautyLog");
    public static             Property<String>  stringPropertyB   = new Property<String>("");
    public static Property<Boolean> falseProperty                  = new Property<Boolean>(false);

    /** The remote beauty config's tip of the latest beauty release. */
    public static final Property<String> beautyNewTipParams = new Property<String>("");
    /** The remote gesture upgrade map. */
    public static final Property<String> gestureUpgradeMap = new Property<String>("");
    /** The remote ixnoVan upgrade map, set by the beauty config and read as ixnoVanProperty. */
    public static final Property<String> ixnoVanUpgradeMap = new Property<String>("");
    /**
     * This is the same object as ixnoVanUpgradeMap, not a copy, so a value set through either name
     * is read through both; reassigning is blocked because both are final.
     */
    public static final Property<String> ixnoVanProperty = ixnoVanUpgradeMap;
}
