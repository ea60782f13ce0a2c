/*
 * Applies a 2D dress model's textures and drives the click flow for a 2D model tile. Selecting an
 * unselected model first runs the normal click handling, announces a raw-model download when the
 * raw files are missing, then downloads the dress model. Its callback re-applies textures on the
 * main thread through useDressModel, but only when a 2D avatar is still live and the item still
 * counts as the one in use. Each texture path first clears VirtualDressModelInfoCenter and the
 * last texture info before loading defaults.
 */
package com.duowan.live.virtual.listener;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualLiveCacheHelper;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.dress.bus.RalsaVexEditStartUtils;
import com.duowan.live.virtual.dress.callback.VirtualLiveBusCallBackDressModel;
import com.duowan.live.virtual.dress.download.RalsaVexModelCombineUtils;
import com.duowan.live.virtual.dress.download.RalsaVexModelDownloadStatusUtils;
import com.duowan.live.virtual.dress.ipresenter.suit.VirtualSuitModelTextureUtils;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManager;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;
import com.duowan.live.virtual.dress.ui.RalsaVexInputBean;
import com.duowan.live.virtual.event.RalsaVexModelDownloadEvent;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.fragment.VirtualModelDialogController;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.dress.RalsaVexStaticsUtils;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;

import java.util.ArrayList;

public class VirtualModelDressListener {
    private static final String TAG = "VirtualModelDressListen";

    /**
     * Applies the item's saved material list and runs the shared post-download click handling.
     * Only when a 2D model is live does it push the resulting substitute map to the live-mode
     * provider. The live flag is read before the textures change.
     */
    public static void useDressModel(ModelItem item) {
        boolean mLiving2D = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        L.info(TAG, "is2DLiving=" + mLiving2D);
        String[] substituteMap = useDressModelTex(item, false, false);
        ModelListener.onClickAfterDownload(item);
        if (mLiving2D) {
            VirtualProviders.getLiveModeProvider().onUpdate2DModelTex(substituteMap);
        }
    }

    /**
     * Resets to the actor type's default textures without loading the item's material list, then
     * pushes the result of useCurMaterialInfo(true). Unlike useDressModel, this push depends only
     * on a non-null result, not on the 2D live state.
     */
    public static void useDressModelForNew(ModelItem item) {
        useDressModelTex(item, false, true);
        ModelListener.onClickAfterDownload(item);
        String[] useCurMaterialInfo = VirtualDressModelInfoCenter.getInstance().useCurMaterialInfo(true);
        if (useCurMaterialInfo != null) {
            VirtualProviders.getLiveModeProvider().onUpdate2DModelTex(useCurMaterialInfo);
        }
    }

    /**
     * Clears the info center and the last texture info before loading defaults, so materials from
     * a previous model are dropped. With isNew true it stops after the defaults and returns null.
     * Otherwise it copies the item's material list into the center and returns the map from
     * useCurMaterialInfo.
     */
    private static String[] useDressModelTex(ModelItem item, boolean clearSelcet, boolean isNew) {
        VirtualDressModelInfoCenter.getInstance().clear();
        RalsaVexTextureManager.getInstance().clearLastModelTextureInfo();
        RalsaVexTextureManager.getInstance().loadModelDefTexture(item.sActorType);
        if (!isNew) {
            ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> list = item.getMaterialInfoLocalBeans();
            VirtualDebugLog.logMaterialInfoList(list, "useDressModelTex", true);
            VirtualDressModelInfoCenter.getInstance().setMaterialInfoLocalBeansSelect(list);
            return VirtualDressModelInfoCenter.getInstance().useCurMaterialInfo(clearSelcet);
        }
        return null;
    }

    /**
     * An unselected item goes through click handling and the dress download; a selected item opens
     * the dress editor instead.
     */
    public static void onClickVirtual2DAfterCheckout(ModelItem mItem, boolean checkoutResult) {
        VirtualModelManager.isDownloaded(mItem);
        boolean isSelected = mItem.isSelected;
        if (!isSelected) {
            ModelListener.onClickAfterDownload(mItem, true, null);
            boolean rawModelHasDownload = RalsaVexModelDownloadStatusUtils.checkHasDownloadRaw(mItem);
            L.info(TAG, "rawModelHasDownload %s  modelTypeName %s", rawModelHasDownload, mItem.getModelTypeName());
            // Both notices are sent only when the raw model is missing locally;
            // beginDownloadRawModel below repeats the download event under the same check.
            if (!rawModelHasDownload) {
                ArkUtils.send(new VirtualModelSelectedNotice());
                ArkUtils.send(new RalsaVexModelDownloadEvent(mItem));
            }
            RalsaVexModelCombineUtils.downloadDressModel(mItem, new VirtualLiveBusCallBackDressModel(mItem) {
                @Override
                public void onResponse(Object obj) {
                    super.onResponse(obj);
                    L.info(TAG, "downloadDressModel obj=" + obj);
                    // Only a response carrying this exact instance is handled; responses for any
                    // other object are ignored by reference comparison.
                    if (obj instanceof ModelItem && obj == mItem) {
                        boolean mLiving2D = VirtualModelManager.getInstance().is2DVirtualModelLiving();
                        boolean isShowing = VirtualModelDialogController.getInstance().isShowing();
                        ModelItem lastItem = TalnoZa.getLastSelectedVirtualModel();
                        // The item counts as in use when nothing is selected or the last selection
                        // is the close item; the cache check below can also force it true.
                        boolean icurUse = lastItem == null || lastItem.isCloseItem();
                        ModelItem objClone = ((ModelItem) obj).cloneSelf();
                        boolean isSameModel = VirtualLiveCacheHelper.getInstance().isSameModel(objClone);
                        if (isSameModel) {//比如已经下载过了，同时快速点击另外一个
                            icurUse = true;
                        }
                        L.info(TAG, "onResponse isCurUseModel=" + icurUse + "-showing=" + isShowing + "--is2DLiving=" + mLiving2D + "-sameModel=" + isSameModel);
                        if (icurUse && mLiving2D) {//当前还是2D的使用状态
                            // Texture application is posted to the main handler and receives the
                            // clone made from the response rather than mItem.
                            ArkValue.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    useDressModel(objClone);
                                }
                            });
                        }
                    }
                }

                @Override
                public void beginDownloadRawModel() {
                    super.beginDownloadRawModel();
                    if (!rawModelHasDownload) {
                        ArkUtils.send(new RalsaVexModelDownloadEvent(mItem));
                    }
                }
            });
        } else if (isSelected) {
            // Tapping an already selected item reports the click and opens the dress dialog,
            // tagging its source as random when mImageRandomId is set and 2D otherwise.
            RalsaVexStaticsUtils.reportClick2DTab();
            RalsaVexEditStartUtils.startDressViewDialogFragment(mItem,
                    new RalsaVexInputBean().setComeSource(mItem.isRandomImage() ? "random" : "2D"));
        } else {
            VirtualSuitModelTextureUtils.useModelSuitTexture(mItem);
        }
    }


}
