/*
 * Screen with a full-size main layer and a smaller thumbnail layer, which may come from a custom
 * callback. Two holder models share the scene. Before each layer draws, onRenderBefore shows only
 * the model meant for that layer and, for type 1, fixes camera ratio or model scale for the
 * layer's aspect. onRenderAfter then restores the ratio. Touches go to the thumbnail first.
 */
package com.melsatra.insta360.sdk.render.renderer.screen;

import android.view.MotionEvent;

import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.layer.RenderLayer;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalRenderModel;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.cameras.Camera;

/**
 * ===========================
 * 类描述：缩略图屏幕
 * ===========================
 */
public class ThumbnailScreen extends BaseScreen {

    /**
     * May return null, in which case the default layer is built.
     */
    public interface OnCustomLayersCallback {
        RenderLayer createRenderLayers(String id, double width, double height);
    }

    private String name;
    private String thumbnailName;

    private RenderLayer leftLayer;
    private RenderLayer thumbnailLayer;

    private RenderModel leftModel;
    private RenderModel rightModel;

    private OnCustomLayersCallback customLayersCallback;

    public ThumbnailScreen() {
        this("single", "thumbnail");
    }

    public ThumbnailScreen(String baseName, String thumbnailName) {
        super();
        this.name = baseName;
        this.thumbnailName = thumbnailName;
    }

    /**
     * rightHolder must be non-null; it starts hidden so only the left model shows until a type-1
     * layer is drawn.
     */
    public void setHolders(RenderModel leftHolder, RenderModel rightHolder) {
        this.leftModel = leftHolder;
        this.rightModel = rightHolder;
        rightHolder.setVisible(false);
    }

    @Override
    public void release() {
        super.release();
        if (leftLayer != null) {
            leftLayer.destroy();
            leftLayer = null;
        }
        if (thumbnailLayer != null) {
            thumbnailLayer.destroy();
            thumbnailLayer = null;
        }
    }

    @Override
    public void onRenderBefore(int layerType, RenderLayer layer, final Camera camera) {
        super.onRenderBefore(layerType, layer, camera);
        if (layerType == 1) {
            if (rightModel instanceof SphericalRenderModel) {
                // Corrects for the layer's aspect differing from the screen's: a 960x270 layer on
                // a 1920x1080 screen gives 3.556 / 1.778 = 2.0.
                camera.setRatioFactor((float) ((layer.getWidth() / layer.getHeight()) / (width / height)));
            }
            if (leftModel != null && rightModel != null) {
                leftModel.setVisible(false);
                rightModel.setVisible(true);
                if (rightModel instanceof PlanarRenderModel) {
                    ((BasePanoRenderer) onScreenChangedListener).getRenderModelScene().switchCamera(rightModel.getCamera());
                    double ratio = (layer.getWidth() / layer.getHeight()) / (width / height);
                    // Planar models take the aspect correction as a Y scale instead of a camera
                    // ratio.
                    rightModel.setScaleY(ratio);
                }
            }
        } else {
            // Every other layer type restores the left model and its camera.
            if (leftModel != null && rightModel != null) {
                leftModel.setVisible(true);
                rightModel.setVisible(false);
                if (rightModel instanceof PlanarRenderModel) {
                    ((BasePanoRenderer) onScreenChangedListener).getRenderModelScene().switchCamera(leftModel.getCamera());
                }
            }
        }
    }

    @Override
    public void onRenderAfter(int layerType, RenderLayer layer, final Camera camera) {
        super.onRenderAfter(layerType, layer, camera);
        if (layerType == 1) {
            // Resets the ratio so the next layer is not drawn with the thumbnail correction.
            camera.setRatioFactor(1.0f);
        }
    }

    @Override
    public List<RenderLayer> getRenderLayers(Insta360PanoRenderer scene) {
        List<RenderLayer> layers = new ArrayList<RenderLayer>();
        if (customLayersCallback != null) {
            // A layer left over from an earlier call without release is kept when the callback is
            // absent or returns null.
            leftLayer = customLayersCallback.createRenderLayers(name + "_" + scene.getId(), width, height);
        }
        if (leftLayer == null) {
            leftLayer = new RenderLayer(scene.getId(), name + "_" + scene.getId(), 0.0, 0.0, width, height, width, height);
        }
        if (customLayersCallback != null) {
            // Unlike the main layer, this id has no scene id appended.
            thumbnailLayer = customLayersCallback.createRenderLayers(thumbnailName, width, height);
        }
        if (thumbnailLayer == null) {
            // Default placement: on 1920x1080 the thumbnail sits at (960, 540) with size 960x270.
            thumbnailLayer = new RenderLayer(scene.getId(), thumbnailName + "_" + scene.getId(), width / 2, height / 2, width / 2, height / 4, width, height);
        }
        layers.add(leftLayer);
        layers.add(thumbnailLayer);
        return layers;
    }

    @Override
    public boolean onKeyUp(MotionEvent event) {
        // Short-circuit order gives the thumbnail first claim; the main layer sees the event only
        // if the thumbnail does not consume it. Both layers must exist.
        boolean result = thumbnailLayer.onKeyUp(event) ||
                leftLayer.onKeyUp(event);
        if (!result) {
            return super.onKeyUp(event);
        }
        return true;
    }

    public void setOnCustomLayersCallback(OnCustomLayersCallback customLayersCallback) {
        this.customLayersCallback = customLayersCallback;
    }

}
