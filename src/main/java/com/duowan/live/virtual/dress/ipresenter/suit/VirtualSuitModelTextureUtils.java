package com.duowan.live.virtual.dress.ipresenter.suit;

import app.virtual.ui.VirtualProviders;

import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;
import com.duowan.live.virtual.model.ModelItem;

/**
 * Puts the materials stored on a 2D model item (its suit) on the live model.
 */
public class VirtualSuitModelTextureUtils {

    public static void useModelSuitTexture(ModelItem item) {
        if (item == null) {
            return;
        }
        VirtualDressModelInfoCenter.getInstance().setMaterialInfoLocalBeansSelect(item.getMaterialInfoLocalBeans());
        String[] textures = VirtualDressModelInfoCenter.getInstance().useCurMaterialInfo();
        if (textures != null) {
            VirtualProviders.getLiveModeProvider().onUpdate2DModelTex(textures);
        }
    }
}
