/*
 * Links material beans to the texture singleton. loadTextureInfo finds a material's texture bean,
 * using the manager's cache first and RalsaVexMaterialInfoUtils otherwise. useTexture then caches
 * that bean, swaps it into the current texture set and records which key owns its indices; no
 * native load is triggered here.
 */
package com.duowan.live.virtual.dress.modeldress;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.bus.VirtualMaterialTypeUtils;
import com.duowan.live.virtual.dress.download.RalsaVexMaterialInfoUtils;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;

import app.debug.DebugLogHelper;

/**
 * 贴图工具类
 */
public class RalsaVexTextureManagerHelper {


    private static final String TAG = "RalsaVexTexture";

    /**
     * 基于不同的配套 对texture的处理
     */
    public static void useTexture(String materialKey, RalsaVexTextureInfoBean loadTextureInfo, String key) {
        // Order matters: useTextureInfo rebuilds the current list before setTextureCurrentUse
        // gives the indices to key; materialKey names the cache entry, while key is the owner
        // stored for each index.
        RalsaVexTextureManager.getInstance().addTextureInfo(materialKey, loadTextureInfo);
        RalsaVexTextureManager.getInstance().useTextureInfo(loadTextureInfo); //添加
        RalsaVexTextureManager.getInstance().setTextureCurrentUse(loadTextureInfo, key);
    }




    public static RalsaVexTextureInfoBean loadTextureInfo(PelsaRiaSwitchableMaterialInfoLocalBean materialInfoLocalBean) {
        if (materialInfoLocalBean == null) {
            return null;
        }
        String materialKey = VirtualMaterialTypeUtils.getMaterialKey(materialInfoLocalBean);
        // A freshly loaded bean is not cached here; it enters the cache only when useTexture is
        // called with it.
        RalsaVexTextureInfoBean loadTextureInfo = RalsaVexTextureManager.getInstance().getTextureInfo(materialKey);
        if (loadTextureInfo == null) {
            /**
             * 加载对应的套装png贴图
             *
             */
            loadTextureInfo = RalsaVexMaterialInfoUtils.loadMaterialPngInfo(materialInfoLocalBean);
        }
        if (loadTextureInfo != null) {
            // The material bean receives the resolved bean's index map, for cache hits as well as
            // fresh loads.
            materialInfoLocalBean.setTextureIndexMap(loadTextureInfo.getTextureIndexMap());
        } else {
          L.info(TAG, "useCategoryDetailImpl textureInfo == null");
            return null;
        }

        /**
         * 可用debug
         */
        if (DebugLogHelper.isEnabled()) {
            VirtualDebugLog.logLoadTextureInfo(loadTextureInfo, "loadTextureInfo");
        }

        return loadTextureInfo;
    }


}
