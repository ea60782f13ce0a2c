/*
 * Builds the parameter objects used to start a 3D virtual live session and answers questions about
 * the current live mode. createStartParamm makes a VirtualStart3DParam whose add-args string
 * depends on isNewPlatform. createVirtualModel3DBean or createVirtualModel3DBeanMyImage supplies
 * the model bean. createInputParam joins the two with a background bean and installs a callback
 * that forwards session results over the ArkUtils event bus; startWhenGetLiveConfigFail runs this
 * whole chain. The remaining helpers read shared state held by VirtualModelManager,
 * VirtualLiveConfig, TalnoZa and the session bus utilities, and keep no state of their own.
 */
package com.duowan.live.virtual.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.virtual.common.BackgroundResources;
import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualLiveController;
import app.virtual.ui.VirtualProviders;
import app.telbera.callbacks.TelbeRaBridge;
import cloud.brironor.ZennoRioConfig;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.data.VirtualLiveProperties;
import com.duowan.live.virtual.event.Virtual2DStartLoadingEvent;
import com.duowan.live.virtual.event.Virtual2DStopLoadingEvent;
import com.duowan.live.virtual.event.Virtual3DStartLoadingEvent;
import com.duowan.live.virtual.event.VirtualModelItemRequestEvent;
import com.duowan.live.virtual.fragment.TelbeRaHairColorHelper;
import com.duowan.live.virtual.listener.VirtualLiveBaseListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBack;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaHelper;
import com.dallevex.live.virtualbase.bean.VirtualBKG3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.util.List;

import startparam.VirtualStart3DParam;

import upstream.Virtual3DUpStreamEvent;

public class VirtualUtil {
    private static final String TAG = "VirtualUtil";

