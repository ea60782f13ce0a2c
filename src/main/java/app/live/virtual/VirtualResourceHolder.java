/*
 * Keeps process-wide static lists of 2D virtual models and backgrounds, shared by every caller.
 */
package app.live.virtual;

import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;

import java.util.ArrayList;
import java.util.List;

public class VirtualResourceHolder {
    public static List<VirtualModel2DBean> models = new ArrayList<>();
    public static List<VirtualBKG2DBean> backgrounds = new ArrayList<>();

    public static List<VirtualModel2DBean> getModels() {
        return models;
    }

    public static List<VirtualBKG2DBean> getBackgrounds() {
        return backgrounds;
    }

    /**
     * Stores the caller's list itself, not a copy, and accepts null. Getters may then return null,
     * and later edits by either side are shared.
     */
    public static void setModels(List<VirtualModel2DBean> data) {
        models = data;
    }

    public static void setBackgrounds(List<VirtualBKG2DBean> data) {
        backgrounds = data;
    }
}
