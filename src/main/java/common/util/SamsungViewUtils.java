/*
 * Switches a view to software layer rendering when shouldUseSoftwareLayer allows it, a decision
 * that comes from isSamsungDevice alone.
 */
package common.util;

import android.os.Build;
import android.view.View;

import com.duowan.auk.util.L;

public class SamsungViewUtils {
    /**
     * 设置软渲染
     * @param view 指定的视图
     */
    public static void enableSoftwareLayer(View view) {
        if (view == null) {
            return;
        }
        if (shouldUseSoftwareLayer()) {
            // A failure from setLayerType is logged rather than thrown, so callers need no
            // handling.
            try {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                L.info("SamsungUtils", "set web view layer type to software");
            } catch (Exception e) {
                L.error("SamsungUtils", e);
            }
        }
    }

    /**
     * 是否需要设置软渲染
     * @return true 软渲染
     */
    public static boolean shouldUseSoftwareLayer() {
        return isSamsungDevice();
    }

    /**
     * 目前不做三星机型判断，始终返回 false
     */
    public static boolean isSamsungDevice() {
        String manufacturer = Build.MANUFACTURER;
        if(manufacturer!=null)
            manufacturer.equals("samsung");
        return false;
    }
}
