/*
 * Holds a rectangle's four edges as longs plus a cached width. Width is recomputed only by
 * setLeftRight and setBounds, not when left or right is assigned directly.
 */
package geometry

class Area(var left: Long, var right: Long, var top: Long, var bottom: Long) {

    /**
     * Area(10) gives left 0, right 10, top 10, bottom 0 and width 10.
     */
    constructor(size: Long) : this(0, size, size, 0)

    fun setLeftRight(left: Long, right: Long) {
        this.left = left
        this.right = right
        width = this.right - this.left
    }

    fun setBounds(left: Long, right: Long, top: Long, bottom: Long) {
        this.left = left
        this.right = right
        this.top = top
        this.bottom = bottom
        width = this.right - this.left

    }

    /**
     * Set once from the constructor edges; top and bottom never affect it.
     */
    var width: Long = right - left

    fun copyFrom(area: Area) {
        setBounds(left = area.left, right = area.right, top = area.top, bottom = area.bottom)
    }
}
