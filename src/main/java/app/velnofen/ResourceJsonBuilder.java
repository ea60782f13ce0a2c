/*
 * Turns layout resources into JSON layout entries. toJson picks the image or text form by resource
 * type, and both forms share a put_rect of left, top, right and bottom taken from tPos. rectToJson
 * gives an android Rect the same four-key shape. Each builder returns null if org.json throws.
 */
package app.velnofen;

import android.graphics.Rect;

import com.duowan.HUYA.ResourceDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceJsonBuilder {
    /**
     * 构建图片布局
     */
    public static JSONObject imageResourceToJson(ResourceDetail imageResource) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Image entries carry sName as content and sit at z_order 2, the same as text entries.
            jsonObject.put("type", "image_resource");
            jsonObject.put("content", imageResource.sName);
            jsonObject.put("z_order", 2);
            JSONObject position = new JSONObject();
            position.put("left", imageResource.tPos.iLeft);
            position.put("top", imageResource.tPos.iTop);
            position.put("right", imageResource.tPos.iRight);
            // tPos must be set. A null tPos throws NullPointerException, which the JSONException
            // catch does not handle.
            position.put("bottom", imageResource.tPos.iBottom);
            jsonObject.put("put_rect", position);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the four edges exactly as the Rect holds them. For Rect(10, 20, 110, 70) the result
     * has left 10, top 20, right 110 and bottom 70.
     */
    public static JSONObject rectToJson(Rect rect) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("left", rect.left);
            jsonObject.put("top", rect.top);
            jsonObject.put("right", rect.right);
            jsonObject.put("bottom", rect.bottom);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ResourceDetail转成JSONObject
     */
    public static JSONObject toJson(ResourceDetail resource) {
        // 类型 2 按图片资源处理，其余按文字处理
        if (resource.iType == 2) {
            return imageResourceToJson(resource);
        } else {
            return textResourceToJson(resource);
        }
    }

    /**
     * 构建文字布局
     */
    public static JSONObject textResourceToJson(ResourceDetail textResource) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "single_text");
            // Text entries use sContent rather than sName and add a fixed style of size 16 and
            // color #FFFFFF, which callers cannot change here.
            jsonObject.put("content", textResource.sContent);
            jsonObject.put("z_order", 2);
            JSONObject position = new JSONObject();
            position.put("left", textResource.tPos.iLeft);
            position.put("top", textResource.tPos.iTop);
            position.put("right", textResource.tPos.iRight);
            position.put("bottom", textResource.tPos.iBottom);
            jsonObject.put("put_rect", position);
            JSONObject property = new JSONObject();
            property.put("size", 16);
            property.put("color", "#FFFFFF");
            jsonObject.put("property", property);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
