/*
 * Holds a ModelItem and a VirtualLoaderListenerBusWrapper whose response is routed back into this
 * object's onResponse. Download listeners added here are registered on that wrapper.
 */
package com.duowan.live.virtual.dress.callback;

import com.duowan.live.virtual.dress.download.VirtualLoaderListenerBusWrapper;
import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;

import java.util.ArrayList;

public class VirtualLiveBusCallBackDressModel implements VirtualLiveBusCallBack {
    public ModelItem item;

    private VirtualLoaderListenerBusWrapper wrapper = new VirtualLoaderListenerBusWrapper();

    public VirtualLiveBusCallBackDressModel(ModelItem item) {
        this.item = item;
        // A response from the wrapper calls onResponse with the constructor's item, not with the
        // wrapper's object. Failures from the wrapper are dropped.
        wrapper.setCallBack(new VirtualLiveBusCallBack() {
            @Override
            public void onResponse(Object obj) {
                VirtualLiveBusCallBackDressModel.this.onResponse(item);
            }

            @Override
            public void onFail() {
            }
        });
    }

    public void beginDownloadRawModel() {
    }

    /**
     * These public material lists are neither filled nor read anywhere in this class.
     */
    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialAll = new ArrayList<>();
    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialUnDownload = new ArrayList<>();


    @Override
    public void onResponse(Object obj) {
    }

    @Override
    public void onFail() {

    }

    public void addListener(AbstractLoader.LoaderListener listener) {
        wrapper.addDownloadListener(listener);
    }


    /**
     * Returns the same wrapper that addListener registers on.
     */
    public VirtualLoaderListenerBusWrapper getWrapperListener() {
        return wrapper;
    }

}
