/*
 * Checks each requested permission, reports each result to the action and collects the denied
 * ones. On Android 14 or above, if the first permission is a media permission and the checker
 * grants the whole set in one call, every permission counts as granted.
 */
package app.permission5

import android.content.Context
import app.permission6.PermissionContext
import app.permission9.PermissionChecker2
import app.permission9.PermissionItem
import app.permission9.VersionUtils
import com.dallevex.permissions.Action
import com.dallevex.permissions.check.PermissionChecker

class PermissionCheckRequest constructor(
    source: PermissionContext,
    vararg permissions: String
) :
    PermissionRequest2(source, *permissions) {

    override fun checkPermissions(
        checker: PermissionChecker,
        context: Context,
        action: Action<PermissionItem>?,
        vararg permissions: String
    ): MutableList<String> {
        val deniedPermissions: MutableList<String> = ArrayList(1)
        var isAllDenied = false
        val isAndroid14 = VersionUtils.isAndroid14OrAbove()
        val groupAuth = if (isAndroid14) {
            PermissionChecker2.isMediaPermission(permissions[0]) && checker.checkPermissions(
                context,
                requireAll,
                clearOnDenied,
                *permissions
            )
        } else {
            false
        }
        for (permission in permissions) {
            val granted = if (groupAuth) {
                true
            } else {
                checker.checkPermissions(context, requireAll, clearOnDenied, permission)
            }
            // The flag turns true at the first granted permission and then stays true, so after
            // the loop it means at least one permission was granted.
            isAllDenied = if (isAllDenied || granted) {
                true
            } else {
                false
            }
            notifyResult(permission, granted, deniedPermissions, action)
        }

        //任意一个权限被授予时才重置
        if (clearOnDenied && isAllDenied) {
            // With clearOnDenied set, the denied list is emptied once any permission was granted,
            // so the caller sees no denials.
            deniedPermissions.clear()
        }
        return deniedPermissions
    }

    fun notifyResult(
        permission: String,
        granted: Boolean,
        deniedPermissions: MutableList<String>,
        callAction: Action<PermissionItem>?,
    ) {
        if (!granted) {
            deniedPermissions.add(permission)
        }
        // The action, when given, hears about every permission, whether granted or not.
        callAction?.onAction(PermissionItem(permission, granted))
    }

}
