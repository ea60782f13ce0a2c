/*
 * Gets a virtual model item and all of its dress materials onto disk, then reports through a
 * VirtualLiveBusCallBackDressModel. requestMaterialInfo takes the item's material list, or fetches
 * it from RalsaVexServer and filters it by suit id, and passes it to downloadCombine.
 * downloadCombine deals with the raw model first: if it is present, materials are checked at once;
 * if a raw download is running, it listens to that loader; otherwise it starts one. In the last
 * two cases, materials are checked only after the raw model finishes. checkMaterialsDownload
 * starts loaders for missing materials and joins running ones through the callback's wrapper
 * listener, and each of these steps is posted to uiHandler so it runs on the main thread.
 */
package com.duowan.live.virtual.dress.download;

import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.callback.VirtualLiveBusCallBack;
import com.duowan.live.virtual.dress.callback.VirtualLiveBusCallBackDressModel;
import com.duowan.live.virtual.dress.ipresenter.suit.VirtualDressSuitFilterUtils;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;
import com.duowan.live.virtual.dress.server.RalsaVexServer;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.VirtualModelTranslateHelper;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;

import java.util.ArrayList;

import model.download.ModelItemDownloader;

import app.debug.DebugLogHelper;

public class RalsaVexModelCombineUtils {

    /**
     * Handler on the main looper; every method ending in Ui posts its work here.
     */
    static Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = "RalsaVexCombine";

    /**
     * Entry point, with the same effect as calling requestMaterialInfo.
     */
    public static void downloadDressModel(ModelItem modelItem, VirtualLiveBusCallBackDressModel callBack) {
        requestMaterialInfo(modelItem, callBack);
    }


    /**
     * Attaches to the raw-model loader already stored under the item's hash key, turning a cancel
     * into onFail and a finish into onResponse(null). If no loader is found, nothing is attached
     * and callBack is never called.
     */
    private static void addDownloadRawModelListener(ModelItem item, VirtualLiveBusCallBack callBack) {
        ModelItemDownloader loader = (ModelItemDownloader) DownloadLoaderManager.getInstance().getLoader(item.getHashKey());
        if (loader != null) {

            loader.setLoaderListener(new VirtualLoaderListenerSample() {
                @Override
                public void onCancel(AbstractLoader loader) {
                    super.onCancel(loader);
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }

                @Override
                public void onFinish(AbstractLoader loader) {
                    super.onFinish(loader);


                    if (callBack != null) {
                        callBack.onResponse(null);
                    }
                }
            });
        }
    }



