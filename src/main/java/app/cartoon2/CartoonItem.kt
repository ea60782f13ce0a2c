/*
 * Wraps a CartoonInfo and its index with mutable selection, label and tag.
 */
package app.cartoon2

import com.duowan.HUYA.CartoonInfo

class CartoonItem(val index: Int, val cartoon: CartoonInfo) {
    var selected: Boolean = false
    var label: String? = null
    var tag: String = ""
}
