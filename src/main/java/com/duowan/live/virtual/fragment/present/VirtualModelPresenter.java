/*
 * Presents the virtual-model picker dialog: it holds weak references to the dialog fragment and
 * its 2D, 3D and saved-model containers, and hands out the adapter listeners those containers use.
 * It also drives the random-image row of the 2D list. A click there logs and reports the item, and
 * "next" asks the server for a fresh batch of random actors and rebuilds the row on the main
 * thread. "Add" saves the item and refreshes the saved-model view. The view setters must run
 * before these callbacks fire, since every path quietly returns when a reference is unset or its
 * target has been collected.
 */
package com.duowan.live.virtual.fragment.present;

import android.text.TextUtils;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.bus.VirtualDataBusCenter;
import com.duowan.live.virtual.bus.randomimage.VirtualBusDataHelper;
import com.duowan.live.virtual.dress.cache.RalsaVexEditCacheUtils;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.download.RalsaVexDownloadUtils;
import com.duowan.live.virtual.dress.download.RalsaVexModelDownloadStatusUtils;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.duowan.live.virtual.fragment.VirtualModelBaseDialogFragment;
import com.duowan.live.virtual.listener.ModelListener;
import com.duowan.live.virtual.manager.StopCloudGameManager;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.model.TelbeRaModelMine;
import com.duowan.live.virtual.statistics.dress.RalsaVexStaticsUtils;
import com.duowan.live.virtual.util.VirtualTimeUtils;
import com.duowan.live.virtual.view.VirtualAdapterListener;
import com.duowan.live.virtual.view.TelbeRaContainer;
import com.duowan.live.virtual.view.VirtualModel3DContainerNew;
import com.duowan.live.virtual.view.VirtualModelContainerNew;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCommonCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.pelritia.PelriTiaNewHelper;

public class VirtualModelPresenter implements NoProguard {
    private static final String TAG = "VirtualModelPresenter";
    /**
     * Every view and fragment reference is weak so the presenter never keeps them alive. Each use
     * must check both that the field was set and that `get()` still returns an object.
     */
    private WeakReference<VirtualModelBaseDialogFragment> fragment = null;
    private WeakReference<VirtualModelContainerNew> model2DView = null;
    private WeakReference<TelbeRaContainer> modelMineView = null;
    private WeakReference<VirtualModel3DContainerNew> model3DView = null;

    /**
     * This is the only listener built once and kept. The setters below pass views into it, whereas
     * the other listener getters build a new instance on every call.
     */
    private Virtual3DlListener virtual3DlListener = null;

    public VirtualModelPresenter(VirtualModelBaseDialogFragment fragment) {
        this.fragment = new WeakReference<>(fragment);
        virtual3DlListener = new Virtual3DlListener();


    }

    /**
     * Only the 3D listener receives the new fragment; this presenter's own `fragment` field keeps
     * the one passed to the constructor.
     */
    public void setFragmentWeakReference(VirtualModelBaseDialogFragment fragment) {
        if (virtual3DlListener != null) {
            virtual3DlListener.setFragmentWeakReference(fragment);
        }
    }

    /**
     * The 2D container is stored here and also given to the 3D listener.
     */
    public void setModel2DView(VirtualModelContainerNew model2DView) {
        this.model2DView = new WeakReference<>(model2DView);
        if (virtual3DlListener != null) {
            virtual3DlListener.setModelView(model2DView);
        }
    }

    public void setModel3DView(VirtualModel3DContainerNew model3DView) {
        this.model3DView = new WeakReference<>(model3DView);
        if (virtual3DlListener != null) {
            virtual3DlListener.setModel3DView(model3DView);
        }
    }

    /**
     * Unlike the other view setters, this one is not passed to the 3D listener; only
     * `addItem2MineView` reads it.
     */
    public void setModelMineView(TelbeRaContainer modelMineView) {
        this.modelMineView = new WeakReference<>(modelMineView);
    }

