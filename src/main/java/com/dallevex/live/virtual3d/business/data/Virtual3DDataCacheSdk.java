/*
 * Bridges the model beans held by VirtualModelHolder with the actor config held by TalnoZaManager.
 * setModel3DBeanList stores the model list. loadVirtualResourceRsp loads config for non-game
 * sessions. initEditModelData then marks each model whose actor has materials as editable and
 * gives it official idol info, so it depends on both earlier calls. clearEditingServerBean empties
 * the selected image in TelbeRaCache.
 */
package com.dallevex.live.virtual3d.business.data;

import telbera.manager.TelbeRaCache;

import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.dallevex.live.virtualbase.inner.IVirtualData3DCacheSDK;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;
import dalretia.TalnoZaManager;
import app.virtual.model.VirtualModelHolder;
import app.virtual.delegate.VirtualLogDelegate;
import sessiondata.IdolInfoConverter;

import java.util.List;

/**
 * Links the model list kept by VirtualModelHolder with the actor config from TalnoZaManager.
 */
public class Virtual3DDataCacheSdk implements VirtualNoProguard, IVirtualData3DCacheSDK {

    private static final String TAG = "Virtual3DDataCacheSdk";

    /**
     * 清理自定制缓存
     */
    @Override
    public void clearEditingServerBean() {
        // Clears the same selected-image slot that the session fills when a model is started,
        // selected or opened for editing.
        TelbeRaCache.getInstance().setSelectedImage(null);
    }

    @Override
    public void initEditModelData() {
        // A null or empty list leaves every model unchanged.
        List<VirtualModel3DBean> modelBeans = VirtualModelHolder.getModels();
        if (modelBeans != null && !modelBeans.isEmpty()) {
            for (int i = 0; i < modelBeans.size(); i++) {
                VirtualModel3DBean mode3DBean = modelBeans.get(i);
                String name = mode3DBean.getName();
                // A model keeps its current idol info and editable flag when its name has no actor
                // entry or its actor has no materials; nothing is reset here.
                HuyaMyVirtualActorIdolInfo item = TalnoZaManager.getActorInfoByName(name);
                if (item != null) {
                    if (item.getVecMaterial() != null && item.getVecMaterial().size() > 0) {
                        // Matching models get an official bean that wraps the converted idol info,
                        // and the bean is attached to the model.
                        TelbeRaServerBean bean = new TelbeRaServerBean();
                        bean.setOfficialImage(true);
                        bean.setIdolInfo(IdolInfoConverter.toServerIdolInfo(item));
                        mode3DBean.setCanEditModel(true);
                        mode3DBean.setIdolInfo(bean);
                    }
                }
            }
        }
    }

    /**
     * 更新数据
     * @param resourceRsp 资源数据
     * @param isGame 是否游戏
     */
    @Override
    public void loadVirtualResourceRsp(GetPelsaRiaResourceRsp resourceRsp, boolean isGame) {
        VirtualLogDelegate.info(TAG, "loadVirtualResourceRsp isGame= " + isGame);
        // Game sessions only log. Otherwise the asset config is loaded, refreshed and then updated
        // from the response, in that order.
        if (!isGame) {
            TalnoZaManager.loadAssetMaterialConfig();
            TalnoZaManager.refreshConfig();
            TalnoZaManager.handleConfigResponse(resourceRsp, null);
        }
    }


    // 设置当前模型列表
    @Override
    public void setModel3DBeanList(List<VirtualModel3DBean> modelBeans) {
        VirtualLogDelegate.info(TAG, "setModel3DBeanList");
        VirtualModelHolder.setModels(modelBeans);
    }


}
