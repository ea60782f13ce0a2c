package com.duowan.live.virtual.dress.delegate;

import com.dallevex.live.HUYA.dress.data.GetPelsaRiaCommResourceRspLocal;
import com.duowan.live.virtual.model.ModelItem;

/**
 * What the dress module asks the live side for: the live 2D model and the last resource list.
 */
public interface IVirtualModelItemDelegate {
    ModelItem getCurModel();

    GetPelsaRiaCommResourceRspLocal getResponseLocal();
}
