/*
 * Supplies the dress module with the current virtual model and the cached resource response, both
 * read from static helpers.
 */
package app.virtual.ui;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.data.VirtualModelListHelper;
import com.duowan.live.virtual.dress.delegate.IVirtualModelItemDelegate;
import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaCommResourceRspLocal;

public class VirtualModelItemImpl implements IVirtualModelItemDelegate {
    @Override
    public ModelItem getCurModel() {
        // The last selected model is returned only while a 2D virtual model is live; otherwise a
        // log entry with a fixed actor id of 0 is written and null is returned.
        if(VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
            return TalnoZa.getLastSelectedVirtualModel();
        } else {
            L.info("IVirtualModelItemDelega", "getCurModelId iActorId=" + 0);
        }
        return null;
    }
    @Override
    public GetPelsaRiaCommResourceRspLocal getResponseLocal(){
        return VirtualModelListHelper.getResponseNew();
    }
}