    /**
     * The fragment is read at call time, so the new listener gets whatever `fragment.get()`
     * returns at that moment.
     */
    public VirtualAdapterListener getModelListener2DBkg() {
        return new Virtual2DBkglListener(fragment.get());
    }

    public VirtualAdapterListener getModelListener2D() {
        return new Virtual2DlListener();
    }

    /**
     * Returns the same shared instance each time, so views set later through the setters reach
     * callers that fetched it earlier.
     */
    public Virtual3DlListener getModelListener3D() {
        return virtual3DlListener;

    }

    public VirtualAdapterListener getModelListener3DBkg() {
        return new Virtual3DBkglListener();
    }

    /**
     * Tells the 2D container to drop a random model once deletion has finished. The random id is
     * taken from the view model's bean when present, otherwise from its model item. Nothing
     * happens if the view is gone, the model is null or no id is found.
     */
    public void deleteModelVirtual2DFinish(TelbeRaModelMine model) {
        if (model2DView == null) {
            return;
        }
        VirtualModelContainerNew tmpModel2dView = model2DView.get();
        if (tmpModel2dView == null) {
            return;
        }

        if (model == null || model.getViewModel() == null) {
            return;
        }

        // An empty default lets the no-bean, no-item case fall into the empty-id return below.
        String mImageRandomId = "";


        if (model.getViewModel().getBean() != null) {
            mImageRandomId = model.getViewModel().getBean().getmImageRandomId();
        } else if (model.getViewModel().getModelItem() != null) {
            mImageRandomId = model.getViewModel().getModelItem().mImageRandomId;
        }
        if (TextUtils.isEmpty(mImageRandomId)) {
            return;
        }
        L.info(TAG, "mImageRandomId=%s", mImageRandomId);
        tmpModel2dView.deleteRandomModelFinish(mImageRandomId);
    }

    private VirtualModelContainerNew.Listener model2DViewRandomListener = new VirtualModelContainerNew.Listener() {

        @Override
        public void onClick(ModelItem modelItem, int pos) {
            // This state is read before the click is handled, so the stop call below depends on
            // whether a 3D model was live beforehand.
            boolean is3DVirtualModelLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
            ModelListener.onClickVirtual2DOld(modelItem, false);
            TelbeRaInterface.NameHolder nameToSp = new TelbeRaInterface.NameHolder();
            ArkUtils.send(nameToSp);
            logModelInfo(modelItem);
            // The random-model click is reported only when the item is a random image that ends up
            // selected.
            if (modelItem.isRandomImage() && modelItem.isSelected()) {
                RalsaVexStaticsUtils.reportClickRandomModel(modelItem);
            }

            if (is3DVirtualModelLiving) {
                StopCloudGameManager.stopZennoRio();
            }
        }

        @Override
        public void onClickNext() {
            // Each "next" press starts a new server request and bumps the save counter that
            // `onClickRandomAdd` clears.
            loadNextRandomImage();
            RalsaVexStaticsUtils.addSaveCount();
        }

        @Override
        public void onClickRandomAdd(ModelItem modelItem, int pos) {
            // Without the bus helper nothing is saved, the item is not flagged, the saved-model
            // view is not refreshed and the save count is kept.
            if (VirtualDataBusCenter.getBusDataHelper() == null) {
                return;
            }
            boolean hasDownAllData = isHasDownAllData(modelItem);
            L.info(TAG, "hasDownAllData=%s", hasDownAllData);
            RalsaVexStaticsUtils.reportSaveRandomModel(modelItem, hasDownAllData);
            // When the raw model or any material is still missing locally, saving goes through the
            // bus save logic. Otherwise the custom-model record is written straight to the edit
            // cache.
            if (!hasDownAllData) {
                VirtualDataBusCenter.getBusDataHelper().getSaveLogic().saveModel(modelItem);
            } else {
                addItem2CustomData(modelItem);
            }
            // The item is flagged as added on both branches, before the saved-model view
            // refreshes.
            modelItem.setHasAdd2MineList(true);
            addItem2MineView();
            // 存储完当前模型，那么存储的计数要清空
            RalsaVexStaticsUtils.clearSaveCount();
        }

    };

