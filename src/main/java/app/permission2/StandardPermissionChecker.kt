/*
 * Decides whether a set of runtime permissions counts as granted, either requiring all of them or
 * accepting any one of them. On Android 14 and above, media permissions take their own path, where
 * a granted partial-access permission is enough. Otherwise each permission is checked with
 * checkSelfPermission, and when checkAppOps is set it is also checked against its AppOps mode,
 * because a granted permission can still be blocked there.
 */
package app.permission2

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.permission9.PermissionChecker2
import app.permission9.VersionUtils
import com.dallevex.permissions.check.PermissionChecker
import androidx.core.content.ContextCompat

// 标准权限检测器
class StandardPermissionChecker : PermissionChecker {
    override fun checkPermissions(
        context: Context,
        checkAppOps: Boolean,
        checkAny: Boolean,
        vararg permissions: String
    ): Boolean {
        //android 14选择权限和全部权限逻辑一样，这里做特殊处理
        if (VersionUtils.isAndroid14OrAbove() && PermissionChecker2.isMediaPermission(permissions[0])) {
            // This branch reads permissions[0] to choose itself, so on Android 14 and above
            // callers must pass at least one permission.
            var allGranted = true
            for (permission in permissions) {
                val result: Int = ContextCompat.checkSelfPermission(context, permission)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Log.i("StandardChecker", "checkSelfPermission $permission is not PERMISSION_GRANTED")
                    allGranted = false
                } else if (Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED == permission) {
                    Log.i("StandardChecker", "checkSelfPermission $permission is PERMISSION_GRANTED")
                    // Partial access (READ_MEDIA_VISUAL_USER_SELECTED) wins at once, whatever the
                    // order: with [READ_MEDIA_IMAGES denied, READ_MEDIA_VISUAL_USER_SELECTED
                    // granted] the result is true.
                    return true
                }
            }
            // Reached only when partial access is not granted; the result is true only if every
            // permission in the list was granted. This branch ignores checkAny and checkAppOps.
            return allGranted
        }
        // Fetched lazily the first time a permission maps to an AppOps op, then reused for the
        // rest of the loop.
        var appOpsManager: AppOpsManager? = null
        for (permission in permissions) {
            try {
                // 首先判断权限是否被用户授予
                val result: Int = ContextCompat.checkSelfPermission(context, permission)
                // In any mode a denied permission is skipped. In all mode it ends the check with
                // false.
                if (result == PackageManager.PERMISSION_DENIED) {
                    Log.i("StandardChecker", "checkSelfPermission $permission is PERMISSION_DENIED")
                    if (checkAny) {
                        continue //这里仅检测当前权限组下的某一个权限
                    }
                    return false
                } else if (checkAny && !checkAppOps) {
                    return true
                }
                // 有些权限即使被授予也可能被系统禁止，所以要进行二次检测
                if (checkAppOps) {
                    // Permissions with no AppOps op, or with an empty one, skip the second check
                    // and count as passing.
                    val op = AppOpsManager.permissionToOp(permission)
                    if (op != null && !TextUtils.isEmpty(op)) {
                        if (null == appOpsManager) {
                            appOpsManager =
                                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                        }
                        var mode: Int
                        // Below Android R the older checkOpNoThrow is used. Both calls check the
                        // op for this app's own uid and package.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            @Suppress("DEPRECATION")
                            mode = appOpsManager.checkOpNoThrow(
                                op,
                                Process.myUid(),
                                context.packageName
                            )
                        } else {
                            mode = appOpsManager.unsafeCheckOpNoThrow(
                                op,
                                Process.myUid(),
                                context.packageName
                            )
                        }
                        Log.d("StandardChecker", "hasPermissions result:$mode")
                        // MODE_DEFAULT is accepted as well as MODE_ALLOWED. Any other mode, such
                        // as MODE_IGNORED, counts as blocked.
                        if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_DEFAULT) {
                            if (checkAny) {
                                continue
                            }
                            return false
                        }
                    }
                }
                // In any mode, the first permission that passes both checks returns true.
                if (checkAny) {
                    return true
                }
            } catch (ex: Exception) {
                // An exception is only printed, and the loop moves on. In all mode that permission
                // is not counted against the result.
                ex.printStackTrace()
            }
        }
        // Falling out of the loop means every permission passed in all mode (true), or none passed
        // in any mode (false).
        return !checkAny
    }
}
