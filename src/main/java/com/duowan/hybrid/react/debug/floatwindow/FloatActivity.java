/*
 * Obtains the draw-over-other-apps permission for callers of requestPermission. If it is already
 * granted, the caller hears back at once. Otherwise the first caller launches this activity in a
 * new task, and on Android M and above it opens the system overlay settings screen for this
 * package. Callers who arrive while that request is pending are only added to the shared static
 * list. When the settings screen returns, the permission is checked once, the result goes to every
 * listener in the list, and the list is emptied so the next request launches a new screen.
 */
package com.duowan.hybrid.react.debug.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理系统权限申请结果的回调。
 *
 */
public class FloatActivity extends Activity {

    /**
     * Only used to recognise the settings screen's result in onActivityResult.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 756232212;

    private static List<PermissionListener> listeners;
    /**
     * Created with each new launch; it passes the single result to every listener in the list and
     * then empties it.
     */
    private static PermissionListener resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }
    }

    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // The result code is ignored; the granted state is checked again through the helper
            // instead.
            if (OverlayPermissionHelper.hasPermissionOnActivityResult(this)) {
                resultListener.onGranted();
            } else {
                resultListener.onDenied();
            }
        }
        // Runs for every result, so the activity closes once the settings screen returns.
        finish();
    }

    static synchronized void requestPermission(Context context, PermissionListener listener) {
        if (OverlayPermissionHelper.hasPermission(context)) {
            listener.onGranted();
        } else {
            // 没有等待中的请求时启动权限申请界面，之后的请求只加入等待列表。
            if (listeners == null || listeners.isEmpty()) {
                listeners = new ArrayList<>();
                resultListener = new PermissionListener() {

                    @Override
                    public void onGranted() {
                        for (PermissionListener listener : listeners) {
                            listener.onGranted();
                        }
                        listeners.clear();
                    }

                    @Override
                    public void onDenied() {
                        for (PermissionListener listener : listeners) {
                            listener.onDenied();
                        }
                        listeners.clear();
                    }
                };
                Intent intent = new Intent(context, FloatActivity.class);
                // NEW_TASK lets a context that is not an Activity start this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // The first caller is also added here, right after launching the screen.
            listeners.add(listener);
        }
    }
}
