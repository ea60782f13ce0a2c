/*
 * Converts a JSON array of numbers into a RectF, reading the elements as left, top, right, bottom.
 */
package app.beauty;

import android.graphics.RectF;

import java.util.Objects;

import org.json.JSONArray;

public class RectFParser {

    /**
     * 将JSONArray解析为RectF对象
     * @param jsonArray 前4个元素依次为left、top、right、bottom
     * @return 对应的RectF对象
     */
    public static RectF parseRectF(JSONArray jsonArray) {
        RectF rectF = new RectF();

        // A null array throws NullPointerException here. Elements after index 3 are ignored and
        // missing ones leave the field at 0, so [1, 2] gives left 1, top 2, right 0, bottom 0.
        // Non-numeric entries become NaN through optDouble.
        for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
            switch (i) {
                case 0:
                    rectF.left = (float) jsonArray.optDouble(i);
                    break;
                case 1:
                    rectF.top = (float) jsonArray.optDouble(i);
                    break;
                case 2:
                    rectF.right = (float) jsonArray.optDouble(i);
                    break;
                case 3:
                    rectF.bottom = (float) jsonArray.optDouble(i);
                    break;
            }
        }

        return rectF;
    }
}