    private static void addDownloadRawModelListenerUi(ModelItem item, VirtualLiveBusCallBack callBack) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                addDownloadRawModelListener(item, callBack);
            }
        });
    }

    /**
     * Sorts the callback's material list. Entries with no png on disk go to vMaterialUnExits and
     * get a new download, while entries on disk whose loader is still downloading are joined. In
     * both cases a fresh VirtualLoaderListenerSample is added to the loader along with the
     * callback's wrapper listener, and the same sample is passed to
     * callBackDressModel.addListener. Example: with three materials, one missing and one
     * downloading, there is one new loader, one joined loader and no immediate response.
     */
    private static void checkMaterialsDownload(ModelItem item, VirtualLiveBusCallBackDressModel callBackDressModel) {
        L.info(TAG, "checkMaterialsDownload  item=" + item);
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> infoLocalBeanList = callBackDressModel.vMaterialAll;
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialUnExits = new ArrayList<>();

        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialDownLoading = new ArrayList<>();


        for (int i = 0; i < infoLocalBeanList.size(); i++) {
            PelsaRiaSwitchableMaterialInfoLocalBean localBean = infoLocalBeanList.get(i);
            // hasDownLoading is consulted only when files are already present; a material without
            // files always gets a new downloadItem call.
            boolean hasDownLoad = RalsaVexDownloadUtils.isDownload(localBean);
            boolean hasDownLoading = RalsaVexModelDownloadStatusUtils.isDownloadingMaterial(localBean);

            if (!hasDownLoad) {
                vMaterialUnExits.add(localBean);
                L.info(TAG, "checkMaterialsDownload unDownload localBean=" + localBean);
            } else {
                if(hasDownLoading){
                    Virtual2DMaterialDownloader loader = (Virtual2DMaterialDownloader) DownloadLoaderManager.getInstance().getLoader(RalsaVexDownloadUtils.getMaterialDownloadKey(localBean));
                    // Without a loader the material is only logged and is not counted as
                    // downloading, so it does not hold back the response below.
                    if (loader != null) {
                        vMaterialDownLoading.add(localBean);
                        VirtualLoaderListenerSample listenerSample = new VirtualLoaderListenerSample();
                        loader.addLoaderListener(listenerSample);
                        loader.addLoaderListener(callBackDressModel.getWrapperListener());
                        callBackDressModel.addListener(listenerSample);
                    }
                    L.info(TAG, "checkMaterialsDownload downloading localBean=" + localBean);


                } else {
                    L.info(TAG, "checkMaterialsDownload hasDownload localBean=" + localBean);
                }

            }
        }

        for (int i = 0; i < vMaterialUnExits.size(); i++) {
            // No caller listener is passed here; the sample and the callback's wrapper listener
            // are attached right after instead.
            Virtual2DMaterialDownloader loader = RalsaVexDownloadUtils.downloadItem(vMaterialUnExits.get(i), null);
            VirtualLoaderListenerSample listenerSample = new VirtualLoaderListenerSample();
            loader.addLoaderListener(listenerSample);
            loader.addLoaderListener(callBackDressModel.getWrapperListener());
            callBackDressModel.addListener(listenerSample);

        }

        L.info(TAG, "checkMaterialsDownload vMaterialUnExits size=" + vMaterialUnExits.size());

        // Materials that are present but still downloading count here as well. The response is sent
        // at once only when nothing is missing or downloading.
        if (vMaterialUnExits.size() == 0 && vMaterialDownLoading.size() == 0) {
            callBackDressModel.onResponse(item);
        }
    }

    private static void checkMaterialsDownloadUi(ModelItem item, VirtualLiveBusCallBackDressModel callBackDressModel) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                checkMaterialsDownload(item, callBackDressModel);
            }
        });
    }

    /**
     * Chooses one of three paths from the raw model's state: already on disk, being downloaded by
     * an existing loader, or neither. A raw-model cancel on either download path goes straight to
     * callBackDressModel.onFail, and materials are then not checked.
     */
    public static void downloadCombine(ModelItem item, VirtualLiveBusCallBackDressModel callBackDressModel) {

        final boolean checkRawModelDownload = RalsaVexModelDownloadStatusUtils.checkHasDownloadRaw(item);

        final boolean rawModelHasDownloading = RalsaVexModelDownloadStatusUtils.isDownloadingRaw(item);

        L.info(TAG, "downloadCombine rawModelHasDownload=" + checkRawModelDownload + "-downloading=" + rawModelHasDownloading);
        if (checkRawModelDownload) {
            checkMaterialsDownloadUi(item, callBackDressModel);

        } else if (rawModelHasDownloading) {
            // Joins the running raw download instead of starting a second loader for the same
            // item.
            addDownloadRawModelListenerUi(item, new VirtualLiveBusCallBack() {
                @Override
                public void onResponse(Object response) {
                    checkMaterialsDownloadUi(item, callBackDressModel);
                }


                @Override
                public void onFail() {
                    callBackDressModel.onFail();
                }
            });
        } else {
            downloadRawModelUi(item, new VirtualLiveBusCallBack() {
                @Override
                public void onResponse(Object response) {

                    checkMaterialsDownloadUi(item, callBackDressModel);
                }

                @Override
                public void onFail() {
                    if (callBackDressModel != null) {
                        callBackDressModel.onFail();
                    }
                }
            }, callBackDressModel);
        }


    }

    /**
     * Converts the item into a ModelItemDownloader config and attaches a listener that maps a
     * cancel to callBack.onFail and a finish to callBack.onResponse(null). It then queues the
     * loader and tells callBackDressModel that the raw download has begun.
     */
    private static void downloadRawModel(ModelItem item, VirtualLiveBusCallBack callBack, VirtualLiveBusCallBackDressModel callBackDressModel) {

        ModelItemDownloader.ModelConfig config = VirtualModelTranslateHelper.translate(item);
        L.info(TAG, "downloadRawModel start hashKey=" + config.id + "item= + " + item);

        ModelItemDownloader loader = new ModelItemDownloader(config);
        loader.addListener(new VirtualLoaderListenerSample() {

            @Override
            public void onCancel(AbstractLoader loader) {
                super.onCancel(loader);
                L.info(TAG, "downloadRawModel onCancel item=" + item);

                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onFinish(AbstractLoader loader) {
                super.onFinish(loader);
                L.info(TAG, "downloadRawModel onFinish item=" + item);
                // After a finish, the raw files are checked again only for the log; onResponse is
                // called whatever that check returns.
                boolean checkRawModelDownload = RalsaVexModelDownloadStatusUtils.checkHasDownloadRaw(item);
                L.info(TAG, "downLoadModelError %s  item %s", checkRawModelDownload, item);

                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onProgressUpdate(float progress) {
                super.onProgressUpdate(progress);
                L.debug(TAG, "onProgressUpdate progress=" + progress);
            }

            @Override
            public void onStart(AbstractLoader loader) {
                super.onStart(loader);

                L.info(TAG, "onProgressUpdate onStart");
            }
        });
        DownloadLoaderManager.getInstance().addLoader(loader);
        if (callBackDressModel != null) {
            callBackDressModel.beginDownloadRawModel();
        }
    }

    private static void downloadRawModelUi(final ModelItem item, final VirtualLiveBusCallBack callBack, VirtualLiveBusCallBackDressModel callBackDressModel) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadRawModel(item, callBack, callBackDressModel);
            }
        });
    }

    /**
     * Logs the filtered material list and does nothing for null.
     */
    private static void logFilterMaterial(ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> filterInfo){
        if(filterInfo == null){
            return;
        }
        VirtualDebugLog.logMaterialInfoList(filterInfo,"logFilterMaterial");
    }


    /**
     * Stores item.cloneSelf() on the callback before any other step. If the item already carries
     * materials, a copy of that list becomes vMaterialAll. Otherwise the server response is
     * filtered by iSuitId, and the result is stored on both the callback and the item before the
     * same downloadCombine step.
     */
    public static void requestMaterialInfo(final ModelItem item, final VirtualLiveBusCallBackDressModel callBackDressModel) {


        L.info(TAG, "requestMaterialInfo item=" + item);

        L.info(TAG, "wenjieuuid item.mImageRandomId=" + item.mImageRandomId);


        if (callBackDressModel != null) {
            callBackDressModel.item = item.cloneSelf();
        }


        if (item.getMaterialInfoLocalBeans() != null && item.getMaterialInfoLocalBeans().size() > 0) {

            ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialAll = item.getMaterialInfoLocalBeans();

            L.info(TAG, "requestMaterialInfo random image size=" + vMaterialAll.size());

            // A new list is used, so later additions or removals on the callback side leave the
            // item's own list unchanged.
            callBackDressModel.vMaterialAll = new ArrayList<>();
            callBackDressModel.vMaterialAll.addAll(vMaterialAll);
            if (DebugLogHelper.isDebugEnabled()) {
                VirtualDebugLog.logMaterialInfoList(callBackDressModel.vMaterialAll, "modelItem-Materials=" + VirtualDebugLog.getTagDress(), true);
            }
            downloadCombine(item, callBackDressModel);
        } else {
            RalsaVexServer.requestActorData(item, new RalsaVexDataCallBackLocal() {
                @Override
                public void onResponse(GetPelsaRiaSwitchableResourceRspLocalBean response) {
                    // The suit's materials become the list that every later step works from. They
                    // are saved on the item, so a later call with this item takes the branch
                    // above, unless the filtered list is empty.
                    ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> mMaterialInfo = VirtualDressSuitFilterUtils.filter(response, item.iSuitId);
                    VirtualDressSuitFilterUtils.filterSuitInfo(response, item.iSuitId);
                    callBackDressModel.vMaterialAll = mMaterialInfo;
                    logFilterMaterial(mMaterialInfo);

                    L.info(TAG, "requestMaterialInfo onResponse item=" + item);
                    item.setMaterialInfoLocalBeans(mMaterialInfo);
                    downloadCombine(item, callBackDressModel);
                }

                @Override
                public void onFail() {
                    callBackDressModel.onFail();
                    L.info(TAG, "requestMaterialInfo onFail item=" + item);
                }
            });
        }
    }

}