    public VirtualModelContainerNew.Listener getModel2DViewRandomListener() {
        return model2DViewRandomListener;
    }

    /**
     * Reloads the saved-model container's data so a newly saved item appears; it does nothing if
     * that view is unset or collected.
     */
    private void addItem2MineView() {
        if (modelMineView == null) {
            return;
        }

        TelbeRaContainer tmpModelMineView = modelMineView.get();
        if (tmpModelMineView == null) {
            return;
        }

        tmpModelMineView.refreshUiData();
    }


    /**
     * Builds a cached custom-model record from a random item. A clone of the item keeps the dress
     * data, while the random id moves from the clone onto the record and the clone is relinked to
     * the record's id as a custom dress model. The model id is the current time in milliseconds as
     * a decimal string, e.g. 12345 ms gives "12345".
     */
    private void addItem2CustomData(ModelItem modelItem) {
        RalsaVexModelData vitem = new RalsaVexModelData();
        vitem.version = 2;
        vitem.modelName = "随机形象";
        vitem.sActorType = modelItem.sActorType;
        vitem.saveTimeStr = VirtualTimeUtils.getTimeString();
        vitem.modelId = System.currentTimeMillis() + "";
        ModelItem itemFromBus = modelItem.cloneSelf();
        vitem.setmImageRandomId(itemFromBus.mImageRandomId);
        itemFromBus.customDressModelId = vitem.modelId;
        itemFromBus.isCustomDressModel = true;
        itemFromBus.mImageRandomId = "";
        vitem.setItemForStartCustom(itemFromBus);
        vitem.saveTime = System.currentTimeMillis();
        // The material list is copied into a new list, so the record does not share the item's
        // list object; a null list becomes an empty one.
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeans = new ArrayList<>();

        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialInfoList = modelItem.getMaterialInfoLocalBeans();
        if (vMaterialInfoList != null) {
            materialInfoLocalBeans.addAll(vMaterialInfoList);
        }
        vitem.vMaterial = materialInfoLocalBeans;
        vitem.iconUrl = modelItem.thumbName;

        RalsaVexEditCacheUtils.saveCustomModelData(vitem);
    }


    /**
     * Returns true only when the raw model is downloaded, the material list is non-empty and every
     * non-null material is downloaded. Null entries are skipped. For example, [downloaded, null,
     * not downloaded] returns false, while [downloaded, null] returns true. A null or empty list
     * counts as not downloaded.
     */
    private boolean isHasDownAllData(ModelItem modelItem) {
        if (!RalsaVexModelDownloadStatusUtils.checkHasDownloadRaw(modelItem)) {
            return false;
        }
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialInfoList = modelItem.getMaterialInfoLocalBeans();

        if (vMaterialInfoList != null && vMaterialInfoList.size() > 0) {

        } else {
            L.info(TAG, "isHasDownAllData error");
            return false;
        }
        for (int i = 0; i < vMaterialInfoList.size(); i++) {
            PelsaRiaSwitchableMaterialInfoLocalBean item = vMaterialInfoList.get(i);
            if (item == null) {
                continue;
            }
            boolean download = RalsaVexDownloadUtils.isDownload(item);
            if (!download) {
                return false;
            }
        }
        return true;

    }


