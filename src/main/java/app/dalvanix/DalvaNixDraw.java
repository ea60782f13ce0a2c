/*
 * Renders an animated effect onto an input texture through a per-instance render wrapper and
 * engine. init creates or reuses them, sizes them, then clears and rebuilds effects. applyEffect
 * picks one of three setups from the effect path and resource configs: a single video (vap)
 * player, a group of per-node vap players plus a custom collection effect, or a plain custom
 * collection effect. draw advances whichever players exist, renders, and stores the output texture
 * id in drawData. setAnimation switches clips on the live setup, and release tears everything
 * down.
 */
package app.dalvanix;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.torritix.HBKVapPlayerEffect;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixDraw;
import com.dallevex.mint.filter.api.beatuty.smartassitant.ResourceConfig;

import app.AppEnvironment;
import app.beauty.BKRenderWrapperProxy;
import app.beauty.EffectHelper;
import log.MintLogFacade;

public class DalvaNixDraw implements IDalvaNixDraw {
    static final String EFFECT_GROUP_NAME = "DalvaNix";
    public HBKCustomCollectionEffect customEffect;
    public VapEffectPlayer vapEffect;
    public EffectGroupManager effectGroups;
    public BKRenderWrapper renderWrapper;
    public HBKOpenglesRenderEngine renderEngine;
    public DalvaNixDrawData drawData;
    public int height;
    public int width;
    public int key;

    public void applyEffect() {
        boolean isAR3D = false;

        if (drawData.effectPath != null) {
            // With no configs, a path containing ".mp4" is played directly as video under node
            // name "def". Otherwise the configs decide. With null configs and a non-mp4 path, no
            // node names and no "default" config are found, so a plain custom effect without
            // defaultAnimation results.
            if (drawData.resourceConfigs != null || !drawData.effectPath.contains(".mp4")) {
                isAR3D = ResourceConfigHelper.hasNodeName(drawData.resourceConfigs);
                // Any config with a node name selects per-node playback. The group manager starts
                // the players for the "default" animation key, and the custom effect loads the
                // same effectPath.
                if (isAR3D) {
                    effectGroups = new EffectGroupManager();
                    effectGroups.init(drawData.resourceConfigs, renderWrapper);
                    customEffect = renderWrapper.createCustomCollectionEffectWithGroupName(EFFECT_GROUP_NAME);
                    customEffect.loadEffectConfig(drawData.effectPath);
                } else {
                    ResourceConfig config = ResourceConfigHelper.findResourceConfig("default", drawData.resourceConfigs);
                    // A "default" config whose resourceType is vap (any case) plays its
                    // animationResName as a single video instead of loading effectPath.
                    if (config != null && "vap".equalsIgnoreCase(config.resourceType)) {
                        setupVapEffect(config.animationResName, config.nodeName);
                    } else {
                        customEffect = renderWrapper.createCustomCollectionEffectWithGroupName(EFFECT_GROUP_NAME);
                        customEffect.loadEffectConfig(drawData.effectPath);
                        if (config != null) {
                            customEffect.setInitialStringParam("defaultAnimation", config.animationResName);
                        }
                    }
                }
            } else {
                setupVapEffect(drawData.effectPath, "def");
            }
        }

        MintLogFacade.info("DalvaNixMgr", "applyEffect: " + drawData.effectPath + ",isAR3D=" + isAR3D
                + ",w=" + width + ",h=" + height);
    }

    public void clearEffects() {
        // The custom effect is only dropped here. Vap players and the group manager are released
        // explicitly, and the wrapper's "DalvaNix" group is cleared by name.
        customEffect = null;
        if (vapEffect != null) {
            vapEffect.release();
            vapEffect = null;
        }

        if (effectGroups != null) {
            effectGroups.release();
            effectGroups = null;
        }

        if (renderWrapper != null) {
            renderWrapper.clearEffectGroup(EFFECT_GROUP_NAME);
        }
    }

