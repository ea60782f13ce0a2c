package render;

import app.render7.MaskShapes;

import java.util.List;
import java.util.Map;

/**
 * The mosaic (safe-area mask) of one frame range as the players hand it to the renderer: the frame
 * size the shapes refer to, the shapes, and the pictures that sticker shapes show, by picture id.
 */
public class BeautyRenderWrapper {
    public long frameWidth;
    public long frameHeight;
    public List<Action2> contrs;
    public Map<Integer, MaskShapes.MaskPicture> imageInfo;
}
