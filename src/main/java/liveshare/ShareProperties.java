/*
 * Static shared properties for live sharing: share info mapped by integer key, a default share
 * text, a share count that starts at 0 and a QR bitmap that starts null.
 */
package liveshare;

import android.graphics.Bitmap;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.auk.asignal.MapProperty;
import com.duowan.auk.asignal.Property;

public final class ShareProperties {

    public static final MapProperty<Integer, LiveShareInfo> shareInfoMap = new MapProperty<>( "shareInfoMap");

    public static final Property<String> shareText = new Property<>("我在示例平台开播啦，还不快来前排占座！");

    public static final Property<Integer> shareCount = new Property<>(0);

    public static final Property<Bitmap> webChatShareQr = new Property<>(null, "webChatShareQr");
}
