/*
 * Builds a two-entry JSON array for a PK bar: a circular avatar image with a colored border of
 * width 4, then a crown image with a higher zOrder.
 */
package pk.telbelix;

import android.graphics.Rect;

import com.duowan.live.ixlevik.pkbar.PkBarInputItem;

import org.json.JSONArray;

import ui.pkbar.ImageItem;

public class PkBarItems {

    public static JSONArray buildPkBarJson(String userAvatar, int color) {
        JSONArray array = new JSONArray();
        ImageItem iconItem = new ImageItem(userAvatar);
        iconItem.borderColor = color;
        iconItem.borderWidth = 4;
        iconItem.clipCircle = true;
        iconItem.zOrder = 0;
        // The avatar box runs left 0, top 16, right 60, bottom 76: a 60 square shifted down 16.
        iconItem.putRect = new Rect(0, 16, 60, 16 + 60);
        array.put(iconItem.toJson());

        PkBarInputItem crownItem = new PkBarInputItem();
        crownItem.type = "image_resource";
        crownItem.content = "multi_pk_telbelix/crown.png";
        crownItem.zOrder = 1;
        // The crown box spans 10 to 69 horizontally and 0 to 59 vertically, overlapping the
        // avatar's top.
        crownItem.putRect = new Rect(10, 0, 10 + 59, 0 + 59);
        array.put(crownItem.toJson());
        return array;
    }
}
