package dalbedex

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type

/**
 * YUV -> RGB 图像转换器，基于 [RenderScript]。
 *
 * 输入为 NV21（YUV420SP / 半平面）格式。
 *
 * 持有 [renderScript] 与 [ScriptIntrinsicYuvToRGB]，两个 [Type.Builder] 也在构造时创建并复用；
 * 输入与输出 [Allocation] 在 [nv21ToBitmap] 内按帧构造。
 */
class YuvToRgbConverter(context: Context) {
    private val renderScript = RenderScript.create(context)
    /**
     * U8_4 matches the RGBA_8888 output allocation that the script writes into.
     */
    private val yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))

    // 由于是 uint8 数据，元素类型使用 Element.U8
    private val nv21TypeBuilder: Type.Builder = Type.Builder(renderScript, Element.U8(renderScript))
    // 输出格式 —— RGBA_8888
    private val rgbaTypeBuilder: Type.Builder = Type.Builder(renderScript, Element.RGBA_8888(renderScript))

    /**
     * 将一帧 NV21 数据转换为 [Bitmap]。
     *
     * @param nv21 NV21 字节数组。
     * @param width 输出图像宽度。
     * @param height 输出图像高度。
     * @return 新建的 ARGB_8888 [Bitmap]。
     */
    fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap {
        // The input is a flat byte buffer sized to the array. For NV21 this is width*height*3/2,
        // e.g. 640x480 gives 460800. width and height must describe the same frame.
        nv21TypeBuilder.setX(nv21.size)
        val nv21Alloc = Allocation.createTyped(renderScript, nv21TypeBuilder.create(), Allocation.USAGE_SCRIPT)
        nv21Alloc.copyFrom(nv21)
        // The builders are shared fields, so every call resets X (and Y) before create().
        rgbaTypeBuilder.setX(width).setY(height)
        val outAlloc = Allocation.createTyped(renderScript, rgbaTypeBuilder.create(), Allocation.USAGE_SCRIPT)
        yuvToRgbScript.setInput(nv21Alloc)
        yuvToRgbScript.forEach(outAlloc)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        outAlloc.copyTo(bitmap)
        return bitmap
    }
}
