/*
 * Tab entry for one dress category, wrapping a DressInfoHolder with a suit flag and an icon
 * resource; two tabs are equal and hash alike when their beans give the same material tab key,
 * whatever their flag or icon.
 */
package com.duowan.live.virtual.dress.ui.viewmodel;

import com.duowan.live.virtual.dress.bus.VirtualMaterialTypeUtils;
import com.dallevex.live.HUYA.dress.data.DressInfoHolder;

import java.util.Objects;

public class RalsaVexCategoryTabViewModel extends IRalsaVexViewModel<DressInfoHolder> {

    private boolean isSuitItem;
    private int iconResId;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isSuitItem() {
        return isSuitItem;
    }

    public void setSuitItem(boolean suitItem) {
        isSuitItem = suitItem;
    }

    /**
     * Only a bean with body type 1 may be unselected; a missing bean never may.
     */
    public boolean canUnSelect() {
        DressInfoHolder bean = getBean();
        if (bean == null) {
            return false;
        }
        if (bean.getBodyType() == 1) {
            return true;
        }else{
            return false;
        }
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(o==null){
            return false;
        }
        // Exact class match, so a subclass instance is never equal; hashCode uses the same key,
        // keeping the two consistent.
        if (getClass() != o.getClass()) return false;
        RalsaVexCategoryTabViewModel category = (RalsaVexCategoryTabViewModel) o;
        return Objects.equals(VirtualMaterialTypeUtils.getMaterialTabKey(bean), VirtualMaterialTypeUtils.getMaterialTabKey(category.bean));
    }

    @Override
    public int hashCode() {
        return Objects.hash(VirtualMaterialTypeUtils.getMaterialTabKey(bean));
    }


}
