package com.dallevex.live.virtual.capture.virtual2d;

import com.dallevex.ai.adapt.DetectInfo.HYFace106;
import com.dallevex.live.virtual.capture.virtual2d.ivirtual.IVirtualLive2DDriver;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Drives a Live2D model from the latest VirtualDriverBean that the capture hands in: a found face
 * turns the head by the face's yaw, pitch and roll and, when the face animation detect reported
 * blend shapes, sets the eyes and mouth from them; a sound value opens the mouth; no face returns
 * the head to its rest pose with automatic blinking. Virtual2DRender applies the bean before each
 * frame, on the render thread.
 */
public class BitmapCacheManager {
    private static final float MAX_ANGLE = 30f;

    private final IVirtualLive2DDriver driver;
    private volatile VirtualDriverBean driverBean;

    public BitmapCacheManager(IVirtualLive2DDriver driver) {
        this.driver = driver;
    }

    public void setDriverBean(VirtualDriverBean bean) {
        driverBean = bean;
    }

    public void applyDriverModel() {
        VirtualDriverBean bean = driverBean;
        if (bean == null || driver == null) {
            return;
        }
        if (bean.isNoFace()) {
            driver.setAutoEyeBlink(true);
            setHead(0f, 0f, 0f);
        } else if (bean.isSound()) {
            driver.setParameterValue("ParamMouthOpenY", clamp(bean.getValue(), 0f, 1f));
        } else if (bean.isBS52()) {
            HYFace106 face = bean.getFace() != null ? bean.getFace().getFace106Info() : null;
            if (face != null) {
                setHead(face.getYaw(), face.getPitch(), face.getRoll());
            }
            driver.setAutoEyeBlink(!applyBlendShapes(bean.getExpressResult()));
        }
    }

    private void setHead(float yaw, float pitch, float roll) {
        driver.setParameterValue("ParamAngleX", clamp(yaw, -MAX_ANGLE, MAX_ANGLE));
        driver.setParameterValue("ParamAngleY", clamp(pitch, -MAX_ANGLE, MAX_ANGLE));
        driver.setParameterValue("ParamAngleZ", clamp(roll, -MAX_ANGLE, MAX_ANGLE));
    }

    /**
     * Reads the blend shape weights (0..1 by name) of the face animation result; returns false when
     * there are none, so the model keeps blinking on its own.
     */
    private boolean applyBlendShapes(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            JSONObject shapes = new JSONObject(json);
            boolean applied = false;
            Iterator<String> keys = shapes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                float weight = clamp((float) shapes.optDouble(key, 0), 0f, 1f);
                if ("eyeBlinkLeft".equals(key)) {
                    driver.setParameterValue("ParamEyeLOpen", 1f - weight);
                    applied = true;
                } else if ("eyeBlinkRight".equals(key)) {
                    driver.setParameterValue("ParamEyeROpen", 1f - weight);
                    applied = true;
                } else if ("jawOpen".equals(key)) {
                    driver.setParameterValue("ParamMouthOpenY", weight);
                    applied = true;
                }
            }
            return applied;
        } catch (Exception e) {
            return false;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