    /**
     * Returns a type-2 input that wraps startParam, the given model bean and a background bean.
     * startParam must be non-null because its callback is set before anything else. The callback
     * forwards each session result with ArkUtils.send, so bus subscribers react to the outcome
     * rather than to this method.
     */
    public static VirtualInput3DParam createInputParam(VirtualModel3DBean virtualModel3DBean, VirtualStart3DParam startParam) {
        VirtualInput3DParam inputParam = new VirtualInput3DParam();
        inputParam.setType(2);
        inputParam.setVirtualStart3DParam(startParam);

        startParam.setStartCallBack(new IVirtualStartCallBack() {
            @Override
            public void onHandleStartZennoRioSuccess(TelbeRaInterface.FlagHolder event) {
                L.info(TAG, "onHandleStartZennoRioSuccess");
                ArkUtils.send(event);
            }

            @Override
            public void onHandleStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent event) {
                // These defaults let the log line print even when event is null; the event itself
                // is still forwarded exactly as received.
                String message = "";
                int index = -1;
                boolean isGame = false;
                if (event != null) {
                    index = event.index;
                    isGame = event.enabled;
                    message = event.message;
                }
                L.info(TAG, "onHandleStartZennoRioError isGame=" + isGame + "-message=" + message + "-errorCod=" + index);
                ArkUtils.send(event);
            }

            @Override
            public void onHandleUpStreamNotice(Virtual3DUpStreamEvent event) {
                L.info(TAG, "onHandleUpStreamNotice");
                ArkUtils.send(event);
            }

            @Override
            public boolean switchToHyUploadType(String liveConfigName) {
                L.info(TAG, "switchToHyUploadType");
                VirtualLiveConfig.getInstance().setLiveConfigName(liveConfigName);
                // Stores the config name, then sends the whole inputParam captured from the
                // enclosing method. It returns true only for a non-empty name, so null or "" gives
                // false even though the param has already been sent.
                ArkUtils.send(inputParam);
                return !TextUtils.isEmpty(liveConfigName);
            }
        });
        VirtualBKG3DBean virtualBKG3DBean = new VirtualBKG3DBean();
        ModelItem bkgItem = TalnoZa.getLastSelectedVirtual3DModelBkg();
        String bkgType;
        // Falls back to TelbeRaHelper.DEFAULT_BKG_NAME when no 3D background is selected or the
        // selected one has an empty name.
        if (bkgItem == null || TextUtils.isEmpty(bkgItem.name)) {
            bkgType = TelbeRaHelper.DEFAULT_BKG_NAME;
        } else {
            bkgType = bkgItem.name;
            L.info(TAG, "start3DLive bkgItem.id = " + bkgItem.id + " -- bkgType = " + bkgType);
        }
        virtualBKG3DBean.setName(bkgType);
        inputParam.setVirtualBKG3DBean(virtualBKG3DBean);
        inputParam.setVirtualModel3DBean(virtualModel3DBean);
        return inputParam;
    }

    public static VirtualModel3DBean createVirtualModel3DBean(ModelItem item) {
        VirtualModel3DBean virtualModel3DBean = new VirtualModel3DBean();
        virtualModel3DBean.setName(item.name);
        return virtualModel3DBean;
    }

    public static VirtualModel3DBean createVirtualModel3DBeanMyImage(TelbeRaServerBean telbeRaServerBean) {
        VirtualModel3DBean virtualModel3DBean = new VirtualModel3DBean();
        virtualModel3DBean.setIdolInfo(telbeRaServerBean);
        virtualModel3DBean.setMyImage(true);
        return virtualModel3DBean;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null for a null context, or when the chain ends at a context that is neither an
     * Activity nor a wrapper, such as an Application.
     */
    public static Activity getActivityByContext(Context context) {
        if (context == null) {
            return null;
        }

        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {

            return null;
        }
        return (Activity) context;
    }

    public static String getSelectMyImageId(){
        return VirtualMyImageSelectMnagaer.getInstance().getImageId();
    }

    /**
     * Every field comes from the VirtualLiveConfig singleton. The config count is integer-divided
     * by 1000, so 2500 becomes 2 and 999 becomes 0. The codec string is "H265" when the anchor is
     * online and "H264" otherwise.
     */
    private static String getAddArgs(boolean isLandscape) {
        String result = ZennoRioConfig.buildAddArgs(VirtualLiveConfig.getInstance().getSubConfigType(), VirtualLiveConfig.getInstance().getSubConfigId(),
                VirtualLiveConfig.getInstance().getConfigIndex(), VirtualLiveConfig.getInstance().getConfigCount() / 1000, VirtualLiveConfig.getInstance().isAnchorOnline() ? "H265" : "H264",
                isLandscape, false);
        L.info(TAG, "getAddArgs result=" + result);
        return result;
    }

    /**
     * On the new platform the full config args are used and enabled is ignored; otherwise only the
     * screen-type JSON from the two flags is built.
     */
    private static String getAddArgsCombine(boolean isLandscape, boolean enabled) {
        if (isNewPlatform()) {
            return getAddArgs(isLandscape);
        } else {
            return ZennoRioConfig.buildScreenTypeJson(isLandscape, enabled);
        }
    }

    /**
     * The helper's index is reported only while a 2D model is live; in every other state the
     * result is -1.
     */
    public static int getHairColorIndex() {
        boolean is2dLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        int hairColorIndex = TelbeRaHairColorHelper.getHairColorIndex();
        L.info(TAG, "getHairColorIndex is2dLiving" + "=" + is2dLiving + "--hairColorIndex=" + hairColorIndex);
        if (is2dLiving) {
            return hairColorIndex;
        } else {
            return -1;
        }

    }

    public static boolean is2DLivingStrict() {
        return VirtualModelManager.getInstance().is2DVirtualModelLiving();
    }

    /**
     * Returns true only when the 3D model is live, cloud gaming has started and the virtual
     * connection exists; all three values are logged first so a false result can be traced.
     */
    public static boolean is3DLivingStrict() {
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean startCloudGaming = VirtualSessionBusUtils.isStartCloudGaming();
        boolean connectVirtualLiving = VirtualSessionBusUtils.hasConnectVirtualLiving();
        L.info(TAG, "is3DLivingStrict is3DLiving" + "=" + is3DLiving + "-startCloudGaming=" + startCloudGaming + "-connectVirtualLiving=" + connectVirtualLiving);
        if (is3DLiving && startCloudGaming && connectVirtualLiving) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVirtual2DStartSuccess() {
        return is2DLivingStrict();
    }

    /**
     * Queries the provider with the fixed id -1, while the overload below passes the caller's game
     * id.
     */
    public static boolean isSolriDexType() {
        return VirtualLiveConfig.getInstance().getProvider().isGameSupported(-1);
    }

    public static boolean isInChannelGameType() {
        return VirtualLiveConfig.getInstance().isInteractOpen();
    }

    public static boolean isSolriDexType(int gameId) {
        return VirtualLiveConfig.getInstance().getProvider().isGameSupported(gameId);
    }

    /**
     * If both the 2D and 3D lists are non-empty, the listener is told success at once. A null list
     * counts as size -1 and an empty one as 0, and either makes hasDataCur false. The controller
     * request is made in every case, with hasDataCur passed along. requestEvent must be non-null.
     */
    public static void loadModelList(VirtualModelItemRequestEvent requestEvent, VirtualLiveBaseListener listener) {
        List<ModelItem> modelItems = VirtualModelManager.getInstance().getModelItems();
        List<ModelItem> model3dItems = VirtualModelManager.getInstance().get3DModelItems();
        int size2DModel = modelItems != null ? modelItems.size() : -1;
        int size3DModel = model3dItems != null ? model3dItems.size() : -1;
        boolean hasDataCur = size2DModel > 0 && size3DModel > 0;
        L.info(TAG, "getPelsaRiaResource liveModule" + " size2DModel=" + size2DModel + "-size3DModel=" + size3DModel + "-hasDataCur=" + hasDataCur);
        if (hasDataCur) {
            if (null != listener) {
                listener.onSuccess();
            }
        }
        VirtualLiveController.getController().getPelsaRiaResource(requestEvent.gameId, listener, hasDataCur);
    }

    /**
     * Rebuilds the add-args in place on the existing start param with the second flag set to true,
     * and returns the same object. Null input comes back as null, and an input without a start
     * param comes back unchanged.
     */
    public static VirtualInput3DParam modifyForRestart(VirtualInput3DParam input3DParam) {
        if (input3DParam == null) {
            return input3DParam;
        }
        VirtualStart3DParam startParam = input3DParam.getVirtualStart3DParam();
        if (startParam != null) {
            startParam.setAddArgs(getAddArgsCombine(VirtualLiveConfig.getInstance().isBeautyOn(), true));
        }

        return input3DParam;
    }

    /**
     * Reads the orientation from the global ArkValue context; it returns false when that context
     * or its configuration is missing.
     */
    public static boolean isLand() {
        Context context = ArkValue.gContext;
        boolean result = false;
        if (context != null) {
            Configuration cfg = context.getResources().getConfiguration();
            if (cfg != null && cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isNewPlatform() {
        return VirtualLiveProperties.virtualLiveNewPlatform.get();
    }

    /**
     * Every call also installs the common code helper on TelbeRaBridge as a side effect.
     */
    public static VirtualStart3DParam createStartParamm(boolean isLandscape, boolean isHalfScreen, boolean isPcScreen) {
        boolean beautyOn = VirtualLiveConfig.getInstance().isBeautyOn();
        VirtualStart3DParam startParam = new VirtualStart3DParam();
        startParam.setAddArgs(getAddArgsCombine(beautyOn, isLandscape));
        // isPcScreen becomes the start param's enabled flag; the add-args above are built from the
        // current beauty setting and isLandscape.
        startParam.setEnabled(isPcScreen);
        TelbeRaBridge.setCodeHelper(VirtualCommonCodeHelper.getInstance());
        return startParam;
    }

    public static void startLoadingView() {
        ArkUtils.send(new Virtual3DStartLoadingEvent());
    }

    public static void stopLoadingView2D() {
        ArkUtils.send(new Virtual2DStopLoadingEvent());
    }

    public static void startLoadingView2D() {
        ArkUtils.send(new Virtual2DStartLoadingEvent());
    }

    /**
     * Fallback start as landscape, not half-screen and not PC screen. The start param, and so the
     * code-helper install, is created before the null check, so it happens even when no 3D model
     * has been selected and nothing starts.
     */
    public static void startWhenGetLiveConfigFail() {
        VirtualStart3DParam startParam = createStartParamm(true, false, false);
        ModelItem item = TalnoZa.getLastSelected3DVirtualModel();
        if (item == null) {
            L.info(TAG, "startWhenGetLiveConfigFail item == null");
            return;
        }
        VirtualSessionBusUtils.startVirtual(createInputParam(createVirtualModel3DBean(item), startParam));
    }

    /**
     * Only logs the index together with the current background key and mode index.
     */
    public static void updateHairColorIndex(int hairColorIndex) {
        String bkgKey = getBkgKey();
        L.info(TAG, "updateHairColorIndex position" + "=" + hairColorIndex + "-modeIndex=" + getModeIndex() + "--bkgKey=" + bkgKey);
    }

    /**
     * Uses the key of the last-selected background item, or BackgroundResources' default
     * background path when nothing is selected.
     */
    public static String getBkgKey() {
        ModelItem modelItem = TalnoZa.getLastSelectedVirtualModelBkg();
        String bkgKey;
        if (modelItem != null) {
            bkgKey = modelItem.getBkgKey();
        } else {
            bkgKey = BackgroundResources.getBackgroundPath();
        }
        return bkgKey;
    }

    /**
     * Parses the id of the selected model only when it is a 2D model. No selection, a non-2D
     * model, a non-numeric id or a negative value all give 0; for example "7" gives 7, "-3" gives
     * 0 and "abc" gives 0 after printing the stack trace.
     */
    public static int getModeIndex() {
        ModelItem lastSelectedVirtualModel = TalnoZa.getLastSelectedVirtualModel();
        int modeIndex = 0;
        if (lastSelectedVirtualModel != null && lastSelectedVirtualModel.is2DModel()) {
            try {
                modeIndex = Integer.parseInt(lastSelectedVirtualModel.id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (modeIndex < 0) {
            modeIndex = 0;
        }
        return modeIndex;
    }

    public static void sendSwitchToVirtual3DModel() {
        VirtualProviders.getLiveModeProvider().onSwitchToVirtual3DMode();
    }
}
