/*
 * Pairs a view with an integer key; equality and hashCode use only key, ignoring index.
 */
package app.view

import android.view.View

class ViewSlot(val key: Int, val view: View) {
    var index: Int = 0

    override fun equals(other: Any?) = if (other !is ViewSlot) {
        false
    } else {
        this.key == other.key
    }

    override fun hashCode() = key
}
