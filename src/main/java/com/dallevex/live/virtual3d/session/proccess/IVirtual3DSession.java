/*
 * Adds to the IVirtualSession lifecycle and selection calls what only the 3D session offers:
 * camera and encoder changes, model add and edit views, face-tracking input, and cloud-game state
 * queries. Selections and changes take a plain VirtualBeanBase and answer with a boolean, as the
 * base interface's select methods do.
 */
package com.dallevex.live.virtual3d.session.proccess;

import android.content.Context;
import android.view.View;

import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.dallevex.live.virtualbase.proccess.IVirtualSession;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;
import com.duowan.live.telbera.bean.TelbeRaServerBean;

import java.util.List;

/**
 * The 3D (cloud game) virtual-image session: VirtualSessionManager.create3DSession builds
 * Virtual3DSessionImpl by name, and callers cast the IVirtualSession it returns to this type.
 */
public interface IVirtual3DSession extends IVirtualSession {
    boolean hasConnectVirtualLiving();

    void startLiveSuccess();

    List<VirtualActorEmotion> getEmotionList();

    /**
     * A VirtualCameraBeanSdk (type 7) is the camera bean of this module.
     */
    boolean selectCamera(VirtualBeanBase cameraBean);

    View getAddNewModelView(Context context, boolean isLand, VirtualViewEditorCallBack callBack);

    /**
     * Takes the same TelbeRaServerBean type that VirtualModel3DBean keeps as its idol info.
     */
    View getEditModelView(TelbeRaServerBean telbeRaServerBean, Context context, boolean isLand, VirtualViewEditorCallBack callBack);

    void onFaceExpressionHyFromPCM(String action, HYFaceInfo faceInfo, float faceAngleX, float faceAngleY, float faceAngleZ, boolean is3D);

    void onFaceExpressionHy(String action, HYFaceInfo faceInfo, float faceAngleX, float faceAngleY, float faceAngleZ, boolean is3D);

    void updatePointsHy(HYFaceInfo faceInfo, int width, int height);

    boolean changeCodecparam(VirtualBeanBase codecParamBean);

    void restoreIdol();

    String getDefaultBkg(boolean isLand);

    boolean isStartCloudGaming();
}
