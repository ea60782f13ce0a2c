/*
 * Starts the face detection screen through one shared instance set up with chained setters. A
 * caller gets the instance from create, sets the result listener, the permission explanation keys
 * and the scan parameter, and then calls start. The listener is only stored here, and other code
 * reads it back through getFaceScanResultListener.
 */
package com.dallevex.gallery.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.gallery.activity.FaceDetectActivity;
import com.dallevex.gallery.listener.OnFaceScanResultListener;

import app.env2.AppEnv;

import permission.PermissionScene;

/**
 * ps/gallery人脸检测的简单使用
 */
public class SimpleFaceScan {

    /**
     * Created on the first create call and returned by every later call, so settings made for one
     * scan carry over to the next.
     */
    private static SimpleFaceScan mInstance;
    private final Bundle mScanBundle = new Bundle();

    private OnFaceScanResultListener mOnFaceScanResultListener;
    private String scanParam;

    public static SimpleFaceScan create() {
        if (mInstance == null) {
            mInstance = new SimpleFaceScan();
        }
        return mInstance;
    }

    public OnFaceScanResultListener getFaceScanResultListener() {
        return mOnFaceScanResultListener;
    }

    /**
     * 设置人脸检测结果回调的的监听
     */
    public SimpleFaceScan setFaceScanResultListener(OnFaceScanResultListener onFaceScanResultListener) {
        mOnFaceScanResultListener = onFaceScanResultListener;
        return this;
    }


    public SimpleFaceScan setKeyAuthorizationCamera(String explainTitle) {
        PermissionScene.setCameraAuthorizationKey(explainTitle);
        return this;
    }

    public SimpleFaceScan setKeyAuthorizationPhoto(String explainTitle) {
        PermissionScene.setPhotoAuthorizationKey(explainTitle);
        return this;
    }

    public SimpleFaceScan setScanParam(String scanParam) {
        this.scanParam = scanParam;
        return this;
    }

    /**
     * 开始检测
     */
    public void start(Context context, String uuid) {
        // A context that is not an Activity is ignored and nothing starts. The bundle field is
        // reused across calls, so keys put by an earlier start stay in it; uuid is added and
        // whitelisted only when a scan parameter has been set.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, FaceDetectActivity.class);
            if (scanParam != null) {
                mScanBundle.putString("scanParam", scanParam);
                mScanBundle.putString("uuid", uuid);
                AppEnv.addToWhitelist(uuid);
            }
            intent.putExtra("face_scan_extra", mScanBundle);
            context.startActivity(intent);
        }

    }

}
