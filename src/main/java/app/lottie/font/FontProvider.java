/*
 * Creates Android typefaces for Lottie text from asset font files and applies bold or italic taken
 * from the style string. Loaded fonts are cached per family in typefacesByName, and styled results
 * are cached per family and style in typefaceByKey with keyHolder as the lookup key. Only the
 * asset manager of the View passed as callback is used; the animation argument is not read.
 */
package app.lottie.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.a_2;
import com.airbnb.lottie.utils.e_2;

import common.AudioDeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the "fonts/" asset folder. Bold or italic is faked when the
 * style name contains "Bold" or "Italic".
 */
public class FontProvider {
    public final AssetManager assets;
    public final AudioDeviceUtil<String> keyHolder = new AudioDeviceUtil<>();
    public final Map<AudioDeviceUtil<String>, Typeface> typefaceByKey = new HashMap<>();
    public final Map<String, Typeface> typefacesByName = new HashMap<>();
    public String extension = ".ttf";

    /**
     * Assets come from the View's context; a callback that is not a View leaves assets null.
     */
    public FontProvider(Drawable.Callback callback,  a_2 animation) {
        if (callback instanceof View) {
            Context context = ((View) callback).getContext();
            this.assets = context.getAssets();
        } else {
            e_2.c("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        }
    }

    /**
     * Returns the typeface of the font family with the given style applied.
     * Results are cached by family and style.
     */
    public Typeface getTypeface(String fontFamily, String style) {
        // keyHolder is filled with family and style before the lookup, and the same object serves
        // as the key when the result is stored.
        keyHolder.set(fontFamily, style);
        Typeface typeface = typefaceByKey.get(keyHolder);
        if (typeface != null) {
            return typeface;
        }

        Typeface fontFamilyFromName = loadTypeface(fontFamily);
        Typeface tf = applyStyle(fontFamilyFromName, style);
        typefaceByKey.put(keyHolder, tf);
        return tf;
    }

    public final Typeface loadTypeface(String fontFamily) {
        Typeface ref = typefacesByName.get(fontFamily);
        if (ref != null) {
            return ref;
        }
        // For family "Roboto" and the default extension this loads "fonts/Roboto.ttf".
        String path = "fonts/" + fontFamily + extension;
        Typeface typeface = Typeface.createFromAsset(assets, path);
        typefacesByName.put(fontFamily, typeface);

        return typeface;
    }

    public final Typeface applyStyle(Typeface typeface, String style) {
        // Matching is a case-sensitive substring search, so "Bold Italic" gives BOLD_ITALIC and
        // "bold" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int typefaceStyle = Typeface.NORMAL;
        if (italic && bold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (bold) {
            typefaceStyle = Typeface.BOLD;
        }
        // Returns the loaded typeface itself when it already has the wanted style, avoiding a
        // derived copy.
        return typeface.getStyle() == typefaceStyle
                ? typeface
                : Typeface.create(typeface, typefaceStyle);
    }

    public void setAnimation( a_2 animation) {

    }
}