    @Override
    public void init(int key, int width, int height, DalvaNixDrawData data) {
        this.key = key;
        drawData = data;
        this.width = width;
        this.height = height;

        // The wrapper and engine survive repeated init calls. Only size, transform and effects are
        // reapplied.
        if (renderWrapper == null) {
            renderWrapper = new BKRenderWrapperProxy(AppEnvironment.getInstance().getApplication());
        }

        if (renderEngine == null) {
            renderEngine = new HBKOpenglesRenderEngine();
        }

        renderWrapper.setRenderEngine(renderEngine);
        renderWrapper.setTextureSize(width, height);
        renderWrapper.setInputTextureTransform(EffectHelper.inputTransform);

        // Effects from an earlier init are removed first, so a second init does not stack a new
        // effect set on top of the old one.
        clearEffects();
        applyEffect();
    }

    public final void setupVapEffect(String animationPath, String nodeName) {
        // A single player lives in group "vap" and draws to the main render target. Its input
        // texture is named "vap_input_" plus the node name, for example "vap_input_def" for a bare
        // mp4.
        HBKVapPlayerEffect effect = renderWrapper.createVapPlayerEffectWithGroupName("vap");
        vapEffect = new VapEffectPlayer();
        effect.setMainRenderTargetEnable(true);
        effect.setInputTextureName("vap_input_" + nodeName);
        vapEffect.setup(animationPath, effect);
    }

    @Override
    public int draw(int textureInput) {
        // Video frames are decoded before requestRender, so the render consumes the current frame.
        // The single player and the group are exclusive branches, since applyEffect never creates
        // both.
        if (vapEffect != null) {
            vapEffect.drawFrame(renderEngine);
        } else if (effectGroups != null)  {
            effectGroups.renderAll(renderEngine);
        }

        if (renderWrapper != null) {
            renderEngine.setInputTextureName(textureInput);
            renderWrapper.requestRender();
            // The engine's output becomes the result. After release the wrapper is null, so draw
            // just returns the -1 set there.
            drawData.resultTextureId = renderEngine.getOutputTextureName();
        }

        return drawData.resultTextureId;
    }

    @Override
    public void release() {
        MintLogFacade.info("DalvaNixMgr", "release item: " + drawData.drawType + ",key:" + key);
        // Effects are cleared while the wrapper still exists, before uninit, so clearEffectGroup
        // still has a wrapper to call.
        clearEffects();
        if (renderWrapper != null) {
            renderWrapper.uninit();
            renderWrapper = null;
        }

        if (renderEngine != null) {
            renderEngine.release();
            renderEngine = null;
        }

        drawData.resultTextureId = -1;
        MintLogFacade.info("DalvaNixMgr", "release item finsh: " + drawData.drawType + ",key:" + key);
    }

    @Override
    public DalvaNixDrawData getData() {
        return drawData;
    }

    @Override
    public void update(DalvaNixDrawData data) {
        // Only a non-null, different path rebuilds effects. Otherwise the new data simply replaces
        // the old, and draw writes its next result into it.
        boolean changePath = data.effectPath != null
                && !data.effectPath.equals(drawData.effectPath);

        drawData = data;
        if (changePath) {
            clearEffects();
            applyEffect();
        }
    }

    @Override
    public void setAnimation(String key) {
        // The key is matched case-insensitively against each config's animationKey. With no match,
        // nothing changes apart from the log line.
        ResourceConfig config = ResourceConfigHelper.findResourceConfig(key, drawData.resourceConfigs);
        if (config != null) {
            if (customEffect != null) {
                if (effectGroups != null) {
                    // In per-node mode, the players for the key are reloaded and the custom effect
                    // receives the key itself. In plain mode, it receives the config's
                    // animationResName and loopCount instead.
                    effectGroups.reloadVapEffects(key, drawData.resourceConfigs, renderWrapper);
                    customEffect.setCustomStringAttribute("animationName", key);
                } else {
                    customEffect.setCustomStringAttribute("animationName", config.animationResName);
                    customEffect.setCustomIntAttribute("loopCount", config.loopCount);
                }
            } else if (vapEffect != null) {
                vapEffect.restartVapDecode(config.animationResName, config.loopCount);
            }
        }
        MintLogFacade.info("DalvaNixMgr", "setAnimation key=" + key + ",name=" + (config != null ? config.animationResName : null));
    }
}
