package com.duowan.live.virtual.dress.ui.viewmodel;

import com.dallevex.live.HUYA.dress.data.PelsaRiaMaterialColorGroupInfoLocalBean;

/**
 * A colour of the dress editor's colour row; the adapter caches the RGB it computes from the
 * bean's hue, saturation and value.
 */
public class RalsaVexColorViewModel extends IRalsaVexViewModel<PelsaRiaMaterialColorGroupInfoLocalBean> {
    private int colorRgb;

    public RalsaVexColorViewModel(PelsaRiaMaterialColorGroupInfoLocalBean bean) {
        setBean(bean);
    }

    public int getColorRgb() {
        return colorRgb;
    }

    public void setColorRgb(int colorRgb) {
        this.colorRgb = colorRgb;
    }
}
