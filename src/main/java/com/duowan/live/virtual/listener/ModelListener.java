/*
 * Handles a tap on a 2D virtual model entry and the switch to that model once its files are ready.
 * A click goes through onClickVirtual2D and onClickVirtual2DOld, which drop it during a 3D PK
 * while 3D is live, inside an 800 ms debounce, or within 2800 ms of entering 2D mode. A click that
 * passes clears PK and image state and hands off to the dress or plain listener.
 * onClickAfterDownload stops any 3D cloud game, switches the live mode to 2D or updates the
 * current 2D model, records the selection in TalnoZa and picks a background key. The static
 * timestamps lastClickTime and lastChangeTo2DTime are shared by every listener instance and gate
 * later clicks.
 */
package com.duowan.live.virtual.listener;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import app.virtual.common.BackgroundResources;
import app.virtual.pksub.PkSubManager;
import app.virtual.report.VirtualClickReport;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;
import telbera.manager.TelbeRaCache;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.event.VirtualShowEmotionEvent;
import com.duowan.live.virtual.manager.StopCloudGameManager;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.pk.Virtual3DPKStatusManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.statistics.dress.RalsaVexStaticsUtils;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualSessionBusLifeUtils;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

public class ModelListener implements View.OnClickListener {

    /**
     * Item bound to this row; onClick always forwards it with isStartForce false.
     */
    private final ModelItem mItem;
    /**
     * Millisecond timestamp written only when onClickAfterDownload switches the live mode into 2D.
     * Because it is static, a switch made through any instance blocks non-forced clicks on every
     * row for the next 2800 ms.
     */
    private static long lastChangeTo2DTime = 0;
    /**
     * Timestamp of the last click that passed the PK, debounce and mode-change guards; rejected
     * clicks do not move it.
     */
    private static long lastClickTime = 0;

    private static final String TAG = "ModelListener";

    public ModelListener(ModelItem item) {
        mItem = item;
    }

    /**
     * 未下载模型时返回 -1，否则返回模型 id
     *
     * @param item
     * @param living2d        当前是否正在直播
     * @param hasDownloadModel 是否已下载模型
     */
    private static int getModeIndexByStatus(ModelItem item, boolean living2d, boolean hasDownloadModel) {
        // parseInt runs before the download check, so a non-numeric id throws
        // NumberFormatException even when the result would be -1; living2d only appears in the
        // log.
        int index = Integer.parseInt(item.id);
        if (!hasDownloadModel) {
            index = -1;
        }
        L.info(TAG, "getModeIndexByStatus living2d=" + living2d +
                "-hasDownloadModel=" + hasDownloadModel +
                "-name=" + item.name + "-index=" + index);
        return index;
    }

    /**
     * Takes the default display's metrics through getMetrics; this value and the width below are
     * passed as the screen size to selectModel2D.
     */
    private static int getScreenRealHeight(){
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

       return outMetrics.heightPixels ;
    }

    private static int getScreenRealWidth(){
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return outMetrics.widthPixels ;
    }


    /**
     * Uses VirtualUtil.is2DLivingStrict, not the VirtualModelManager 2D flag that the guards in
     * onClickVirtual2DOld also read.
     */
    public static boolean is2DLiving() {
        return VirtualUtil.is2DLivingStrict();
    }

    private static boolean isLand() {
        return VirtualLiveConfig.getInstance().isLandscape();
    }


    /**
     * 下载完毕后选中模型，并更新模型名和背景
     *
     * @param item
     */
    public static void onClickAfterDownload(final ModelItem item) {
        // Selects the model first, then sends the emotion and selection events, then records it in
        // TalnoZa and updates the provider's name and background.
        VirtualSessionBusLifeUtils.selectModel2D(isLand(), getScreenRealWidth(), getScreenRealHeight(),
                item.name, item, null);
        //展示 表情的
        ArkUtils.send(new VirtualShowEmotionEvent());
        ArkUtils.send(new VirtualModelSelectedNotice());

        TalnoZa.setLastSelectedVirtualModel(item);
        final ModelItem bkgModelItem = TalnoZa.getLastSelectedVirtualModelBkg();

        // The background key is the stored background model's key, or BackgroundResources' default
        // path when none is stored; the same fallback appears twice in the three-argument
        // overload.
        String bkgKey = "";
        if (bkgModelItem != null) {
            bkgKey = bkgModelItem.getBkgKey();
        }
        else {
            bkgKey = BackgroundResources.getBackgroundPath();
        }

        VirtualProviders.getLiveModeProvider().onUpdate2DModelName(item.getModelTypeName());
        VirtualProviders.getLiveModeProvider().onUpdate2DModelBkg(bkgKey);
        L.info(TAG, "onClickAfterDownload mItem=" + item+"--bkgKey="+bkgKey);
    }

    public static void onClickVirtual2D(ModelItem item, boolean isStartForce ) {
        onClickVirtual2DOld(item, isStartForce);
    }

