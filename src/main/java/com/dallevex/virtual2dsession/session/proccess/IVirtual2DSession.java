package com.dallevex.virtual2dsession.session.proccess;

import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;
import com.dallevex.live.virtualbase.proccess.IVirtualSession;

/**
 * The 2D (local Live2D) virtual-image session: VirtualSessionManager.create2DSession builds
 * Virtual2DSessionImpl, and callers cast the IVirtualSession it returns to this type.
 */
public interface IVirtual2DSession extends IVirtualSession {
    void useModelMatrix(VirtualModel2DBean model2DBean, boolean isLand, int width, int height);
}
