/*
 * Drives sticker effects on a render engine behind the IBeautyUI interface. init builds the render
 * wrapper and OpenGL ES engine and has to run before setSticker, which creates one effect per
 * resource path and stores it in effects. updateSticker, pushCommand and removeSticker then reach
 * that effect by the same path. requestRender passes a caller texture through the engine and
 * returns the engine's output texture, or -1 when it cannot render. Engine sticker events go to
 * the current BeautyUIListener with the effect's center attached, and release tears down the
 * wrapper and engine and sets both to null.
 */
package app.beauty;

import android.text.TextUtils;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKCallback2;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.mint.filter.api.beatuty.BeautyUIListener;
import com.dallevex.mint.filter.api.beatuty.IBeautyUI;

import java.util.HashMap;
import java.util.Map;

import app.AppEnvironment;
import log.MintLogFacade;

public class BeautyUIWrapper implements IBeautyUI {
    public BeautyUIListener listener;
    public HBKOpenglesRenderEngine renderEngine;
    public BKRenderWrapper renderWrapper;

    /**
     * Texture size from the last init or updateTextureSize; onTouch scales touch coordinates by
     * it.
     */
    public int width;
    public int height;

    /**
     * One effect per resource path; requestRender only runs the engine while this map is
     * non-empty.
     */
    public Map<String, HBKCustomCollectionEffect> effects = new HashMap<>();

    /**
     * The engine is attached to the wrapper before the texture size and input transform are set on
     * the wrapper.
     */
    @Override
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        renderWrapper = new BKRenderWrapperProxy(AppEnvironment.getInstance().getApplication());

        this.renderEngine = new HBKOpenglesRenderEngine();
        renderWrapper.setRenderEngine(renderEngine);
        renderWrapper.setTextureSize(width, height);
        renderWrapper.setInputTextureTransform(EffectHelper.inputTransform);
    }

    /**
     * Before init or after release this only logs an error. Otherwise EffectHelper.dispatchTouch
     * scales the coordinates by the stored size, so x = 0.5 on a 720-wide texture becomes 360.
     */
    @Override
    public void onTouch(int action, float x, float y, int motionEventIndex) {
        if(renderWrapper == null){
            MintLogFacade.logError("BeautyUIWrapper", "RenderWrapper==null");
            return;
        }
        EffectHelper.dispatchTouch(renderWrapper, width, height, action, x, y, motionEventIndex);
    }

    /**
     * A command for a path with no stored effect is dropped without a log.
     */
    @Override
    public void pushCommand(String resPath, String command) {
        HBKCustomCollectionEffect effect =  effects.get(resPath);
        if (effect == null) {
            return;
        }
        effect.pushCommand(command);
    }

    /**
     * Both fields are nulled after teardown, so afterwards onTouch, requestRender and
     * updateTextureSize take their null paths; a later init builds fresh objects.
     */
    @Override
    public void release() {
        effects.clear();
        if (renderWrapper != null) {
            renderWrapper.uninit();
            renderWrapper = null;
        }

        if (renderEngine != null) {
            renderEngine.release();
            renderEngine = null;
        }
    }

    /**
     * The event listener is cleared before destroy so the effect stops calling back here; an
     * unknown path only logs.
     */
    @Override
    public void removeSticker(String resPath) {
        MintLogFacade.info("BeautyUIWrapper", "removeSticker path=" + resPath);
        HBKCustomCollectionEffect effect =  effects.remove(resPath);
        if(effect != null){
            effect.setEventListener(resPath, null);
            effect.destroy();
        }
    }

    /**
     * Returns -1 when no sticker is stored or the wrapper is gone. Otherwise it renders textureId
     * through the engine and returns the engine's output texture name.
     */
    @Override
    public int requestRender(int textureId) {
        if(effects.size() == 0){
            return -1;
        }
        if (renderWrapper != null ) {
            renderEngine.setInputTextureName(textureId);
            renderWrapper.requestRender();
            return renderEngine.getOutputTextureName();
        }
        return -1;
    }

    @Override
    public void setListener(BeautyUIListener listener) {
        this.listener = listener;
    }

    /**
     * A repeat call with the same path reuses the stored effect, but it reloads the config,
     * replaces the event listener and applies params again.
     */
    @Override
    public void setSticker(String resPath, Map<String, Object> params) {
        MintLogFacade.info("BeautyUIWrapper", "setSticker path=" + resPath);
        if(TextUtils.isEmpty(resPath)){
            return ;
        }

        HBKCustomCollectionEffect effect =  effects.get(resPath);
        if(effect == null){
            // Relies on init having set renderWrapper.
            effect = renderWrapper.createCustomCollectionEffectWithGroupName("sticker");
            if(effect == null){
                MintLogFacade.logError("BeautyUIWrapper", "create effect is null");
                return;
            }
            effects.put(resPath, effect);
        }
        effect.loadEffectConfig(resPath);
        final HBKCustomCollectionEffect target = effect;
        // The listener is read through getListener when the event fires, so a listener set after
        // the sticker still gets events. The center values are the effect's float attributes,
        // defaulting to 0, sent as strings, so 0.5f becomes "0.5".
        effect.setEventListener(resPath, new HBKCallback2() {
            @Override
            public void hbkcallback(String params1, String params2, int params3) {
                if (getListener() != null && target != null) {
                    Map<String, String> attachedParam = new HashMap<>();
                    String centerX = String.valueOf(target.getCustomFloatAttribute("_currentCenterX", 0));

                    String centerY = String.valueOf(target.getCustomFloatAttribute("_currentCenterY", 0));

                    attachedParam.put("_currentCenterX", centerX);
                    attachedParam.put("_currentCenterY", centerY);
                    getListener().onStickerEventCallback(params1, params2, params3, attachedParam);
                }
            }
        });
        // Initial params are applied after the config load; a null map is allowed.
        if (params != null) {
            for (String key : params.keySet()) {
                EffectHelper.applyInitialParam(effect, key, params.get(key));
            }
        }
    }

    /**
     * Values go through the custom-attribute setters rather than the initial-param ones. params
     * must not be null because its key set is iterated.
     */
    @Override
    public void updateSticker(String resPath, Map<String, Object> params) {
        HBKCustomCollectionEffect effect =  effects.get(resPath);
        if(effect == null){
            return;
        }

        for(String key : params.keySet()){
            EffectHelper.applyCustomAttribute(effect, key, params.get(key));
        }
    }

    /**
     * Ignored until init has run. Otherwise it updates both the size used for touch scaling and
     * the wrapper's texture size.
     */
    @Override
    public void updateTextureSize(int width, int height) {
        if (renderWrapper == null) {
            return;
        }
        this.width = width;
        this.height = height;
        renderWrapper.setTextureSize(width, height);
    }

    private BeautyUIListener getListener(){
        return  listener;
    }
}
