/*
 * Drives the loading views and failure handling for virtual 2D and 3D live. loadingImage must run
 * first: it binds the context and creates the 2D and 3D loaders that almost every other method
 * null-checks. onCreate registers the handler on the ArkUtils bus and registers the mode-switch
 * callback; onDestroy undoes both and stops any loading. Bus slots start and stop loading, check
 * the live title after a stream-name response, and track ZennoRio success or failure. A failure
 * sets isGameError and opens a retry dialog. Activity lifecycle callbacks, registered between
 * onResume and onStop, pass resume and pause of the bound activity to the 3D loader.
 */
package com.duowan.live.virtual;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualLiveController;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.Virtual2DStartLoadingEvent;
import com.duowan.live.virtual.event.Virtual2DStopLoadingEvent;
import com.duowan.live.virtual.event.Virtual3DStartLoadingEvent;
import com.duowan.live.virtual.event.VirtualLiveTypeChangeEvent;
import com.duowan.live.virtual.event.VirtualModelEvent;
import com.duowan.live.virtual.helper.SolriDexTypeHelper;
import com.duowan.live.virtual.manager.StopCloudGameManager;
import com.duowan.live.virtual.statistics.SellaLorDauLiveManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.VirtualMyImageSelectMnagaer;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualBusParamCache;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.duowan.live.virtual.widget.CommonDialog;
import com.duowan.live.virtual.widget.Virtual2DLoadLogic;
import com.duowan.live.virtual.widget.Virtual3DLoadLogic;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;
import com.dallevex.live.virtualbase.bean.IVirtualInputParam;

import app.virtual.LiveModeProviderRegistry;
import app.virtual.NoOpLiveModeProvider;
import app.virtual.delegate.VirtualContextDelegate;
import app.virtual2.VirtualReporter;
import app.virtual4.InputParamHolder;

import java.lang.ref.WeakReference;