    /**
     * Requests the next batch of random actors for the current user, filtered by the ids the
     * server helper holds. When the bus helper is absent the filter stays null. The response is
     * posted to the main handler, so the UI work in `onHandleRandomDataUi` runs on the main
     * thread. If that handler is null the response is dropped, and a failure does nothing.
     */
    private void loadNextRandomImage() {
        GetPelsaRiaRandomSwitchableActorReq getPelsaRiaRandomSwitchableActorReq = new GetPelsaRiaRandomSwitchableActorReq();
        getPelsaRiaRandomSwitchableActorReq.iPlatformType = 1;

        UserId userId2 = VirtualLiveUserContext.getUserId2();
        getPelsaRiaRandomSwitchableActorReq.vFilterId = null;
        getPelsaRiaRandomSwitchableActorReq.tId = userId2;
        VirtualBusDataHelper busDataHelper = VirtualDataBusCenter.getBusDataHelper();
        if (busDataHelper != null) {
            getPelsaRiaRandomSwitchableActorReq.vFilterId = busDataHelper.getServerHelper().getFilterIds();
        }


        PelriTiaNewHelper.loadRandomImage(getPelsaRiaRandomSwitchableActorReq, new VirtualDataCommonCallBack<GetPelsaRiaRandomSwitchableActorRsp>() {
            @Override
            public void onResponse(GetPelsaRiaRandomSwitchableActorRsp response) {
                if (ArkValue.gMainHandler != null) {
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onHandleRandomDataUi(response);
                        }
                    });
                }


            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Dumps the item's material list to the debug log, or logs a single line when the item or its
     * list is null or empty.
     */
    private void logModelInfo(ModelItem modelItem) {
        if (modelItem != null && modelItem.getMaterialInfoLocalBeans() != null
                && modelItem.getMaterialInfoLocalBeans().size() > 0) {
            VirtualDebugLog.logMaterialInfoList(modelItem.getMaterialInfoLocalBeans(), "--logModelInfo", true);
        } else {
            L.info(TAG, "logModelInfo null");
        }
    }

    /**
     * Applies a random-batch response only while the fragment is still visible and both references
     * and the bus helper are available. Otherwise the batch is discarded.
     */
    private void onHandleRandomDataUi(GetPelsaRiaRandomSwitchableActorRsp response) {
        if (fragment == null || model2DView == null) {
            return;
        }

        VirtualModelBaseDialogFragment tmpFragment = fragment.get();
        VirtualModelContainerNew tmpModel2dView = model2DView.get();

        if (tmpFragment == null || tmpModel2dView == null) {
            return;
        }
        if (!tmpFragment.isVisible()) {
            return;
        }

        VirtualBusDataHelper busDataHelper = VirtualDataBusCenter.getBusDataHelper();
        if (busDataHelper == null) {
            return;
        }

        List<ModelItem> modelItems = busDataHelper.getServerHelper().onGetNextResponse(response);
        if (modelItems == null) {
            L.info(TAG, "onHandleRandomDataUi modelItems null");
            return;
        }

        // This keeps the user's current pick in place. For new items [n0,n1,n2,n3,n4] with the
        // selection S at index 2, `pop` removes n0 and the insert gives [n1,n2,S,n3,n4], so the
        // size stays 5. The bounds check uses the size before `pop`, so index 4 of 5 becomes an
        // append to the popped list of four.
        ModelItem curSelectModelItem = tmpModel2dView.getCurSelectRandomModel();
        int curSelectRandomModelIndex = tmpModel2dView.getCurSelectRandomModelIndex();

        LinkedList<ModelItem> modelItemsLASt = new LinkedList<>();
        modelItemsLASt.addAll(modelItems);
        if (curSelectModelItem != null && curSelectRandomModelIndex >= 0
                && curSelectRandomModelIndex < modelItemsLASt.size()) {
            modelItemsLASt.pop();
            modelItemsLASt.add(curSelectRandomModelIndex, curSelectModelItem);
        }

        // The added-to-mine check runs on the list exactly as the server helper returned it, not
        // on the reordered copy shown to the user.
        VirtualDataBusCenter.getBusDataHelper().getSaveLogic().checkHasAddMineModel(modelItems);

        tmpFragment.setModelRandomData(modelItemsLASt);
    }

}
