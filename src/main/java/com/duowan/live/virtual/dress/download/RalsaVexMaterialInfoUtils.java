package com.duowan.live.virtual.dress.download;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureInfoBean;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The textures of a downloaded dress material. Its folder holds PNG files that replace model
 * textures: a file named like one of the model's default textures takes that texture's index, and
 * a file named by a number ("3.png") takes that index.
 */
public class RalsaVexMaterialInfoUtils {
    private static final String TAG = "RalsaVexMaterialInfoUtils";

    /**
     * Null when the material is not downloaded or none of its files matches a texture.
     */
    public static RalsaVexTextureInfoBean loadMaterialPngInfo(PelsaRiaSwitchableMaterialInfoLocalBean material) {
        if (material == null) {
            return null;
        }
        File dir = new File(RalsaVexDownloadUtils.getMaterialFilePath(material));
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            L.info(TAG, "loadMaterialPngInfo no files in " + dir);
            return null;
        }
        Arrays.sort(files);
        List<RalsaVexTextureInfoBean> defaults = RalsaVexTextureManager.getInstance().getDefDressTextureList();
        RalsaVexTextureInfoBean info = new RalsaVexTextureInfoBean();
        boolean found = false;
        for (File file : files) {
            String name = file.getName();
            if (!name.toLowerCase().endsWith(".png")) {
                continue;
            }
            int index = indexOf(name, defaults);
            if (index >= 0) {
                info.addTexturePngInfo(index, file.getAbsolutePath());
                found = true;
            }
        }
        return found ? info : null;
    }

    private static int indexOf(String fileName, List<RalsaVexTextureInfoBean> defaults) {
        String base = fileName.substring(0, fileName.length() - 4);
        try {
            return Integer.parseInt(base);
        } catch (NumberFormatException ignored) {
            // not a numbered file: match a default texture by file name
        }
        if (defaults == null) {
            return -1;
        }
        for (RalsaVexTextureInfoBean def : defaults) {
            if (def == null) {
                continue;
            }
            for (Map.Entry<Integer, String> entry : def.getTextureIndexMap().entrySet()) {
                if (entry.getValue() != null && new File(entry.getValue()).getName().equals(fileName)) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }
}