    public static void onClickVirtual2DAfterCheckout(ModelItem item, boolean isStartForce) {
        // is2DSupportDress alone decides which listener continues the flow after the click checks.
        if ( item.is2DSupportDress ){
            VirtualModelDressListener.onClickVirtual2DAfterCheckout( item,  isStartForce);
        }else {
            VirtualModelListener.onClickVirtual2DAfterCheckout( item,  isStartForce);
        }
    }

    /**
     * 点击某行的入口
     *
     * @param item
     */
    @Deprecated
    public static void onClickVirtual2DOld(final ModelItem item, boolean isStartForce) {
        // A null item is only logged; no state or timestamp changes.
        if (item != null) {
            boolean debuggable = ArkValue.debuggable();
            L.info(TAG,
                    "mItem=" + item + "-mItem="
                            + item + "-debuggable=" + debuggable);
            // Despite its name, this holds whether the live has started; below it only decides
            // whether reportVirtualLive is sent.
            final boolean isPreview =
                    VirtualLiveConfig.getInstance().isLiveStarted();
            //3D pk 中且正在3D直播时，不能切换
            if (Virtual3DPKStatusManager.getInstance().isIs3DPK() &&
                    VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
                ToastUtil.showToastShort("巅峰对决中，不能进行此功能");
                return;
            }

            final boolean is2DLiving = is2DLiving();
            boolean living2d = VirtualModelManager.getInstance().is2DVirtualModelLiving();

            long currentTime = System.currentTimeMillis();
            long offsetTime = currentTime - lastClickTime;
            long changeLiveModeTime = currentTime - lastChangeTo2DTime;

            L.info(TAG,"lastClickTime =" + lastClickTime + "--offsetTime=" + offsetTime + "--living2d=" + living2d +
                    "-changeLiveModeTime=" + changeLiveModeTime + "-is2Dliving=" + is2DLiving +
                    "--isStartForce=" + isStartForce+"-isPreview="+isPreview);
            // Example: the last accepted click was at 10,000 ms and this one is at 10,500 ms, so
            // offsetTime 500 < 800 and the click is dropped. The lastClickTime > 0 test lets the
            // first click of the process through.
            if (lastClickTime > 0 && offsetTime < 800) {
                return;
            }

            //刚切换直播模式后的2800ms内，不能切换
            if (!living2d && changeLiveModeTime <= 2800 && changeLiveModeTime > 0
                    && !isStartForce) {
                return;
            }
            //设置当前的pk状态为没有pk
            PkSubManager.getInstance().setCurrentDelegate(null);

            // Recorded before the same-model check, so re-clicking the selected model still
            // restarts the 800 ms window.
            lastClickTime = currentTime;

            TelbeRaCache.getInstance().setSelectedImage(null);

            ArkUtils.send( new ClickVirtualModel(false));
            ArkUtils.send( new TelbeRaInterface.NameHolder());

            ModelListenerUtils.cacheLastClickModel(item);

            final ModelItem lastSelectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
            // Re-clicking the model that is already selected while 2D is live does nothing more;
            // dress-capable models always continue.
            if (lastSelectedVirtualModel != null &&
                    lastSelectedVirtualModel.isSame(item.getModelItemId()) && is2DLiving
                    && !item.is2DSupportDress) {
                L.info(TAG, "click name=" + lastSelectedVirtualModel.name);
                return;
            }
            else {
                // The live-entry report is sent only when neither the 2D flag nor a started live
                // is present.
                if (!living2d && !isPreview) {
                    VirtualClickReport.reportVirtualLive(item.name, null);
                }

                //点击虚拟模型的埋点
                RalsaVexStaticsUtils.reportClickDressModel(item);
                onClickVirtual2DAfterCheckout( item,  isStartForce);

            }
        } else {
            L.error(TAG, "onClickVirtual2D mItem == null");
        }

    }


    private static void reportClick2D(ModelItem modelItem){
        // The 2D flag is tested first, so if both flags are set the click counts as 2D to 2D. This
        // must run before onClickAfterDownload clears the 3D flag and sets the 2D flag.
        boolean is3D = VirtualModelManager.getInstance().is3DVirtualModelLiving();

        //2D到2D
        if (VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
            VirtualStatisticsManager.report2DT2D( modelItem.des );
        }
        //3D到2D
        else if ( is3D ){
            VirtualStatisticsManager.report3DT2D(modelItem.des);
        }
        //相机到2D
        else {
            VirtualStatisticsManager.reportCameraT2D( modelItem.des );
        }
    }

    @Override
    public void onClick(View v) {
        onClickVirtual2D(mItem, false);
    }


    /**
     * 下载完后切换到该模型
     *
     * @param item
     * @param sendEmotionNotice 是否发送展示表情的通知
     */
    public static void onClickAfterDownload(final ModelItem item, boolean sendEmotionNotice) {
        // Overload with no report array.
        onClickAfterDownload(item , sendEmotionNotice , null);
    }

