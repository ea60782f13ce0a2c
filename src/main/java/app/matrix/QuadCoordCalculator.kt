/*
 * Computes the same four rectangle corners as NdcConverter, in the same order, but leaves them as
 * 0..1 fractions of the frame, with no flip. rotateQuad then reorders those corners in place.
 */
package app.matrix

import com.dallevex.anchor.vap.VapRect

object QuadCoordCalculator {
    fun computeQuadCoords(
        videoWidth: Int,
        videoHeight: Int,
        rect: VapRect,
        array: FloatArray,
    ): FloatArray {
        array[0] = rect.x().toFloat() / videoWidth
        array[1] = rect.y().toFloat() / videoHeight
        array[2] = rect.x().toFloat() / videoWidth
        array[3] = (rect.y() + rect.height()).toFloat() / videoHeight
        array[4] = (rect.x() + rect.width()).toFloat() / videoWidth
        array[5] = rect.y().toFloat() / videoHeight
        array[6] = (rect.x() + rect.width()).toFloat() / videoWidth
        array[7] = (rect.y() + rect.height()).toFloat() / videoHeight
        return array
    }

    /**
     * Moves each corner pair one step around the quad: slots (0,1) take the old (2,3), (2,3) take
     * (6,7), (6,7) take (4,5), and (4,5) take the old (0,1). Top-left, bottom-left, top-right,
     * bottom-right thus become bottom-left, bottom-right, top-left, top-right.
     */
    fun rotateQuad(array: FloatArray): FloatArray {
        val tempX = array[0]
        val tempY = array[1]
        array[0] = array[2]
        array[1] = array[3]
        array[2] = array[6]
        array[3] = array[7]
        array[6] = array[4]
        array[7] = array[5]
        array[4] = tempX
        array[5] = tempY
        return array
    }
}
