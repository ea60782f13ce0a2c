/*
 * Tears down the state of a live virtual model and returns to camera mode. onCLickVirtualClose is
 * the entry point: it clears the PK delegate and the living 3D item, reports the close, then picks
 * the 2D, 3D or background path from VirtualModelManager's flags. The 2D and 3D paths close at
 * once when the live has started or no view is given, and otherwise only after confirmation in
 * NoneModelDialog. Both close paths stop the report timer, reset the selection to a cloneSelf copy
 * of sNoneModelItem, clear the official image cache and post ArkUtils events.
 */
package com.duowan.live.virtual.listener;

import android.view.View;

import app.virtual.pksub.PkSubManager;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualLiveController;
import app.virtual.ui.VirtualProviders;
import app.virtual2.VirtualReporter;
import telbera.manager.TelbeRaCache;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualAppInterface;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.VirtualEditEvent;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.fragment.TelbeRaHairColorHelper;
import com.duowan.live.virtual.helper.VirtualCameraHelper;
import com.duowan.live.virtual.manager.StopCloudGameManager;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.pk.Virtual3DPKStatusManager;
import com.duowan.live.virtual.statistics.SellaLorDauLiveManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.VirtualMyImageSelectMnagaer;
import com.duowan.live.virtual.view.NoneModelDialog;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

/**
 * 关闭虚拟模型的
 */

public class VirtualListenerUtil {

    private static final String TAG = "VirtualListenerUtil";

    /**
     * Empties the official image id, the last 3D selection and the selected image. Both close
     * paths set the selected image to null just before calling this, so it is cleared twice.
     */
    private static void clearOfficailImageCache(){
        //当前官方形象变成空
        VirtualMyImageSelectMnagaer.getInstance().setOfficialImageId("");
        //清除上次选中的3D模型
        TalnoZa.setLastSelected3DVirtualModelNone();

        TelbeRaCache.getInstance().setSelectedImage(null);
    }

    /**
     * Closes 2D without switching to camera mode, then stops PK mode and clears the 3D PK status.
     */
    public static void closeLivingVirtual() {
        closeLivingVirtual2D(false);
        if (VirtualProviders.getInteractProvider() != null) {
            VirtualProviders.getInteractProvider().stopPKMode();
        }
        Virtual3DPKStatusManager.getInstance().clearStatus();
    }

    /**
     * isChangeVideoMode only controls whether the provider switches to camera mode in
     * switchLiveMode; the 2D and 3D flags are cleared either way.
     */
    public static void closeLivingVirtual2D(boolean isChangeVideoMode) {

        SellaLorDauLiveManager.stopReportTimer();
        VirtualStatisticsManager.reportVSClose();

        ArkUtils.send( new TelbeRaInterface.NameHolder());
        TelbeRaHairColorHelper.setVirtualHairHasMore(false);
        // Runs before the events below, so receivers of ClickVirtualEvent and VirtualEditEvent
        // already see the none model and cleared flags.
        switchLiveMode(isChangeVideoMode);
        //当前官方形象变成空
        TelbeRaCache.getInstance().setSelectedImage(null);
        ArkUtils.send( new VirtualAppInterface.ClickVirtualEvent() );

        clearOfficailImageCache();

        ArkUtils.send( new VirtualEditEvent());
        VirtualCameraHelper.changeHalfCameraStatus();
    }

    public static void closeLivingVirtual3D() {
        // The default switches to camera mode and clears all three living flags.
        closeLivingVirtual3D(true);
    }


