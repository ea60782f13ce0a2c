/*
 * Forwards 2D model choices (texture paths, model name, model matrix and background) to the
 * live-mode provider or to Virtual2DModelHandler. getBkgPath decides which background file or URL
 * a ModelItem maps to.
 */
package com.duowan.live.virtual.util.session;

import app.virtual.common.BackgroundResources;
import app.virtual.common.ModelPaths;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;
import app.virtual4.VirtualSessionManager;

import com.duowan.live.virtual.Virtual2DModelHandler;
import com.duowan.live.virtual.model.ModelItem;

import java.io.File;

public class VirtualSessionBkUtils {
    public static void loadTexArray(String[] texPaths) {
        VirtualProviders.getLiveModeProvider().onUpdate2DModelTex(texPaths);
    }
    public static void useModelMatrix(ModelItem model, boolean isLandScape) {
        Virtual2DModelHandler.selectModel(model, isLandScape);
    }
    public static void selectBkg(ModelItem modelItem) {
        String bkgUrl = getBkgPath(modelItem);
        VirtualProviders.getLiveModeProvider().onUpdate2DModelBkg(bkgUrl);
    }


    /**
     * The custom key is appended to the session's resource base URL with File.separator, without
     * checking whether it is empty.
     */
    public static void selectCustomBkg(String bkgKey) {
        String resourceBaseUrl = VirtualSessionManager.getResourceBaseUrl();
        String bkgUrl =  resourceBaseUrl + File.separator + bkgKey;
        VirtualProviders.getLiveModeProvider().onUpdate2DModelBkg(bkgUrl);
    }

    /**
     * A null or default item gives the default background file name, and with beauty on every
     * ".png" in it becomes "_land.png". A built-in item gives background dir + type + separator +
     * type + suffix, for example with type "cat" and beauty on: dir + "cat/cat_land.png". A custom
     * item gives the resource base URL + separator + bkgKey.
     */
    public static String getBkgPath(ModelItem position ) {
        boolean isBeautyOn = VirtualLiveConfig.getInstance().isBeautyOn();
        if (null == position || position.isDefBkg){
            // add default bkg
            String path = BackgroundResources.getBackgroundFileName();
            if (isBeautyOn){
                path = path.replace(".png", "_land.png");
            }
            return path;
        }
        String bgPath ;

        if (!position.isCustomBkg()){
            bgPath =  ModelPaths.getBackgroundDir() + position.getModelTypeName()
                    + File.separator +position.getModelTypeName() + (isBeautyOn?"_land.png":".png");
        }else {
            String resourceBaseUrl = VirtualSessionManager.getResourceBaseUrl();
            bgPath =  resourceBaseUrl + File.separator + position.bkgKey;
        }
        return bgPath;
    }

    public static void selectModel(String modelName) {
        // 选择模型
        VirtualProviders.getLiveModeProvider().onUpdate2DModelName(modelName);
    }
}
