/*
 * Per-key beauty item state: a value starting at 1 and an enabled flag.
 */
package app.beauty9

class BeautyItemState {
    var value = 1

    var enabled = false
}
