package com.duowan.live.virtual.util.session;

import android.content.Context;
import android.view.View;

import app.virtual4.VirtualSessionManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.duowan.live.virtual.VirtualAppInterface;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.dallevex.live.virtual3d.session.proccess.IVirtual3DSession;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;

import java.util.ArrayList;
import java.util.List;

import telbera.manager.TelbeRaCache;

/**
 * Static entry points of the virtual UI into the 3D (cloud game) session that
 * VirtualSessionManager holds. Every call goes to the current session; when none can be created,
 * the calls do nothing and the queries answer false / empty.
 */
public class VirtualSessionBusUtils {
    private static final String TAG = "VirtualSessionBusUtils";

    private static IVirtual3DSession session3D() {
        return (IVirtual3DSession) VirtualSessionManager.getOrCreate3DSession();
    }

    /**
     * The start param is kept in VirtualBusParamCache so that a restart can start the same model.
     */
    public static boolean startVirtual(VirtualInput3DParam inputParam) {
        L.info(TAG, "startVirtual");
        VirtualBusParamCache.getInstance().setInput3DParam(inputParam);
        IVirtual3DSession session = session3D();
        return session != null && session.start(inputParam);
    }

    /**
     * Stops the cloud game and tells the image lists that the 3D image is closed.
     */
    public static void stopVirtual3D() {
        stopVirtual3DNoEvent();
        ArkUtils.send(new TelbeRaInterface.CloseResult());
    }

    public static void stopVirtual3DNoEvent() {
        L.info(TAG, "stopVirtual3DNoEvent");
        IVirtual3DSession session = session3D();
        if (session != null) {
            session.stop();
        }
    }

    /**
     * Stops the game but keeps the cached start param, which the restart uses.
     */
    public static void stopVirtual3DForRestart() {
        stopVirtual3DNoEvent();
    }

    public static void sendClickStopEvent() {
        ArkUtils.send(new VirtualAppInterface.ClickVirtualEvent());
    }

    public static boolean isStartCloudGaming() {
        IVirtual3DSession session = session3D();
        return session != null && session.isStartCloudGaming();
    }

    public static boolean hasConnectVirtualLiving() {
        IVirtual3DSession session = session3D();
        return session != null && session.hasConnectVirtualLiving();
    }

    public static void startLiveSuccess() {
        IVirtual3DSession session = session3D();
        if (session != null) {
            session.startLiveSuccess();
        }
    }

    public static List<VirtualActorEmotion> getEmotionList() {
        IVirtual3DSession session = session3D();
        List<VirtualActorEmotion> list = session != null ? session.getEmotionList() : null;
        return list != null ? list : new ArrayList<VirtualActorEmotion>();
    }

    public static boolean selectModel3D(VirtualModel3DBean modelBean) {
        IVirtual3DSession session = session3D();
        return session != null && session.selectModel(modelBean);
    }

    public static boolean selectMotion3D(VirtualActorEmotion emotion) {
        IVirtual3DSession session = session3D();
        return session != null && session.selectEmotion(emotion);
    }

    /**
     * A motion index as a 3D emotion (type 5, the type the session accepts for motions).
     */
    public static boolean selectMotion3D(int motion) {
        VirtualActorEmotion emotion = new VirtualActorEmotion();
        emotion.setType(5);
        emotion.setIndex(motion);
        return selectMotion3D(emotion);
    }

    public static boolean selectCamera(VirtualBeanBase cameraBean) {
        IVirtual3DSession session = session3D();
        return session != null && session.selectCamera(cameraBean);
    }

    public static boolean changeCodeParam(VirtualBeanBase codecParamBean) {
        IVirtual3DSession session = session3D();
        return session != null && session.changeCodecparam(codecParamBean);
    }

    public static String getDefaultBkg(boolean isLand) {
        IVirtual3DSession session = session3D();
        return session != null ? session.getDefaultBkg(isLand) : null;
    }

    public static void onFaceExpression(String action, HYFaceInfo faceInfo, float x, float y, float z, boolean is3D) {
        IVirtual3DSession session = session3D();
        if (session != null) {
            session.onFaceExpressionHy(action, faceInfo, x, y, z, is3D);
        }
    }

    public static void onFaceExpressionHyFromPCM(String action, HYFaceInfo faceInfo, float x, float y, float z, boolean is3D) {
        IVirtual3DSession session = session3D();
        if (session != null) {
            session.onFaceExpressionHyFromPCM(action, faceInfo, x, y, z, is3D);
        }
    }

    public static void updatePoints(HYFaceInfo faceInfo, int width, int height) {
        IVirtual3DSession session = session3D();
        if (session != null) {
            session.updatePointsHy(faceInfo, width, height);
        }
    }

    /**
     * The image that the 3D session runs now (null when none is selected).
     */
    public static TelbeRaServerBean getModel3DFromServerIdolInfo() {
        return TelbeRaCache.getInstance().getSelectedImage();
    }

    /**
     * The editor view: the selected image in edit mode, else the editor for a new image.
     */
    public static View getVirtualEditView(TelbeRaServerBean serverBean, Context context, boolean isEditMode, boolean isLand, VirtualViewEditorCallBack callBack) {
        IVirtual3DSession session = session3D();
        if (session == null) {
            return null;
        }
        if (isEditMode && serverBean != null) {
            return session.getEditModelView(serverBean, context, isLand, callBack);
        }
        return session.getAddNewModelView(context, isLand, callBack);
    }
}
