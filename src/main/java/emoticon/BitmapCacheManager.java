package emoticon;

import android.content.Context;
import android.util.Xml;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The bundled smiley tables of DefaultSmileUtil: escape key -> image file under assets/image/smile/.
 * They are read from assets/image/smile/smile.xml, the list DefaultSmile reads too
 * ({@code <face tag="/{wx" file="wx.png"/>}): "/{" keys form the smile table, "[name]" keys the
 * Chinese one. The custom table starts empty and is filled by DefaultSmileUtil.putCustomSmile.
 */
public class BitmapCacheManager {

    private static final String TAG = "SmileTables";
    private static final String TABLE_FILE = "image/smile/smile.xml";
    private static final String SMILE_PREFIX = "/{";
    private static final String CHINESE_PREFIX = "[";

    private static Map<String, String> sSmileMap;
    private static Map<String, String> sChineseSmileMap;

    /** The "/{xx" smile table. */
    public static synchronized Map<String, String> IxnoVanRemote() {
        load();
        return sSmileMap;
    }

    /** The "[name]" smile table. */
    public static synchronized Map<String, String> getChineseSmileMap() {
        load();
        return sChineseSmileMap;
    }

    public static Map<String, String> getCustomSmileMap() {
        return new HashMap<>();
    }

    private static void load() {
        if (sSmileMap != null) {
            return;
        }
        sSmileMap = new HashMap<>();
        sChineseSmileMap = new HashMap<>();
        Context context = ArkValue.gContext;
        if (context == null) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(TABLE_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "face".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "tag");
                    String file = parser.getAttributeValue(null, "file");
                    if (key == null || file == null) {
                        continue;
                    }
                    if (key.startsWith(SMILE_PREFIX)) {
                        sSmileMap.put(key, file);
                    } else if (key.startsWith(CHINESE_PREFIX)) {
                        sChineseSmileMap.put(key, file);
                    }
                }
            }
        } catch (Exception e) {
            L.error(TAG, "no smile table: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
