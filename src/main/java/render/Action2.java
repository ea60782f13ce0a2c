package render;

import app.render7.MaskShapes;

import java.util.List;
import java.util.Map;

/**
 * One shape of a BeautyRenderWrapper mosaic, as the players turn it into a MaskShapes.MaskShape:
 * its rectangle in frame pixels, the colour, picture (sticker) or blur it is filled with, its
 * style (0 mosaic, 1 sticker), and, with the fallback strategy, the style order, which styles are
 * enabled and the fallback picture.
 */
public class Action2 {
    public long x;
    public long y;
    public long w;
    public long h;
    public int pixelColor;
    public MaskShapes.MaskPicture image;
    public int picId;
    public int blurriness;
    public int style;
    public List<Integer> priority;
    public Map<Integer, Boolean> fallbackFlags;
    public int picIdFallback;
}