public class VirtualModelHandler implements IVirtualModelHandler, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "VirtualModelHandler";
    /**
     * Held weakly so this handler does not keep the context alive. It is null until loadingImage
     * runs and can be cleared later, so readers check both the reference and its get() result.
     */
    private WeakReference<Context> mContext;
    private Virtual3DLoadLogic virtual3DLoadLogic;
    private Virtual2DLoadLogic virtual2DLoadLogic;
    private Application mApplication;
    private CommonDialog mGameErrorDialog;
    /**
     * Set true only by a ZennoRio failure that is not a game failure. Any success event resets it
     * to false.
     */
    private boolean isGameError = false;
    /**
     * Registered with LiveModeProviderRegistry in onCreate and removed in onDestroy. Each override
     * calls super first, then stops whichever loading view the new mode no longer needs.
     */
    NoOpLiveModeProvider callBack = new NoOpLiveModeProvider() {


        @Override
        public void onSwitchToVirtual2DMode(String sessionType, String taskId, String[] preRtmpUrls) {
            super.onSwitchToVirtual2DMode(sessionType, taskId, preRtmpUrls);
            // Entering 2D ends the 3D loading view and starts the SellaLorDau report timer with
            // true.
            stopVirtualLoading();
            SellaLorDauLiveManager.startReportTimer(true);
        }


        @Override
        public void onSwitchToGarroRoMode(String resolution, String designer) {
            super.onSwitchToGarroRoMode(resolution, designer);
            stopVirtualLoading();
        }

        @Override
        public void onSwitchToVirtual3DMode() {
            super.onSwitchToVirtual3DMode();
            // Entering 3D stops only the 2D loader, so a 3D loading view already on screen keeps
            // running.
            if (virtual2DLoadLogic != null) {
                virtual2DLoadLogic.stopVirtualLoading();
            }
        }
    };

    @Override
    public void loadingImage(Context context, ImageView imageView) {
        // Each call replaces both loaders with new ones built on this context. Any loading they
        // were showing is not stopped here.
        mContext = new WeakReference<>(context);
        virtual3DLoadLogic = new Virtual3DLoadLogic(context);
        virtual2DLoadLogic = new Virtual2DLoadLogic(context);
    }

    @Override
    public void onCreate() {
        L.info(TAG, "onCreate");
        // Registration makes the @IASlot methods below receive bus events until onDestroy
        // unregisters.
        ArkUtils.register(this);
        LiveModeProviderRegistry.register(callBack);
    }

    @Override
    public void onResume() {
        if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
            isGameError();
        }
        VirtualSessionBusUtils.hasConnectVirtualLiving();
        // Unregistering first means repeated onResume calls leave exactly one registration, not
        // duplicates.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
            mApplication.registerActivityLifecycleCallbacks(this);
        }

    }

    @Override
    public void onStop() {
        // Pairs with onResume, so activity callbacks are only delivered between resume and stop.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        ArkUtils.unregister(this);
        // Each loader is stopped before being nulled, so its loading view is not left on screen
        // after destroy.
        if (virtual2DLoadLogic != null) {
            virtual2DLoadLogic.stopVirtualLoading();
            virtual2DLoadLogic = null;
        }

        if (virtual3DLoadLogic != null) {
            virtual3DLoadLogic.stopVirtualLoading();
            virtual3DLoadLogic = null;
        }
        // If a 3D model is still live, ZennoRio is stopped before teardown finishes.
        if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
            StopCloudGameManager.stopZennoRio();
            stopVirtualLoading();
        }
        if (mGameErrorDialog != null) {
            mGameErrorDialog.closeDialog();
            mGameErrorDialog = null;
        }
        LiveModeProviderRegistry.unregister(callBack);
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }

    }

    @Override
    public void change2CameraMode() {
        // Camera mode needs neither loader, so both the 3D loader (via stopVirtualLoading) and the
        // 2D loader are stopped.
        stopVirtualLoading();
        if (virtual2DLoadLogic != null) {
            virtual2DLoadLogic.stopVirtualLoading();
        }
    }

    /**
     * isGameError 游戏开启过程是否出错，false：游戏没有开启或者游戏中没有出错，true：游戏开启过程中出错
     */
    public boolean isGameError() {
        return isGameError;
    }

    @IASlot(executorID = 1)
    public void onPushStreamNameRequest(Virtual3DStartLoadingEvent startLoadingEvent) {
        boolean isInChannelGameType = VirtualUtil.isInChannelGameType();
        L.info(TAG, "onPushStreamNameRequest inChannelGameType=" + isInChannelGameType);
        // In channel-game type no 3D loading view is shown for a push-stream-name request.
        if (!isInChannelGameType) {
            startLoadingView();
        }

    }

    private void startLoadingView() {
        if (virtual3DLoadLogic != null) {
            virtual3DLoadLogic.startLoadingView();
        }
    }

    /**
     * Treats a missing live title as a 3D load failure. It reports the failure, broadcasts
     * TelbeRaFailedEvent with an empty message, and dismisses the loading notice only if a
     * load is in progress.
     */
    private void getEmptyStreamName() {
        VirtualReporter.reportLoadFailure(8);
        VirtualReporter.reportStatus2();
        ArkUtils.send(new TelbeRaInterface.TelbeRaFailedEvent(""));
        if (VirtualModelManager.getInstance().isLoading()) {
            ArkUtils.send(new VirtualModelEvent.DismissLoadingNotice());
        }
    }

    @IASlot(executorID = 1)
    public void onPushStreamNameResponse(VirtualInput3DParam param) {
        L.info(TAG, "onPushStreamNameResponse");
        // The title is checked only when a start-3D param is present and its skip flag is false.
        // TextUtils.isEmpty treats a null title as empty, so null also takes the failure path. A
        // null param or a skipping param reaches the final log.
        if (param != null && param.getVirtualStart3DParam() != null
                && !param.getVirtualStart3DParam().isSkipStreamNameCheck()) {
            if (TextUtils.isEmpty(VirtualLiveConfig.getInstance().getLiveTitle())) {
                getEmptyStreamName();
            }
            return;
        }
        L.info(TAG, "onPushStreamNameResponse return");
    }

    @IASlot(executorID = 1)
    public void onClickVirtualModel(ClickVirtualModel clickVirtualModel) {
        // Records the clicked model's sId as the selected image id.
        VirtualMyImageSelectMnagaer.getInstance().setImageId(clickVirtualModel.sId);
    }

    @Override
    public void setApplication(Application application) {
        // The application is only stored here and any old registration removed; callbacks are
        // registered again on the next onResume.
        this.mApplication = application;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * @param errorEvent 错误信息
     *                   errorEvent 不为空且error.isGame为true的时候不处理
     */
    @IASlot(executorID = 1)
    public void onStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent errorEvent) {
        L.info(TAG, "onStartZennoRioError");
        if (errorEvent != null && errorEvent.enabled) {
            L.info(TAG, "onStartZennoRioError error.isGame");
            return;
        }
        // Order on failure: dismiss the loading notice, flag the error, show the retry dialog,
        // report the failure index, then stop the SellaLorDau timer.
        ArkUtils.send(new VirtualModelEvent.DismissLoadingNotice());
        isGameError = true;
        showGameErrorDialog();
        VirtualStatisticsManager.report3DLoadFail(errorEvent.index);
        SellaLorDauLiveManager.stopReportTimer();

    }

    /**
     * @param successEvent 成功信息
     */
    @IASlot
    public void onStartZennoRioSuccess(TelbeRaInterface.FlagHolder successEvent) {
        L.info(TAG, "onStartZennoRioSuccess " + "success.isGame=" + successEvent.enabled);
        // Only a success with enabled false marks the 3D model as live, but every success clears
        // the error flag.
        if (!successEvent.enabled) {
            VirtualModelManager.getInstance().set3DVirtualModelLiving(true);
        }
        isGameError = false;
    }

    public void showGameErrorDialog() {
        // Without a bound, still-alive context no dialog can be built, so the method only logs and
        // returns.
        if (mContext == null) {
            L.info(TAG, "context == null");
            return;
        }
        Context context = mContext.get();
        if (context == null) {
            L.info(TAG, "context == null");
            return;
        }

        // A dialog already showing is closed before a new one replaces it.
        if (mGameErrorDialog != null && mGameErrorDialog.isShow()) {
            mGameErrorDialog.closeDialog();
            mGameErrorDialog = null;
        }
        boolean inChannelGameType = VirtualUtil.isInChannelGameType();
        boolean solriDexType = VirtualUtil.isSolriDexType();
        L.info(TAG, "showGameErrorDialog inChannelGameType=" + inChannelGameType + "-solriDexType=" + solriDexType);
        // In channel-game type the method returns after logging, so no retry dialog is shown.
        if (inChannelGameType) {
            return;
        }
        // When not SolriDex type, the dialog keeps its default button texts. Confirm retries the
        // 3D start; cancel only drops the reference.
        if (!solriDexType) {
            String titleStr = context.getString(R.string.tips_for_3d_model_retry);
            mGameErrorDialog = CommonDialog.getInstance(context).title(titleStr)
                    .confirmListener(new CommonDialog.ConfirmClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            L.info(TAG, "showGameErrorDialog, confirmListener");
                            // The model is marked live before the restart begins. The field is
                            // then cleared so a later failure builds a new dialog.
                            VirtualModelManager.getInstance().set3DVirtualModelLiving(true);
                            reStartZennoRio();
                            mGameErrorDialog = null;
                            return false;
                        }
                    }).cancelListener(new CommonDialog.CancelClickListener() {
                        @Override
                        public void onCancel(View v) {
                            L.info(TAG, "showGameErrorDialog, cancelListener");
                            mGameErrorDialog = null;
                        }
                    });
        } else {
            // In SolriDex type, the buttons offer retry and a change to 2D, with texts from string
            // resources.
            String titleStr = context.getString(R.string.virtual_type_tips_for_3d_model_retry);
            String confirmStr = context.getString(R.string.virtual_type_retry);
            String cancelStr = context.getString(R.string.virtual_type_change_2d);
            mGameErrorDialog = CommonDialog.getInstance(context).title(titleStr).setConfirmViewText(confirmStr)
                    .confirmListener(new CommonDialog.ConfirmClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            L.info(TAG, "showGameErrorDialog, confirmListener");
                            VirtualModelManager.getInstance().set3DVirtualModelLiving(true);
                            reStartZennoRio();
                            mGameErrorDialog = null;
                            return false;
                        }
                    }).setCancelViewText(cancelStr)
                    .cancelListener(new CommonDialog.CancelClickListener() {
                        @Override
                        public void onCancel(View v) {
                            L.info(TAG, "showGameErrorDialog, cancelListener");
                            // Switching to 2D clears both the 3D and 2D live flags before starting
                            // 2D. It then broadcasts VirtualLiveTypeChangeEvent so listeners can
                            // refresh.
                            VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
                            VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
                            SolriDexTypeHelper.startVirtual2D();
                            ArkUtils.send(new VirtualLiveTypeChangeEvent());
                            mGameErrorDialog = null;
                        }
                    });
        }

        mGameErrorDialog.closeDialog();
        mGameErrorDialog.show();
        L.info(TAG, "mGameErrorDialog.show()");
        // Diagnostic only: 1000 ms after show it logs whether the bound activity is finishing and
        // whether the dialog is showing, and changes no state.
        if (ArkValue.gMainHandler != null) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        Context context = mContext.get();
                        if (context instanceof Activity) {
                            L.info(VirtualModelHandler.TAG, "finishing=" + ((Activity) context).isFinishing());
                        }
                    }

                    L.info(VirtualModelHandler.TAG, "show =" + (mGameErrorDialog != null ? mGameErrorDialog.isShow() : false));
                }
            }, 1000);

        }
    }

    @IASlot(executorID = 1)
    public void onDismissLoadingNotice(VirtualModelEvent.DismissLoadingNotice event) {
        L.info(TAG, "onDismissLoadingNotice");
        // A bus-wide dismiss stops only the 3D loading view, through stopVirtualLoading.
        stopVirtualLoading();
    }

    /**
     * Static so the dialog listeners can call it without the instance. The 3D param cached in
     * VirtualBusParamCache is adjusted by modifyForRestart and restarted. With no cached param,
     * only the loading view starts. The non-3D check on InputParamHolder only logs and does not
     * stop the restart.
     */
    public static void reStartZennoRio() {
        L.info("TelbeRaModule", "TelbeRaModule VirtualModelHandler PushStreamNameRequest");
        IVirtualInputParam inputParam = InputParamHolder.getInputParam();
        if (inputParam != null && !inputParam.is3D()) {
            L.info(TAG, "IVirtualInputParam not 3D");
        }
        VirtualInput3DParam input3DParam = VirtualBusParamCache.getInstance().getInput3DParam();
        if (input3DParam != null) {
            VirtualInput3DParam modifyForRestart = VirtualUtil.modifyForRestart(input3DParam);
            VirtualSessionBusUtils.startVirtual(modifyForRestart);
        }

        VirtualUtil.startLoadingView();
    }

    public static void hideEditIcon() {
        // Broadcasts the custom-model-clicked notice with false.
        ArkUtils.send(new VirtualAppInterface.CustomVirtualModelClickedNotice(false));
    }

    @IASlot(executorID = 1)
    public void onUpdatePelsaRiaInfoResponse(TelbeRaInterface.UpdateResult updateResult) {
        // On success the idol list is requested again for the selected image id before the success
        // toast. On failure only a failure toast is shown.
        if (updateResult.success) {
            TelbeRaInterface.NameList nameList = new TelbeRaInterface.NameList(null);
            TelbeRaModule.getInstance().GetTelbeRaIdol(nameList, VirtualUtil.getSelectMyImageId());
            ToastUtil.showToastShort("更新形象成功");
        } else {
            ToastUtil.showToastShort("更新形象失败");
        }
    }

    @IASlot(executorID = 1)
    public void onVirtual2DStartLoading(Virtual2DStartLoadingEvent event) {
        L.info(TAG, "Virtual2DStartLoadingEvent");
        if (virtual2DLoadLogic != null) {
            virtual2DLoadLogic.startLoadingView();
        }
    }

    @IASlot(executorID = 1)
    public void onVirtual2DStopLoading(Virtual2DStopLoadingEvent event) {
        L.info(TAG, "Virtual2DStopLoadingEvent");
        if (virtual2DLoadLogic != null) {
            virtual2DLoadLogic.stopVirtualLoading();
        }
    }

    @IASlot(executorID = 1)
    public void onClickOtherImage(TelbeRaInterface.NameHolder nameHolder) {
        // Choosing another image stores its name value as the selected image id.
        VirtualMyImageSelectMnagaer.getInstance().setImageId(nameHolder.value);
    }

    @IASlot(executorID = 1)
    public void onSaveImageResult(TelbeRaInterface.SaveResult saveResult) {
        // Same pattern as the update result: refresh the idol list for the selected image on
        // success, then toast; failure only toasts.
        if (saveResult.success) {
            TelbeRaInterface.NameList nameList = new TelbeRaInterface.NameList(null);
            TelbeRaModule.getInstance().GetTelbeRaIdol(nameList, VirtualUtil.getSelectMyImageId());
            ToastUtil.showToastShort("保存形象成功");
        } else {
            ToastUtil.showToastShort("保存形象失败");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logActivityLifeEvent(activity, "onActivityCreated");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logActivityLifeEvent(activity, "onActivityStopped");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logActivityLifeEvent(activity, "onActivityResumed");
        if (mContext == null) {
            L.info(TAG, "context == null");
            return;
        }
        Context context = mContext.get();
        if (context == null) {
            L.info(TAG, "context == null");
            return;
        }
        // Reference comparison, so only the activity bound in loadingImage reaches the 3D loader.
        // Other activities are just logged.
        if (context == activity) {
            if (virtual3DLoadLogic != null) {
                virtual3DLoadLogic.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logActivityLifeEvent(activity, "onActivityPaused");
        if (mContext == null) {
            L.info(TAG, "context == null");
            return;
        }
        Context context = mContext.get();
        if (context == null) {
            L.info(TAG, "context == null");
            return;
        }
        if (context == activity) {
            if (virtual3DLoadLogic != null) {
                // Pause of the bound activity is mapped to the 3D loader's onStop, so it stops as
                // soon as the screen loses focus.
                virtual3DLoadLogic.onStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        logActivityLifeEvent(activity, "onActivitySaveInstanceState");
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        logActivityLifeEvent(activity, "onActivityDestroyed");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logActivityLifeEvent(activity, "onActivityStarted");
    }

    /**
     * Null activities are ignored, and lines are written only when VirtualContextDelegate reports
     * a debuggable build.
     */
    private void logActivityLifeEvent(Activity activity, String eventDesc) {
        if (activity == null) {
            return;
        }
        if (VirtualContextDelegate.isDebuggable()) {
            L.info(TAG, "logActivityLifeEvent=" + eventDesc + "-simpleName=" + activity.getClass().getSimpleName());
        }
    }

    @IASlot(executorID = 1)
    public void onLogout(LoginEvent.LogOutFinished logOutFinished) {
        L.info(TAG, "onLogout");
        // On logout the live controller restores the idol and hides it.
        VirtualLiveController.getController().restoreIdolAndHide();
    }

    @Override
    public void stopVirtualLoading() {
        L.info(TAG, "stopVirtualLoading");
        if (virtual3DLoadLogic != null) {
            virtual3DLoadLogic.stopVirtualLoading();
        }
    }
}
