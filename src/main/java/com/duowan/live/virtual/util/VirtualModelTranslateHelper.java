/*
 * Builds a ModelItemDownloader.ModelConfig from a ModelItem. Background items download to the
 * background directory and others to the model directory, and the config gets the item's url, hash
 * key, name, version and md5. modelItem must be non-null.
 */
package com.duowan.live.virtual.util;

import com.duowan.live.virtual.local3d.VirtualLocal3DUtil;
import com.duowan.live.virtual.model.ModelItem;

import app.virtual.common.ModelPaths;

import model.download.ModelItemDownloader;

public class VirtualModelTranslateHelper {
    public static ModelItemDownloader.ModelConfig translate(ModelItem modelItem) {
        ModelItemDownloader.ModelConfig modelConfig = new ModelItemDownloader.ModelConfig();
        modelConfig.setDownloadDir(modelItem.isBkg() ? ModelPaths.getBackgroundDir() : ModelPaths.getModelDir());
        modelConfig.setUrl(modelItem.resourceFileUrl);
        modelConfig.setId(modelItem.getHashKey());
        modelConfig.setName(modelItem.name);
        modelConfig.setModelJson(modelItem.version);
        modelConfig.setBkgJson(VirtualLocal3DUtil.getModelItemMd5(modelItem));

        // For 2D dress-capable items, the name set above is overwritten with sActorType.
        if (modelItem.is2DSupportDress) {
            modelConfig.setName(modelItem.sActorType);
        }

        return modelConfig;
    }
}
