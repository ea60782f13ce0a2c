/*
 * Mask that fills the whole canvas with one color, parsed once from a color string at
 * construction; createDefault supplies a preset value.
 */
package app.imagezoom;

import android.graphics.Canvas;
import android.graphics.Color;

import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.ILayer;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.IMask;

public class ColorMask implements IMask {

    public int color;

    public ColorMask(String color) {
        this.color = Color.parseColor(color);
    }

    public static final ColorMask createDefault(){
        return new ColorMask("#90000000");
    }

    @Override
    public void draw(ILayer layer, Canvas canvas) {
        canvas.drawColor(color);
    }

}
