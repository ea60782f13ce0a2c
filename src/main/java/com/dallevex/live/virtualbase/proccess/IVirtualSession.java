package com.dallevex.live.virtualbase.proccess;

import android.content.Context;

import com.dallevex.live.virtualbase.bean.IVirtualInputParam;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;

/**
 * A virtual-image session (2D or 3D), created by class name in VirtualSessionManager.
 */
public interface IVirtualSession {
    boolean start(IVirtualInputParam inputParam);

    boolean stop();

    void unInit(Context context);

    boolean selectModel(VirtualBeanBase modelBean);

    boolean selectBkg(VirtualBeanBase bkgBean);

    boolean selectEmotion(VirtualBeanBase emotionBean);
}
