/*
 * Drives the camera icon that switches a live 3D avatar between full-body and half-body framing.
 * The current framing lives in PkStatusHelper's camera state, not in this class, so
 * isCurLongCamera, changeViewIcon and the click handler all read the same shared value. A click
 * asks the session bus for the other framing, and the stored state and icon change only when that
 * succeeds. initView must run before onClickVirtualModel or changeCameraShow, which use the image
 * view without a null check.
 */
package com.duowan.live.virtual.helper;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.pk.Virtual3DPKStatusManager;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtualbase.bean.VirtualCameraBeanSdk;

import camera.PkStatusHelper;

public class VirtualCameraHelper {

    private ImageView ivVirtualCamera;

    private boolean isPortScreen = true;

    public void initView(ImageView ivCamera) {
        this.ivVirtualCamera = ivCamera;
        restoreViewStatus();
        ivVirtualCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are refused with a toast unless a 3D model is live, and again while a 3D
                // PK is running.
                boolean is3DVirtualModelLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
                if (!is3DVirtualModelLiving) {
                    ToastHelper.showToastShort("镜头切换，仅仅3D虚拟形象可以使用");
                    return;
                }

                boolean R = Virtual3DPKStatusManager.getInstance().isIs3DPK()
                        && VirtualModelManager.getInstance().is3DVirtualModelLiving();
                if (R) {
                    ToastHelper.showToastShort("巅峰对决中，无法使用此功能");
                    return;
                }

                boolean ret = true;
                // The click flips the framing, from full body to half or from half to full, and
                // passes !isPortScreen as the horizontal flag. On failure it returns before
                // changeViewIcon, so the icon and the stored state keep their old values.
                if (isCurLongCamera()) {
                    ret = setCameraType(false, !isPortScreen);
                    if (ret) {
                        changeHalfCameraStatus();
                        ToastHelper.showToastShort("已切换到半身");
                    } else {
                        ToastHelper.showToastShort("操作失败，请稍后重试");
                        return;
                    }
                } else {
                    ret = setCameraType(true, !isPortScreen);
                    if (ret) {
                        PkStatusHelper.setCameraState("virtual_camera_type_all");
                        ToastHelper.showToastShort("已切换到全身");
                    } else {
                        ToastHelper.showToastShort("操作失败，请稍后重试");
                        return;
                    }
                }
                changeViewIcon();
            }
        });
        restoreViewStatus();
    }

    /**
     * Full body maps to camera type "0" and half body to "1"; horizontal maps to screen type "1"
     * and portrait to "0". For example, setCameraType(true, false) sends "0" and "0". The result
     * is whatever selectCamera returns.
     */
    public static boolean setCameraType(boolean isFullBody, boolean horizontal) {
        VirtualCameraBeanSdk virtualCameraBean = new VirtualCameraBeanSdk();
        virtualCameraBean.setTypeCamera(isFullBody ? "0" : "1");
        virtualCameraBean.setTypeScreen(horizontal ? "1" : "0");
        return VirtualSessionBusUtils.selectCamera(virtualCameraBean);
    }

    /**
     * While the camera is full body the half-body drawable is shown, and otherwise the full-body
     * one.
     */
    private void changeViewIcon() {
        if (isCurLongCamera()) {
            ivVirtualCamera.setImageResource(R.drawable.virtual_camera_half);
        } else {
            ivVirtualCamera.setImageResource(R.drawable.virtual_camera_all);
        }
    }

    public void onClickVirtualModel(ClickVirtualModel event) {
        if (event != null && event.is3D) {
            ivVirtualCamera.setVisibility(View.VISIBLE);
        } else {
            ivVirtualCamera.setVisibility(View.GONE);
        }
    }

    public void restoreViewStatus() {
        changeViewIcon();
    }

    public static void changeHalfCameraStatus() {
        PkStatusHelper.setCameraState("virtual_camera_type_half");
    }

    public boolean isCurLongCamera() {
        return PkStatusHelper.isFullBodyCamera();
    }

    public VirtualCameraHelper setPortScreen(boolean portScreen) {
        isPortScreen = portScreen;
        return this;
    }

    public void changeCameraShow(boolean show) {
        ivVirtualCamera.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
