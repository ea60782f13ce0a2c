/*
 * Builds a VirtualModel2DBean from a ModelItem and the given texture paths, then applies it to the
 * 2D session. The model is selected first and its matrix is set afterwards for the orientation and
 * the two widths. The anonymous Runnable is invoked directly through run(), so all of this happens
 * synchronously on the caller's thread. modelItem must be non-null.
 */
package com.duowan.live.virtual.util.session;

import app.virtual4.VirtualSessionManager;

import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;
import com.dallevex.virtual2dsession.session.proccess.IVirtual2DSession;

public class VirtualSessionBusLifeUtils {
    private static final String TAG = "VirtualSessionBusLifeUt";

    public static void selectModel2D(boolean isLandScape, int livingWidth, int beautyWidth, String bgKey, ModelItem modelItem, String[] texStrings) {
        new Runnable() {
            @Override
            public void run() {
                VirtualModel2DBean virtualModel2DBean = new VirtualModel2DBean();
                // The index is fixed at -1 and the name comes from the item's type name. Scale,
                // offsets and dress support are copied from the item, and the same bean is then
                // passed to both session calls.
                virtualModel2DBean.setModelIndex(-1);
                virtualModel2DBean.setName(modelItem.getModelTypeName());
                virtualModel2DBean.setiScale(modelItem.iScale);
                virtualModel2DBean.setiXOffset(modelItem.iXOffset);
                virtualModel2DBean.setiYOffset(modelItem.iYOffset);
                virtualModel2DBean.setSupportDress(modelItem.is2DSupportDress);
                virtualModel2DBean.setTexStrings(texStrings);
                VirtualSessionManager.getOrCreate2DSession().selectModel(virtualModel2DBean);
                ((IVirtual2DSession) VirtualSessionManager.getOrCreate2DSession()).useModelMatrix(virtualModel2DBean, isLandScape, livingWidth, beautyWidth);
            }
        }.run();
    }

    public static void loadDressTextureLife(String[] texStrings) {
    }
}
