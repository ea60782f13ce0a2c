package com.dallevex.live.virtualbase.inner;

import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;

import java.util.List;

/**
 * The 2D session's cache of the server's 2D models and backgrounds, which it checks for (and
 * fetches) downloads. Loaded by class name, so the 2D module stays optional.
 */
public interface IVirtualData2DCacheSDK {
    void setModel2DBeanList(List<VirtualModel2DBean> model2DList);

    void setVirtualBKG2DBeanList(List<VirtualBKG2DBean> bkg2DList);

    void checkHasDownloadModel();

    void checkHasDownloadBkg();
}
