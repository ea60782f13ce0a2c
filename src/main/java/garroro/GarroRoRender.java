/*
 * Drives a 3D avatar render pass over a camera texture. start builds the render wrapper, the
 * engine and a background image view, then loads the background and model from the stored
 * DecoderMessage. On each frame, callers set faces and detection info, then renderTexture pushes
 * that face data to the wrapper, renders the input texture and returns the engine's output
 * texture. updateConfig replaces the config and reloads the model or background, and playEmotion
 * sends JSON action commands to the current model effect. stop tears down the wrapper and engine
 * so that start can rebuild them.
 */
package garroro;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBK3DFace;
import com.dallevex.torritix.HBKCallback1;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.torritix.HBKImageView;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.live.virtual.capture.virtual2d.BackgroundCache;

import app.beauty.BKRenderWrapperProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GarroRoRender {

    /**
     * Static six-value transform handed to the wrapper in start; every instance shares it, and
     * nothing here modifies it.
     */
    private static final float[] INPUT_TEXTURE_TRANSFORM = new float[]{1.f, 0.f, 0.f, -1.f, 0.f, 0.f};

    private BKRenderWrapper renderWrapper;
    /**
     * Holds the latest per-frame face data from setFaces and setDetectInfo; applyFaceData reads
     * both on every render, and either may be null.
     */
    private HBK3DFace[] faces = null;
    private HYDetectInfo detectInfo = null;
    private DecoderMessage config;
    private HBKOpenglesRenderEngine renderEngine;
    private HBKCustomCollectionEffect effect; //简单动效
    private HBKImageView backgroundView; //背景
    /**
     * Optional mapper from the configured background path to a local file path; when null, the
     * path is used as given.
     */
    private BackgroundCache pathResolver;

    public GarroRoRender(BackgroundCache pathResolver) {
        this.pathResolver = pathResolver;
    }


    /**
     * Calls ArkValue.debuggable() but ignores its result and returns false, so every debug-only
     * branch in this class is skipped.
     */
    public static boolean isDebuggable() {
        ArkValue.debuggable();
        return false;
    }

    public void start(Context context, int outputWidth, int outputHeight, Handler uiHandler) {
        // This check on renderWrapper makes repeated calls do nothing until stop clears it. The
        // engine is attached before the texture size and transform are set, and the background
        // view goes in render group 0, separate from the effect's group 100.
        if (renderWrapper == null) {
            L.info("Virtual3DBKRender", "start");
            renderWrapper = new BKRenderWrapperProxy(context);
            renderEngine = new HBKOpenglesRenderEngine();
            renderWrapper.setRenderEngine(renderEngine);
            renderWrapper.setTextureSize(outputWidth, outputHeight);
            backgroundView = renderWrapper.createImageViewWithGroupName("Virtual3DBKRender");
            backgroundView.setRenderGroup(0);
            renderWrapper.setInputTextureTransform(INPUT_TEXTURE_TRANSFORM);
            // With no config yet, nothing is loaded here and a later updateConfig does it. The
            // background loads synchronously, while the model load is posted to uiHandler when one
            // is given, so it runs later on that handler's thread.
            if (config != null) {
                loadBackground();
                if (uiHandler != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadModel(config);
                        }
                    });
                } else {
                    loadModel(config);
                }
            }
        }
    }

    public void stop() {
        L.info("Virtual3DBKRender", "stop start threadId=" + Thread.currentThread().getId());
        // The wrapper is uninitialised before the engine it uses is released, and both fields are
        // cleared so that a later start rebuilds everything.
        if (renderWrapper != null) {
            renderWrapper.uninit();
            renderWrapper = null;
        }
        if (renderEngine != null) {
            renderEngine.release();
            renderEngine = null;
        }
        L.info("Virtual3DBKRender", "stop end");
    }

    /**
     * A model update takes precedence, so when both flags are set only the model reloads. Both
     * loaders use objects created in start, so start must have run first.
     */
    public void updateConfig(DecoderMessage config) {
        this.config = config;
        L.info("Virtual3DBKRender", "updateConfig typeUpdate=%s", config.getUpdateType());
        if (config.isModelUpdate()) {
            loadModel(config);
        } else if (config.isBackgroundUpdate()) {
            loadBackground();
        }
    }

    public int renderTexture(int textureId) {
        // Face data is pushed before the render request so that this frame uses the latest faces.
        // Returns -1 when start has not run or stop has cleared the wrapper.
        applyFaceData();
        if (renderWrapper != null) {
            renderEngine.setInputTextureName(textureId);
            renderWrapper.requestRender();
            int outputTextureName = renderEngine.getOutputTextureName();
            if (isDebuggable()) {
                L.debug("Virtual3DBKRender", "requestRender outputTextureName=" + outputTextureName);
            }
            return outputTextureName;
        }
        return -1;
    }

    private void loadBackground() {
        String bkgLocalPath = config.getBackgroundPath(); //获取背景的地址bkgLocalPath为设置背景后，背景图片保存的地址
        // A null or empty path leaves the current background untouched. The file-existence check
        // is only logged, and setSrcSync receives the path whether or not the file exists.
        if (!TextUtils.isEmpty(bkgLocalPath)) {
            if (pathResolver != null) {
                bkgLocalPath = pathResolver.resolveBackgroundPath(bkgLocalPath);
            }
            boolean bkgFileBool = new File(bkgLocalPath).exists();
            L.info("Virtual3DBKRender", "loadBkgImpl bkgPath=%s bkgFileBool=%s", bkgLocalPath, bkgFileBool); //若背景图片保存地址存在 则获取为true
            backgroundView.setSrcSync(bkgLocalPath); //将背景图片加载到此变量中
        }
    }

    private void loadModel(DecoderMessage config) {
        String effectConfig = config.getModelPath();
        L.info("Virtual3DBKRender", "loadModel modelPath=%s typeUpdate=%s", effectConfig, config.getUpdateType());
        if (!TextUtils.isEmpty(effectConfig)) {
            // The previous effect is destroyed before a new one is created, so at most one model
            // effect is held; an empty model path keeps the old effect.
            if (effect != null) {
                effect.destroy();
                effect = null;
            }

            effect = renderWrapper.createCustomCollectionEffectWithGroupName("garroro");
            effect.setRenderGroup(100);

            effect.loadEffectConfig(effectConfig);
            effect.setCustomStringAttribute("cameraType", "");
            effect.setCustomStringAttribute("animationName", "default");
            if (isDebuggable()) {
                effect.setEffectLogCallback(new HBKCallback1() {
                    @Override
                    public void hbkcallback(String log, int arg1) {
                        L.info("BKLog", log);
                    }
                });
            }
        }
    }

    public void setFaces(HBK3DFace[] faces) {
        this.faces = faces;
    }

    public void setDetectInfo(HYDetectInfo detectInfo) {
        this.detectInfo = detectInfo;
    }

    public void setConfig(DecoderMessage config) {
        this.config = config;
    }

    /**
     * Builds {"type":"action","data":{"actionKey":emotionKey}} and pushes it to the current
     * effect; on a JSONException the stack trace is printed and no command is sent.
     */
    public void playEmotion(String emotionKey) {
        try {
            JSONObject data = new JSONObject();
            data.put("actionKey", emotionKey);
            JSONObject command = new JSONObject();
            command.put("type", "action");
            command.put("data", data);

            String commandStr = command.toString();
            L.info("Virtual3DBKRender", "playEmotion command=%s", commandStr);
            effect.pushCommand(commandStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyFaceData() {
        if (renderWrapper != null) {
            // The raw face array goes to the wrapper as is, even when null. The first face's
            // sBlendShapes string becomes the driver-model JSON for the translator; with no faces
            // it stays empty, and the translator keeps the detector angles.
            renderWrapper.set3DFace(faces);
            String useCurDriverModel = "";
            if (faces != null && faces.length >= 1) {
                useCurDriverModel = faces[0].sBlendShapes;
            }
            VirtualBkAiDataTranslator.updateFaces(renderWrapper, detectInfo, useCurDriverModel);
            if (isDebuggable()) {
                if (faces != null && faces.length >= 1) {
                    Log.i("Virtual3DBKRender", "useCurDriverModel:=" + useCurDriverModel);
                }
            }
        }
    }
}
