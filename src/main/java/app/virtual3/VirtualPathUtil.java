/*
 * Builds directory paths for a named model under two base folders from ModelPaths, each ending in
 * a separator, and gathers the names of a bean list into an array.
 */
package app.virtual3;

import com.dallevex.live.virtualbase.bean.VirtualBeanBase;

import java.io.File;
import java.util.List;

import app.virtual.common.ModelPaths;

public class VirtualPathUtil {
    public static String getInternalModelPath(String name) {
        return ModelPaths.getBackgroundDir() + File.separator + name + File.separator;
    }

    public static String getExternalModelPath(String name) {
        return ModelPaths.getModelDir() + File.separator + name + File.separator;
    }


    public static String[] getNames(List<? extends VirtualBeanBase> list) {
        // Gives null, not an empty array, for a null or empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i).getName();
        }
        return array;
    }
}
