/*
 * Lets subclasses implement PermissionCallback while ignoring denial by default.
 */
package app.permission3

import com.dallevex.permissions.PermissionHelper

abstract class PermissionCallbackAdapter : PermissionHelper.PermissionCallback {
    override fun onDenied() {}
}
