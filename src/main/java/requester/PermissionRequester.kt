package requester

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Asks the system for runtime permissions from an activity; the answer comes back to that
 * activity's onRequestPermissionsResult under the given request code.
 */
object PermissionRequester {

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
