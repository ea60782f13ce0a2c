package com.dallevex.live.virtualbase.inner;

import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.util.List;

/**
 * The 3D session's cache of the server's 3D models and of the model being edited. Loaded by class
 * name, so the 3D module stays optional.
 */
public interface IVirtualData3DCacheSDK {
    void setModel3DBeanList(List<VirtualModel3DBean> modelBeans);

    void loadVirtualResourceRsp(GetPelsaRiaResourceRsp resourceRsp, boolean isGame);

    void initEditModelData();

    void clearEditingServerBean();
}
