package com.duowan.live.virtual.dress.modeldress.data;

import android.util.SparseArray;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.duowan.live.virtual.dress.bus.VirtualMaterialTypeUtils;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureInfoBean;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManager;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManagerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The dress of the live 2D model: the materials and suits selected now. useCurMaterialInfo puts
 * the textures of the selected materials over the model's default textures and returns the
 * texture files in texture-index order, as the 2D renderer takes them.
 */
public class VirtualDressModelInfoCenter {
    private List<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeansSelect = new ArrayList<>();
    private List<PelsaRiaSwitchableSuitInfoLocalBean> suitInfoSelectList = new ArrayList<>();

    private static class Inner {
        private static final VirtualDressModelInfoCenter one = new VirtualDressModelInfoCenter();
    }

    public static VirtualDressModelInfoCenter getInstance() {
        return Inner.one;
    }

    /**
     * The live list: callers change it and hand it back with setMaterialInfoLocalBeansSelect.
     */
    public synchronized List<PelsaRiaSwitchableMaterialInfoLocalBean> getMaterialInfoLocalBeansSelect() {
        return materialInfoLocalBeansSelect;
    }

    /**
     * A null list clears the selection.
     */
    public synchronized void setMaterialInfoLocalBeansSelect(List<PelsaRiaSwitchableMaterialInfoLocalBean> list) {
        List<PelsaRiaSwitchableMaterialInfoLocalBean> copy = new ArrayList<>();
        if (list != null) {
            copy.addAll(list);
        }
        materialInfoLocalBeansSelect = copy;
    }

    public synchronized List<PelsaRiaSwitchableSuitInfoLocalBean> getSuitInfoSelectList() {
        return suitInfoSelectList;
    }

    public synchronized void clear() {
        materialInfoLocalBeansSelect = new ArrayList<>();
        suitInfoSelectList = new ArrayList<>();
    }

    public String[] useCurMaterialInfo() {
        return useCurMaterialInfo(false);
    }

    /**
     * Applies the selected materials and returns the texture files (null when the model has no
     * texture). With clearSelect the selection is dropped afterwards.
     */
    public synchronized String[] useCurMaterialInfo(boolean clearSelect) {
        for (PelsaRiaSwitchableMaterialInfoLocalBean material : materialInfoLocalBeansSelect) {
            RalsaVexTextureInfoBean textureInfo = RalsaVexTextureManagerHelper.loadTextureInfo(material);
            if (textureInfo != null) {
                String materialKey = VirtualMaterialTypeUtils.getMaterialKey(material);
                RalsaVexTextureManagerHelper.useTexture(materialKey, textureInfo, materialKey);
            }
        }
        if (clearSelect) {
            materialInfoLocalBeansSelect = new ArrayList<>();
        }
        return getUsedTexturePaths();
    }

    /**
     * For each texture index in use, the file of the material that holds it, else the model's
     * default file for that index.
     */
    private String[] getUsedTexturePaths() {
        RalsaVexTextureManager manager = RalsaVexTextureManager.getInstance();
        SparseArray<String> useMap = manager.getTextureIndexUseMap();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < useMap.size(); i++) {
            int index = useMap.keyAt(i);
            String path = findPath(manager.getTextureInfo(useMap.valueAt(i)), index);
            if (path == null) {
                for (RalsaVexTextureInfoBean def : manager.getDefDressTextureList()) {
                    path = findPath(def, index);
                    if (path != null) {
                        break;
                    }
                }
            }
            if (path != null) {
                paths.add(path);
            }
        }
        return paths.isEmpty() ? null : paths.toArray(new String[0]);
    }

    private static String findPath(RalsaVexTextureInfoBean bean, int index) {
        if (bean == null) {
            return null;
        }
        Map<Integer, String> map = bean.getTextureIndexMap();
        return map != null ? map.get(index) : null;
    }
}
