/*
 * Wraps one material for the editor grid and answers whether it is downloaded by asking the
 * download utilities on every call.
 */
package com.duowan.live.virtual.dress.ui.viewmodel;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.duowan.live.virtual.dress.download.RalsaVexDownloadUtils;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureInfoBean;

/**
 * A material of the dress editor's grid. A row without bean is the "take off" entry when it is
 * flagged as the unselect item.
 */
public class RalsaVexCategoryDetailViewModel extends IRalsaVexViewModel<PelsaRiaSwitchableMaterialInfoLocalBean> {
    /**
     * Set only by createUnSelectItem.
     */
    private boolean unSelectItem;
    /**
     * Only stored and returned here; this class never reads it.
     */
    private RalsaVexTextureInfoBean ralsaVexTextureInfoBean;

    public RalsaVexCategoryDetailViewModel(PelsaRiaSwitchableMaterialInfoLocalBean bean) {
        setBean(bean);
    }

    public static RalsaVexCategoryDetailViewModel createUnSelectItem() {
        // The take-off entry has a null bean; the container's click handling tells it apart by
        // that.
        RalsaVexCategoryDetailViewModel item = new RalsaVexCategoryDetailViewModel(null);
        item.unSelectItem = true;
        return item;
    }

    public boolean isUnSelectItem() {
        return unSelectItem;
    }

    public boolean isDownloadFinish() {
        // Nothing is cached, so a finished download shows on the next call; a bean-less row always
        // reads as not downloaded.
        return bean != null && RalsaVexDownloadUtils.isDownload(bean);
    }

    public RalsaVexTextureInfoBean getRalsaVexTextureInfoBean() {
        return ralsaVexTextureInfoBean;
    }

    public void setRalsaVexTextureInfoBean(RalsaVexTextureInfoBean ralsaVexTextureInfoBean) {
        this.ralsaVexTextureInfoBean = ralsaVexTextureInfoBean;
    }
}
