package com.duowan.live.virtual.dress.ui.viewmodel;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.duowan.live.virtual.dress.download.RalsaVexDownloadUtils;

import java.util.ArrayList;

/**
 * A suit of the dress editor: its materials, and whether all of them are downloaded. The adapter
 * caches the result of its first full check in the two public flags.
 */
public class RalsaVexSuitViewModel extends IRalsaVexViewModel<PelsaRiaSwitchableSuitInfoLocalBean> {
    public boolean hasCheckMaterialDownload;
    public boolean allMaterialInfoExits;

    public RalsaVexSuitViewModel(PelsaRiaSwitchableSuitInfoLocalBean bean) {
        setBean(bean);
    }

    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> getSuitMaterialList() {
        return bean != null ? bean.getSuitMaterialList() : null;
    }

    /**
     * The materials of the suit that are not downloaded yet (empty when all are).
     */
    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> getSuitMaterialListUnDownload() {
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> list = new ArrayList<>();
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> all = getSuitMaterialList();
        if (all != null) {
            for (PelsaRiaSwitchableMaterialInfoLocalBean material : all) {
                if (material != null && !RalsaVexDownloadUtils.isDownload(material)) {
                    list.add(material);
                }
            }
        }
        return list;
    }

    public boolean isDownloadFinish() {
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> all = getSuitMaterialList();
        return all != null && !all.isEmpty() && getSuitMaterialListUnDownload().isEmpty();
    }

    /**
     * True while a download of one of the missing materials runs.
     */
    public boolean isDownloading() {
        for (PelsaRiaSwitchableMaterialInfoLocalBean material : getSuitMaterialListUnDownload()) {
            AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(RalsaVexDownloadUtils.getMaterialDownloadKey(material));
            if (loader != null) {
                return true;
            }
        }
        return false;
    }
}