    public static void onCLickVirtualClose( View view ) {
        // Reset before any flag is checked, so this happens even when no model is live.
        PkSubManager.getInstance().setCurrentDelegate(null);
        VirtualModelManager.getInstance().setLiving3DModelItem(null);
        //关闭虚拟上报
        VirtualStatisticsManager.reportCloseVirtual();
        // The 2D flag is checked first; when 2D and 3D are both set, only the 2D path runs.
        if (VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
            if (VirtualLiveConfig.getInstance().isLiveStarted()) {
                closeLivingVirtual2D(true);
            }
            else {
                // With no view there is no Context for the dialog, so the model is closed at once.
                if (view == null) {
                    closeLivingVirtual2D(true);
                }
                else {
                    // Before the live starts, closing runs only inside the dialog's confirm
                    // listener.
                    NoneModelDialog.getInstance(view.getContext()).confirmListener(new
                                                                                           NoneModelDialog
                                                                                           .ConfirmClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeLivingVirtual2D(true);
                        }
                    }).show();
                }
            }
        }
        else if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {

            if (VirtualLiveConfig.getInstance().isLiveStarted()) {
                closeLivingVirtual3D();
            }
            else {
                if (view == null) {
                    closeLivingVirtual3D();
                }
                else {
                    NoneModelDialog.getInstance(view.getContext()).confirmListener(new NoneModelDialog
                                                                                           .ConfirmClickListener() {
                        @Override
                        public void onClick(View v) {
                           closeLivingVirtual3D();
                        }
                    }).show();
                }

            }
        }
        else if ( VirtualModelManager.getInstance().isBkVirtualModelLiving() ){
            switch3DBKToCamera();
        }
    }

    /**
     * 3D直播中关闭时，上报模型未加载成功的埋点
     */
    public static void reportVirtualNoLoadSuccessWhenClose(){
        // Both callers, ModelListener.onClickAfterDownload and closeLivingVirtual3D, call this
        // before the 3D flag is cleared; after that it would return without reporting.
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        L.info(TAG,"reportVirtualNoLoadSuccessWhenClose is3DLiving=" + is3DLiving);
        if ( !is3DLiving ){
            return;
        }
        VirtualReporter.reportStatus9();
    }

    private static void  switch3DBKToCamera(){
        // Clears the controller's living flag and stops the report timer; the none item is stored
        // as a cloneSelf result, as in the other paths.
        TalnoZa.setLastSelectedVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
        if (VirtualProviders.getLiveModeProvider() != null) {
            VirtualProviders.getLiveModeProvider().onSwitchToCameraMode();
        }
        VirtualLiveController.getController().setVirtualModelLiving(false);

        SellaLorDauLiveManager.stopReportTimer();
    }


    private static void switchLiveMode(boolean isChangeVideoMode) {
        // The selection notice is sent right after the reset, so listeners see the none item
        // before the mode switch.
        TalnoZa.setLastSelectedVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
        ArkUtils.send(new VirtualModelSelectedNotice());

        if (isChangeVideoMode){
            VirtualProviders.getLiveModeProvider().onSwitchToCameraMode();
        }

        VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
        VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
    }


    public static void closeLivingVirtual3D(boolean isChangeVideoMode) {

        // The not-loaded report runs before the flags are cleared below, while the 3D flag is
        // still readable.
        SellaLorDauLiveManager.stopReportTimer();

        reportVirtualNoLoadSuccessWhenClose();

        VirtualStatisticsManager.reportVSClose();

        ArkUtils.send( new TelbeRaInterface.NameHolder());
        // The cloud game is stopped without checking the 3D flag. The living flags are cleared
        // only when isChangeVideoMode is true.
        StopCloudGameManager.stopZennoRio();
        TalnoZa.setLastSelected3DVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
        ArkUtils.send(new VirtualModelSelectedNotice());
        if (isChangeVideoMode){
            VirtualProviders.getLiveModeProvider().onSwitchToCameraMode();
            VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
            VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
            VirtualModelManager.getInstance().setBkVirtualModelLiving(false);
        }
        //当前官方形象变成空
        TelbeRaCache.getInstance().setSelectedImage(null);
        ArkUtils.send( new VirtualAppInterface.ClickVirtualEvent() );

        clearOfficailImageCache();



        ArkUtils.send( new VirtualEditEvent());


        // PK mode is stopped and the status cleared before the provider is told that PK mode is
        // off.
        if (VirtualProviders.getInteractProvider() != null) {
            VirtualProviders.getInteractProvider().stopPKMode();
        }

        Virtual3DPKStatusManager.getInstance().clearStatus();
        if (VirtualProviders.getInteractProvider() != null) {
            VirtualProviders.getInteractProvider().onPkModeChanged(false);
        }

        VirtualCameraHelper.changeHalfCameraStatus();

    }

}
