/*
 * Extends HYHandler on a given Looper with four mutable settings: enabled, tag, label and
 * maxCount.
 */
package app.errors

import android.os.Looper
import com.sydarel.handler.HYHandler

class UdbInputHandler(looper: Looper) : HYHandler(looper) {
    var enabled = false
    var tag: String? = "UDBModule"
    var label = ""
    var maxCount = 10
}
