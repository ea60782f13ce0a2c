/*
 * Describes an image layer in a layout and writes it out as a JSONObject of type "image_url". It
 * takes its placement (putRect, cropRect) and zOrder from LayoutElement. compareTo orders items by
 * zOrder ascending, so lower layers sort first.
 */
package ui.pkbar;

import android.graphics.Rect;
import android.text.TextUtils;

import app.velnofen.ResourceJsonBuilder;
import app.ixlevik.output.LayoutElement;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem extends LayoutElement implements Comparable<ImageItem> {

    /** 头像绘制成圆形 */
    public boolean clipCircle;

    /** 边框宽 */
    public int borderWidth;

    /** 边框色 */
    public int borderColor;

    /** 默认素材 */
    public String defaultImage;

    /** 素材图片路径 */
    public final String content;

    public ImageItem(String content) {
        this.content = content;
    }

    @Override
    public int compareTo(ImageItem o) {
        return this.zOrder - o.zOrder;
    }

    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "image_url");
            obj.put("content", this.content);
            obj.put("clip_circle", clipCircle);
            obj.put("border_width", borderWidth);
            // Drops the alpha byte and prints six uppercase hex digits; for example borderColor
            // 0xFF336699 becomes "#336699".
            String c = "#" + String.format("%06X", 0xFFFFFF & borderColor);
            obj.put("border_color", c);
            Rect putRect = this.putRect;
            // The rects are written only when set, so readers must treat put_rect and crop_rect as
            // optional.
            if (putRect != null) {
                obj.put("put_rect", ResourceJsonBuilder.rectToJson(putRect));
            }
            Rect cropRect = this.cropRect;
            if (cropRect != null) {
                obj.put("crop_rect", ResourceJsonBuilder.rectToJson(cropRect));
            }
            obj.put("z_order", this.zOrder);

            /* 默认图片 */
            if (!TextUtils.isEmpty(defaultImage)) {
                obj.put("default_image", defaultImage);
            }

            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException yields null instead of a partly built object.
        return null;
    }

}
