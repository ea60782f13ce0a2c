/*
 * Keeps one vap player per node name for per-node playback. loadVapEffects starts or switches
 * players for one animation key, renderAll decodes a frame on each player, and releaseAll frees
 * them.
 */
package app.dalvanix;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.torritix.HBKVapPlayerEffect;
import com.dallevex.mint.filter.api.beatuty.smartassitant.ResourceConfig;

import java.util.HashMap;
import java.util.List;

public class EffectGroupManager {
    /**
     * Keyed by config nodeName. It is created lazily on the first vap config that has a node name,
     * even if its key does not match.
     */
    public HashMap<String, VapEffectPlayer> effects;

    public void renderAll(HBKOpenglesRenderEngine render) {
        if (effects != null) {
            for (VapEffectPlayer vapEffectPlayer : effects.values()) {
                vapEffectPlayer.drawFrame(render);
            }
        }
    }

    public void init(List<ResourceConfig> configs, BKRenderWrapper renderWrapper) {
        loadVapEffects("default", configs, renderWrapper);
    }

    public void release() {
        releaseAll();
    }

    public final void releaseAll() {
        if (effects != null) {
            for (VapEffectPlayer vapEffectPlayer : effects.values()) {
                vapEffectPlayer.release();
            }
            // The map itself is kept, so later loads refill it.
            effects.clear();
        }
    }

    /**
     * A null key does nothing. Only configs with a node name, resourceType vap and a matching
     * animationKey (both compared ignoring case) are used, and nodes with no config for the key
     * keep their current player.
     */
    public final void loadVapEffects(String animationKey, List<ResourceConfig> configs, BKRenderWrapper renderWrapper) {
        if (animationKey == null) {
            return;
        }

        if (configs != null && configs.size() > 0) {
            for (ResourceConfig config : configs) {
                if (config.nodeName != null) {
                    if ("vap".equalsIgnoreCase(config.resourceType)) {
                        if (effects == null) {
                            effects = new HashMap<>(configs.size());
                        }
                        if (animationKey.equalsIgnoreCase(config.animationKey)) {
                            VapEffectPlayer player = effects.get(config.nodeName);
                            // A new node gets its own group "vap_<node>", input "vap_input_<node>"
                            // and offscreen target "vap_output_<node>", with the main target off.
                            // An existing node restarts only if its clip differs. For example,
                            // switching "head" from key default (a.mp4) to wave (b.mp4) restarts
                            // it with b.mp4.
                            if (player == null) {
                                HBKVapPlayerEffect vapEffect = renderWrapper.createVapPlayerEffectWithGroupName("vap_" + config.nodeName);
                                vapEffect.setInputTextureName("vap_input_" + config.nodeName);
                                vapEffect.setRenderTargetName("vap_output_" + config.nodeName);
                                vapEffect.setMainRenderTargetEnable(false);
                                VapEffectPlayer vapEffectPlayer = new VapEffectPlayer();
                                vapEffectPlayer.setup(config.animationResName, vapEffect);
                                effects.put(config.nodeName, vapEffectPlayer);
                            } else if (!player.getCurrentPath().equals(config.animationResName)) {
                                player.restartVapDecode(config.animationResName, config.loopCount);
                            }
                        }
                    }
                }
            }
        }
    }

    public void reloadVapEffects(String animationKey, List<ResourceConfig> configs, BKRenderWrapper renderWrapper) {
        loadVapEffects(animationKey, configs, renderWrapper);
    }

}
