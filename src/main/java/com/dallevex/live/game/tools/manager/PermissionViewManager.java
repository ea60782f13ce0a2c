/*
 * Reacts to audio recording errors by showing a full-screen floating view about the microphone
 * permission, at most once per manager instance. The event slot returns early when the tool is
 * disabled or overlay permission is missing. It then goes through a synchronized once-guard before
 * building the window. The view is centered, matches the screen size, and removes itself from the
 * window manager when tapped anywhere.
 */
package com.dallevex.live.game.tools.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;

import app.permission9.PermissionHelper2;
import audio.AudioRecordErrorEvent;
import screencapture.WindowParamsFactory;

/**
 * 过渡页面:麦克风权限管理
 */

public class PermissionViewManager extends BaseToolViewManager {

    /**
     * Set before the view is built, so a showPermissionView call that returns null still blocks
     * later attempts.
     */
    public boolean permissionShown = false;

    public PermissionViewManager() {
        super();
    }

    /**
     * Returns the added view, or null without showing anything when overlay permission or the
     * window manager is missing.
     */
    public RelativeLayout showPermissionView() {
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("PermissionViewManager", "没有悬浮窗权限");
            return null;
        }
        final WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("PermissionViewManager", "windowManager == null");
            return null;
        }
        final RelativeLayout permissionView = (RelativeLayout) LayoutInflater.from(ArkValue.gContext).inflate(R.layout.hyzs_dialog_permission_layout, null);
        WindowManager.LayoutParams params = WindowParamsFactory.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        permissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden first, then removed only if still attached to a window.
                permissionView.setVisibility(View.GONE);
                if (permissionView.getParent() != null) {
                    windowManager.removeView(permissionView);
                }
            }
        });
        windowManager.addView(permissionView, params);
        permissionView.setVisibility(View.VISIBLE);

        return permissionView;
    }

    @IASlot(executorID = 1)
    public void onAudioRecordErrorEvent(AudioRecordErrorEvent permission) {
        if (isDisabled()) {
            return;
        }
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("PermissionViewManager", "没有悬浮窗权限...");
            return;
        }
        showPermissionViewOnce();
    }

    public void showPermissionViewOnce() {
        // Locking on the instance makes the check and set atomic, so concurrent error events
        // produce a single view.
        synchronized (this) {
            if (!permissionShown) {
                permissionShown = true;
                showPermissionView();
            }
        }
    }
}
