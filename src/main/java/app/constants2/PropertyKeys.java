package app.constants2;

import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.StringProperty;

/**
 * Dynamic-config keys of the anchor-info entrance. anchorInfoExtidProperty is the extension that a
 * third party hosts in place of the native anchor info dialog; it stays null until the config names
 * one, and the callers then open the native dialog. secondaryKey is the extension opened on its data
 * history page from the HuYi recommend notice. huYiFlipIntervalProperty is how long (ms) the anchor
 * info head shows each side while the HuYi recommend runs (ViewFlipper's own default, 3 s).
 */
public class PropertyKeys {

    public static final StringProperty anchorInfoExtidProperty = new StringProperty(null, null, "anchorInfoExtid");

    public static String secondaryKey = null;

    public static final IntegerProperty huYiFlipIntervalProperty = new IntegerProperty(3000, "huYiFlipInterval");
}