    public static void onClickAfterDownload(final ModelItem item, boolean sendEmotionNotice, String [] reportArr) {
        // Computed outside the try so the emotion event after the catch can still use it.
        boolean hasDownloadModel = VirtualModelManager.isDownloaded(item, false);
        try{
            L.info(TAG, "onClickAfterDownload hasDownloadModel=" + hasDownloadModel);
            //当前切换模型的埋点，只有在3D直播中才上报
            VirtualListenerUtil.reportVirtualNoLoadSuccessWhenClose();

            com.duowan.live.virtual.statistics.VirtualStatisticsManager.report3DGame();

            //切换2D   切下一个模型， 点击虚拟模型, 埋点   2D T 2D
            reportClick2D(item);

            //如果当前是3D游戏中的，点击2D直播，就需要停止房间
            if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
                StopCloudGameManager.stopZennoRio();
            }
            //设置当前是3D的标志位为false
            VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
            // The previous selection is read before it is overwritten, so the 2D-live branch can
            // tell whether the model changed.
            final ModelItem lastSelectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
            // Only downloaded models without dress support become the last selected model here.
            if (hasDownloadModel && !item.is2DSupportDress) {
                TalnoZa.setLastSelectedVirtualModel(item);
            }

            final boolean is2DLiving = is2DLiving();
            L.info(TAG, "living2d=" + is2DLiving + "-mItem.is2DSupportDress=" + item.is2DSupportDress);

            //设置背景
            ModelItem modelItemBkg = TalnoZa.getLastSelectedVirtualModelBkg();
            String modelItemName = item.getModelTypeName();
            // Not yet in 2D mode: switch the whole live mode to 2D, which also starts the 2800 ms
            // window through lastChangeTo2DTime.
            if (!is2DLiving) {

                String bkgKey = "";
                if (modelItemBkg != null) {
                    bkgKey = modelItemBkg.getBkgKey();
                }
                else {
                    bkgKey = BackgroundResources.getBackgroundPath();
                }

                // For a model that is not downloaded or supports dress, the switch is made with an
                // empty name and no report array, and no model is selected in the session.
                if (!hasDownloadModel || item.is2DSupportDress) {
                    reportArr = null;
                    modelItemName = "";
                }
                VirtualProviders.getLiveModeProvider().onSwitchToVirtual2DMode(modelItemName,
                        bkgKey , reportArr);
                lastChangeTo2DTime = System.currentTimeMillis();

                if (hasDownloadModel && !item.is2DSupportDress) {
                    VirtualSessionBusLifeUtils.selectModel2D(isLand(), getScreenRealWidth(), getScreenRealHeight(),
                            item.name, item, null);

                    ArkUtils.send(new VirtualModelSelectedNotice());
                }
            }
            else {
                // Already in 2D mode: the model name and background are pushed only when the
                // selected model differs from the previous one.
                if (hasDownloadModel) {
                    L.debug(TAG, "VirtualModelSelectedNotice send");
                    ArkUtils.send(new VirtualModelSelectedNotice());
                }

                //更换了虚拟模型
                if (lastSelectedVirtualModel == null ||
                        !lastSelectedVirtualModel.isSame(item.getModelItemId())) {
                    if (hasDownloadModel && !item.is2DSupportDress) {
                        VirtualSessionBusLifeUtils.selectModel2D(isLand(), getScreenRealWidth(), getScreenRealHeight(),
                                item.name, item, null);

                    }


                    String bkgKey = "";
                    if (modelItemBkg != null) {
                        bkgKey = modelItemBkg.getBkgKey();
                    }
                    else {
                        bkgKey = BackgroundResources.getBackgroundPath();
                    }
                    // Unlike the switch branch, the name is not blanked here for undownloaded or
                    // dress models.
                    VirtualProviders.getLiveModeProvider().onUpdate2DModelName(modelItemName);
                    VirtualProviders.getLiveModeProvider().onUpdate2DModelBkg(bkgKey);
                }
            }
            // The 2D flag is set on both branches, but only if nothing above threw.
            VirtualModelManager.getInstance().set2DVirtualModelLiving(true);
            if (VirtualProviders.getInteractProvider() != null) {
                VirtualProviders.getInteractProvider().onPkModeChanged(false);
            }

            VirtualStatisticsManager.reportClickVirtualModel(
                    VirtualStatisticsManager.getActor2DEngName(item),
                    VirtualStatisticsManager.getBkg2DEngName(modelItemBkg),
                    true
            );
        }catch(Throwable t){
            t.printStackTrace();
            L.info(TAG, "error msg=" + t.getMessage());
        }

        // The emotion event is sent only when the caller asks for it and the model is downloaded.
        if (sendEmotionNotice && hasDownloadModel) {
            //展示 表情的
            ArkUtils.send(new VirtualShowEmotionEvent());
        }
    }
}
