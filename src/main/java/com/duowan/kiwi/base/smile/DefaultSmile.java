/*
 * Loads the smiley list and images from app assets on first use and keeps both in static caches
 * for the life of the process. faces parses the XML once into an ordered key-to-file map, and
 * getSmile decodes each image on demand and remembers it. getExclusiveSpannableString and
 * matchText use those two to turn keys in text into ImageSpans. The synchronized static methods
 * guard both caches with the class lock.
 */
package com.duowan.kiwi.base.smile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Xml;

import com.duowan.auk.util.L;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The built-in smileys: keys such as "/{wx" (PREFIX plus two or three characters), each drawn
 * from an image under assets/image/smile/. The list is read once from assets/image/smile/smile.xml:
 * {@code <face tag="/{wx" file="wx.png"/>} elements, in the order the picker shows them.
 */
public final class DefaultSmile implements SmileConst {

    private static final String TAG = "DefaultSmile";
    private static final String CONFIG_FILE = "smile.xml";

    private static Map<String, String> sKeyToFile;
    private static final Map<String, Bitmap> sBitmaps = new HashMap<>();

    private DefaultSmile() {
    }

    private static synchronized Map<String, String> faces(Context context) {
        // The result is cached even when parsing fails, so a missing or broken file gives an empty
        // list for the rest of the process rather than a retry.
        if (sKeyToFile != null) {
            return sKeyToFile;
        }
        Map<String, String> faces = new LinkedHashMap<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(DIR + CONFIG_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && FACE_ATTNAME.equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, KEY_ATTNAME);
                    String file = parser.getAttributeValue(null, FILENAME_ATTNAME);
                    // Entries that lack either attribute, lack PREFIX or fall outside
                    // MIN_LEN..MAX_LEN are skipped, since matchText only looks for keys of those
                    // lengths.
                    if (key != null && file != null && key.startsWith(PREFIX)
                            && key.length() >= MIN_LEN && key.length() <= MAX_LEN) {
                        faces.put(key, file);
                    }
                }
            }
        } catch (Exception e) {
            L.error(TAG, "no smiley list: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        sKeyToFile = faces;
        return faces;
    }

    private static Context appContext() {
        return com.duowan.auk.app.BaseApp.gContext;
    }

    /** Every smiley key, in picker order. */
    public static Collection<String> getAllKeys() {
        return faces(appContext()).keySet();
    }

    /** The image of a smiley key, or null when the key or its image is unknown. */
    public static synchronized Bitmap getSmile(Context context, String key) {
        // containsKey rather than a null check, because a failed decode is cached as null and
        // never retried.
        if (sBitmaps.containsKey(key)) {
            return sBitmaps.get(key);
        }
        String file = faces(context).get(key);
        Bitmap bitmap = null;
        if (file != null) {
            InputStream in = null;
            try {
                in = context.getAssets().open(DIR + file);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                L.error(TAG, "no smiley image " + file + ": " + e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        sBitmaps.put(key, bitmap);
        return bitmap;
    }

    /** The key as text showing its smiley, to insert into an input field as one unit. */
    public static SpannableString getExclusiveSpannableString(Context context, String key) {
        SpannableString text = new SpannableString(key);
        Bitmap smile = getSmile(context, key);
        if (smile != null) {
            text.setSpan(new ImageSpan(context, smile), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Replaces every smiley key in the text by its image; longer keys win. */
    public static void matchText(Context context, Spannable text) {
        if (text == null) {
            return;
        }
        Map<String, String> faces = faces(context);
        String s = text.toString();
        int i = s.indexOf(PREFIX);
        while (i >= 0) {
            int next = i + PREFIX.length();
            // Tries the longest length first, so a longer key wins over a shorter one at the same
            // place; lengths that would run past the end of the text are skipped.
            for (int len = MAX_LEN; len >= MIN_LEN; len--) {
                if (i + len > s.length()) {
                    continue;
                }
                String key = s.substring(i, i + len);
                if (faces.containsKey(key)) {
                    Bitmap smile = getSmile(context, key);
                    if (smile != null) {
                        text.setSpan(new ImageSpan(context, smile), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // After a match the scan resumes after the key, so matches never overlap;
                        // a known key whose image is missing resumes just after PREFIX.
                        next = i + len;
                    }
                    break;
                }
            }
            i = s.indexOf(PREFIX, next);
        }
    }
}
