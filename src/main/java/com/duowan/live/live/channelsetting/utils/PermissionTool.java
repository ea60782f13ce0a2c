package com.duowan.live.live.channelsetting.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.duowan.live.live.channelsetting.entities.PermissionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads which of the app's requested permissions are granted.
 */
public class PermissionTool {

    /**
     * Each permission of the manifest with its granted state, or null when the package cannot be
     * read.
     */
    public static List<PermissionState> getPermisson(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        List<PermissionState> states = new ArrayList<>();
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                states.add(new PermissionState(permission, granted));
            }
        }
        return states;
    }
}
