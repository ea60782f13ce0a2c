package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from the app's assets. A missing or unreadable asset gives null.
 */
public class BitmapLoader {

    public static Bitmap decodeAsset(Context context, String assetName) {
        return decodeAsset(context, assetName, null);
    }

    public static Bitmap decodeAsset(Context context, String assetName, BitmapFactory.Options options) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
