package cartoon;

import android.graphics.Bitmap;

import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;

import java.util.TreeMap;

/**
 * Holds the cartoon sources that modules register for the theme avatar (ordered by their key)
 * and the current cartoon bitmap that the theme views show.
 */
public class CartoonManager {

    private static final CartoonManager INSTANCE = new CartoonManager();

    private final TreeMap<Integer, IThemeCartoon> cartoonMap = new TreeMap<>();
    private volatile Bitmap bitmap;

    public static CartoonManager getInstance() {
        return INSTANCE;
    }

    /** Registers a cartoon source; a later one with the same order replaces the earlier. */
    public synchronized void addCartoon(int order, IThemeCartoon cartoon) {
        cartoonMap.put(order, cartoon);
    }

    /** A copy of the registered sources, so callers may iterate while others register. */
    public synchronized TreeMap<Integer, IThemeCartoon> getCartoonMap() {
        return new TreeMap<>(cartoonMap);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return bitmap;
    }

    public Bitmap getHeadBitmap() {
        return bitmap;
    }
}
