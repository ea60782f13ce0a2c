/*
 * Applies the last selected 2D virtual model's scale and offsets to the live renderer.
 * changeModelMatrix loads the saved model, requires that it is downloaded, and replaces a
 * near-zero scale with defaults. It then calls selectModel with the current orientation.
 * selectModel adjusts the scale through ModelScaleRegistry, and useMatrix sends the result as a
 * VirtualModel2DConfig to the live mode provider.
 */
package com.duowan.live.virtual;

import app.virtual.ui.VirtualProviders;
import app.virtual.ui.VirtualLiveConfig;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.data.VirtualModel2DConfig;
import com.duowan.live.virtual.model.ModelItem;

import model.scale.ModelScaleRegistry;

import app.virtual.delegate.VirtualLogDelegate;

public class Virtual2DModelHandler {

    private static final String TAG = "Virtual2DModelHandler";

    public static void changeModelMatrix() {

        // This value is only logged. The matrix is applied whether or not a 2D model is live.
        boolean videoLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();

        ModelItem modelItem = TalnoZa.getLastSelectedVirtualModel();
        boolean isDownloaded = VirtualModelManager.isDownloaded(modelItem);

        boolean isLand = isLand();
        L.info(TAG, "changeModelMatrix-land=" + isLand + "-is2dLiving=" + videoLiving + "-downloaded=" + isDownloaded);
        if (modelItem != null && isDownloaded) {

            // A scale of 0.2 or less is replaced with scale 4 and offsets of 1; for example, 0.1
            // becomes 4. Only the freshly parsed item changes; the stored JSON is not rewritten.
            if (modelItem.iScale <= 0.2) {
                modelItem.iScale = 4f;
                modelItem.iXOffset = 1f;
                modelItem.iYOffset = 1f;
            }
            L.info(TAG, "changeModelMatrix -name=" + modelItem.name);
            selectModel(modelItem, isLand);
        }
    }

    public static boolean isLand() {
        return VirtualLiveConfig.getInstance().isLandscape();
    }

    public static void selectModel(ModelItem modelItem, boolean land) {

        // modelItem is dereferenced without a check, so callers must pass a non-null item.
        String modelName = modelItem.getModelTypeName();

        float currentScale = modelItem.iScale;

        float currentXOffset = modelItem.iXOffset;

        float currentYOffset = modelItem.iYOffset;

        // 小于 -999 的值视为未初始化，不做处理
        if (currentScale >= -999 && currentXOffset >= -999 && currentYOffset >= -999) {

            // The same scale is passed for both axes, and the orientation flag lets the registry
            // adjust it per layout. A null result skips the update entirely.
            float[] scales = ModelScaleRegistry.modifyScale(currentScale, currentScale, modelName, land);

            if (scales != null) {
                float kScaleX = scales[0];
                float kScaleY = scales[1];
                VirtualLogDelegate.info("Virtual2DModelHandler", "onSelectModel scaleX="
                        + kScaleX + "-scaleY=" + kScaleY + "-name=" + modelName);

                // The offsets pass through unchanged from the model item. Only the scale values
                // come from the registry.
                useMatrix(currentXOffset, currentYOffset, kScaleX, kScaleY);
            }
        }
    }

    public static void useMatrix(float xoffset, float yoffset, float scaleX, float scaleY) {

        // A new config is built on each call, and only the scale and the two offsets are set on
        // it.
        VirtualModel2DConfig virtualModelConfig = new VirtualModel2DConfig();
        virtualModelConfig.setScale(scaleX);
        virtualModelConfig.setxOffset(xoffset);
        virtualModelConfig.setyOffset(yoffset);
        VirtualProviders.getLiveModeProvider().onUpdate2DModelConfig(virtualModelConfig);
    }

}
