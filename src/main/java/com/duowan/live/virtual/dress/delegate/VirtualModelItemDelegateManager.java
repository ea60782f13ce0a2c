/*
 * One process-wide holder that forwards model and resource queries to the
 * IVirtualModelItemDelegate set most recently. Each getter returns null while no delegate is set.
 */
package com.duowan.live.virtual.dress.delegate;

import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaCommResourceRspLocal;

public class VirtualModelItemDelegateManager {

    private IVirtualModelItemDelegate impl;

    public static class Inner{
        /**
         * Built when Inner is first initialized, which the first getInstance call triggers, so
         * every caller gets this one instance.
         */
        private static VirtualModelItemDelegateManager one = new VirtualModelItemDelegateManager();

        private Inner() {
        }
    }

    public static VirtualModelItemDelegateManager getInstance() {
        return VirtualModelItemDelegateManager.Inner.one;
    }

    /**
     * Passing null here makes both getters return null again.
     */
    public void setImpl(IVirtualModelItemDelegate impl) {
        this.impl = impl;
    }

    public ModelItem getCurModel(){
        if (impl != null) {
            return impl.getCurModel();
        }
        return null;
    }

    public GetPelsaRiaCommResourceRspLocal getResponseLocal() {
        if (impl != null) {
            return impl.getResponseLocal();
        }
        return null;
    }
}
