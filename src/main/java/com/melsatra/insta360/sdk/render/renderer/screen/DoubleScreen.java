/*
 * Screen with three layers: left and right halves for a side-by-side view, and one full-size
 * layer. The single flag decides which is visible. setSingle toggles visibility and notifies the
 * listener, and onRenderBefore sets the camera ratio to match the current mode. The layers exist
 * only after getRenderLayers and are dropped by release.
 */
package com.melsatra.insta360.sdk.render.renderer.screen;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.layer.RenderLayer;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.cameras.Camera;

/**
 * ===========================
 * 类描述：双屏
 * ===========================
 */
public class DoubleScreen extends BaseScreen {

    private String singleName;
    private String leftName;
    private String rightName;

    private RenderLayer singleLayer;
    private RenderLayer leftLayer;
    private RenderLayer rightLayer;

    private boolean single;
    private boolean transparent;

    /**
     * Layer names get the scene id appended when the layers are created.
     */
    public DoubleScreen(String baseName, String leftName, String rightName, boolean single) {
        super();
        this.singleName = baseName;
        this.leftName = leftName;
        this.rightName = rightName;
        this.single = single;
    }

    public DoubleScreen(boolean single) {
        this("single", "left", "right", single);
    }

    /**
     * Transparency is passed only to the left and right layers, not the single one.
     */
    public DoubleScreen(boolean single, boolean transparent) {
        this("single", "left", "right", single);
        this.transparent = transparent;
    }

    public boolean isSingle() {
        return single;
    }

    /**
     * Defers the change to the renderer's task queue so layer visibility is changed on the GL
     * thread.
     */
    public void setSingleOnGLThread(final boolean single, Insta360PanoRenderer scene) {
        scene.postTask(new Runnable() {
            @Override
            public void run() {
                setSingle(single);
            }
        });
    }

    /**
     * Either the single layer or the left/right pair is visible, never both; the null checks let
     * this run before layers exist, storing the flag for getRenderLayers to apply.
     */
    public void setSingle(boolean single) {
        this.single = single;
        if (single) {
            if (leftLayer != null) {
                leftLayer.setVisible(false);
            }
            if (rightLayer != null) {
                rightLayer.setVisible(false);
            }
            if (singleLayer != null) {
                singleLayer.setVisible(true);
            }
        } else {
            if (leftLayer != null) {
                leftLayer.setVisible(true);
            }
            if (rightLayer != null) {
                rightLayer.setVisible(true);
            }
            if (singleLayer != null) {
                singleLayer.setVisible(false);
            }
        }
        // Reports TYPE_NORMAL for single mode and TYPE_VR for split mode.
        if (null != onScreenChangedListener) {
            onScreenChangedListener.onChanged(getScreenType());
        }
    }

    @Override
    public void release() {
        super.release();
        // Nulling each layer after destroy makes a second release a no-op.
        if (leftLayer != null) {
            leftLayer.destroy();
            leftLayer = null;
        }
        if (rightLayer != null) {
            rightLayer.destroy();
            rightLayer = null;
        }
        if (singleLayer != null) {
            singleLayer.destroy();
            singleLayer = null;
        }
    }

    @Override
    public void onRenderBefore(int layerType, RenderLayer layer, final Camera camera) {
        super.onRenderBefore(layerType, layer, camera);
        if (single) {
            // single mode, ratio 1.0f
            camera.setRatioFactor(1.0f);
        } else {
            // 双目的时候，camera渲染模型的范围宽度是分辨率的一半
            camera.setRatioFactor(0.5f);
        }
    }

    @Override
    public List<RenderLayer> getRenderLayers(Insta360PanoRenderer scene) {
        List<RenderLayer> layers = new ArrayList<RenderLayer>();
        // With width 1920, the left layer spans x 0 to 960, the right spans 960 to 1920, and the
        // single layer covers all 1920.
        leftLayer = new RenderLayer(scene.getId(), leftName + "_"
                + scene.getId(), 0.0, 0.0, width / 2, height, width, height, transparent);
        rightLayer = new RenderLayer(scene.getId(), rightName + "_"
                + scene.getId(), width / 2, 0.0, width / 2, height, width, height, transparent);
        singleLayer = new RenderLayer(scene.getId(), singleName + "_"
                + scene.getId(), 0.0, 0.0, width, height, width, height);
        layers.add(leftLayer);
        layers.add(rightLayer);
        layers.add(singleLayer);
        // Applies the stored mode to the new layers and notifies the listener.
        setSingle(single);
        return layers;
    }

    /**
     * Swaps the left and right layer positions; the layers must already exist from
     * getRenderLayers.
     */
    public void switchSideBySide() {
        double leftLayerX = leftLayer.getX();
        double leftLayerY = leftLayer.getY();
        leftLayer.setX(rightLayer.getX());
        leftLayer.setY(rightLayer.getY());
        rightLayer.setX(leftLayerX);
        rightLayer.setY(leftLayerY);
    }

    @Override
    public int getScreenType() {
        // side-by-side layout counts as VR
        if (!single) {
            return TYPE_VR;
        }
        return super.getScreenType();
    }
}
