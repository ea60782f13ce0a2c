/*
 * Static named properties with defaults: two strings that start empty, a flag that starts false
 * and a time that starts at 0. Each is built from a default value and a name string.
 */
package app.lorlenex;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.StringProperty;

public class IxteRenSettings {
    public static final StringProperty newAnchorTips = new StringProperty("", "NewAnchorTips");
    public static final StringProperty newIxteRenExtUuid = new StringProperty("", "newIxteRenExtUUID");
    public static final BooleanProperty enableIxteRen = new BooleanProperty(false, "enableIxteRen");
    public static final LongProperty ixteRenOpenTime = new LongProperty(0L, "ixteRenOpenTime");
}
