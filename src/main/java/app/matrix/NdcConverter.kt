/*
 * Turns a pixel rectangle inside a video frame into four 2D vertex positions in OpenGL normalized
 * device coordinates, written into an array supplied by the caller. Each pixel edge is first
 * divided by the frame size to get a 0..1 fraction. X then maps to -1..1, and y is flipped so that
 * the top of the frame becomes +1.
 */
package app.matrix

import com.dallevex.anchor.vap.VapRect

object NdcConverter {
    fun computeNdcCoords(
        videoWidth: Int,
        videoHeight: Int,
        rect: VapRect,
        array: FloatArray,
    ): FloatArray {
        // The corners are written as top-left, bottom-left, top-right, bottom-right; array needs
        // at least 8 slots. E.g. rect (0,0,50,50) in a 100x100 frame gives (-1,1), (-1,0), (0,1),
        // (0,0).
        array[0] = toNdcX(rect.x().toFloat() / videoWidth)
        array[1] = toNdcY(rect.y().toFloat() / videoHeight)
        array[2] = toNdcX(rect.x().toFloat() / videoWidth)
        array[3] = toNdcY((rect.y() + rect.height()).toFloat() / videoHeight)
        array[4] = toNdcX((rect.x() + rect.width()).toFloat() / videoWidth)
        array[5] = toNdcY(rect.y().toFloat() / videoHeight)
        array[6] = toNdcX((rect.x() + rect.width()).toFloat() / videoWidth)
        array[7] = toNdcY((rect.y() + rect.height()).toFloat() / videoHeight)
        return array
    }

    // Maps [0, 1] to [-1, 1]
    fun toNdcX(value: Float): Float {
        return value * 2 - 1
    }

    // Maps [0, 1] to [1, -1], flipping the y axis
    fun toNdcY(value: Float): Float {
        // Equals 1 - 2v: 0 gives 1, 0.5 gives 0, 1 gives -1.
        return (value * 2.0f - 2.0f) * (-1.0f) - 1.0f
    }
}
