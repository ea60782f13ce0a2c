/*
 * Shows a reminder dialog when a permission request is denied, with text chosen by a scene lookup
 * and a button that opens the system settings. The message comes from the scene info for the
 * denied permission when one exists. Otherwise the first entry of the requested array picks a
 * camera, audio or, by default, storage text. The confirm button opens settings with the caller's
 * request code and then dismisses the dialog.
 */
package app.permission.dialog;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallevex.gallery.base.dialog.RemindDialog;
import com.dallevex.gallery.base.permissions.api.SceneInfo;
import com.dallevex.picture.lib.interfaces.OnCallbackListener;
import com.dallevex.picture.lib.interfaces.OnPermissionDeniedListener;

import permissionscene.PermissionChecker2;
import permissionscene.PermissionScene;

public class PermissionDeniedHandler implements OnPermissionDeniedListener {
    @Override
    public void onPermissionDenied(final Fragment fragment, String[] permissions, String permission, final int requestCode, OnCallbackListener<Boolean> listener) {
        // Scene text takes priority. The fixed messages below are fallbacks chosen by the first
        // requested permission, not by the denied one that was looked up.
        String message = "";
        SceneInfo info = PermissionChecker2.getSceneInfo(permission);
        String firstPermission = "";
        // A null or empty array leaves firstPermission empty, so neither the camera nor the audio
        // check matches and the storage text is used.
        if (permissions != null && permissions.length > 0) {
            firstPermission = permissions[0];
        }
        if (info != null) {
            message = info.getTitle() + "\n" + info.getContent();
        } else if (TextUtils.equals(firstPermission, PermissionScene.cameraPermissions[0])) {
            message = "缺少相机权限\n可能会导致不能使用摄像头功能";
        } else if (TextUtils.equals(firstPermission, Manifest.permission.RECORD_AUDIO)) {
            message = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
        } else {
            message = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
        }

        // The message is built before this check, but with no fragment there is no context for the
        // dialog, so nothing is shown.
        if (fragment == null) {
            return;
        }
        final RemindDialog dialog = RemindDialog.newInstance(fragment.getContext(), message);
        dialog.setOkText("去设置");
        dialog.setCancelText("取消");
        dialog.setOkTextColor(0xFF7D7DFF);
        dialog.setContentTextColor(0xFF333333);
        // Only the confirm click is wired here. The request code goes to SettingsLauncher
        // unchanged, and the dialog is dismissed after settings is opened.
        dialog.setClickListener(new RemindDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                SettingsLauncher.openSettings(fragment, requestCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
