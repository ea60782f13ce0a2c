/*
 * Builds a white RGB_565 frame at the layout's output size and paints a placeholder icon into each
 * layout slot except the logged-in user's own slot. The icon for a slot comes from getIconInfo,
 * which maps the slot's aspect-ratio type to a drawable resource and a file name. loadIcon decodes
 * that resource without density scaling, and render stretches the result into the slot rectangle.
 */
package app.live.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.ixlevik.layout.IxleVikOutputData
import com.dallevex.component.login.api.LoginApi

object IxleVikRenderer {
    /**
     * Draws the placeholder icon of every other participant into its slot of the output frame.
     */
    @JvmStatic
    fun render(ixleVikOutputData: IxleVikOutputData): Bitmap {
        val outputSize = ixleVikOutputData.outputSize
        // RGB_565 has no alpha, so the white fill below shows wherever nothing is drawn: null
        // items, the user's own slot, and icons that fail to decode.
        val bmp = Bitmap.createBitmap(outputSize.x, outputSize.y, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmp)
        val paint = Paint()
        paint.isAntiAlias = true

        canvas.drawColor(Color.WHITE)
        val srcRect = Rect()
        for (item in ixleVikOutputData.outputItems) {
            if (item == null) {
                continue
            }

            // Compares each slot's input uid with the logged-in uid, so the user's own slot is
            // left blank.
            if (item.inputData.uid == LoginApi.getUid()) {
                continue
            }

            val bitmap = loadIcon(item.aspectRatioType)
            if (bitmap == null) {
                continue
            }

            // The source rectangle covers the whole icon and is reused for every item. drawBitmap
            // scales it to fill putRect, so the icon's proportions follow the slot and not the
            // image.
            srcRect.set(0, 0, bitmap.width, bitmap.height)
            canvas.drawBitmap(bitmap, srcRect, item.putRect, paint)
        }

        return bmp
    }

    /**
     * Returns only the file-name half of getIconInfo's mapping, using the same thresholds.
     */
    @JvmStatic
    fun getIconName(aspectRatioType: Int): String {
        return getIconInfo(aspectRatioType).second
    }

    /**
     * The bounds are tested in ascending order and the first match wins. For example, 3 passes the
     * <=2 test and lands in <=4 (pc icon), and 6 lands in <=7 (min land). Every value up to 0,
     * negatives included, gets the phone icon. Values above 7 reuse the pc icon used for 3 and 4.
     */
    fun getIconInfo(aspectRatioType: Int): Pair<Int, String> {
        var iconRes: Int
        var iconName: String
        when {
            aspectRatioType <= 0 -> {
                iconRes = R.drawable.hyzs_default_multi_pk_phone_icon
                iconName = "default_multi_pk_phone_icon.png"
            }
            aspectRatioType <= 2 -> {
                iconRes = R.drawable.hyzs_bg_new_pk_default_port
                iconName = "new_pk_default_port_icon.png"
            }
            aspectRatioType <= 4 -> {
                iconRes = R.drawable.hyzs_default_multi_pk_pc_icon
                iconName = "default_multi_pk_pc_icon.png"
            }
            aspectRatioType <= 5 -> {
                iconRes = R.drawable.hyzs_bg_new_pk_default_land
                iconName = "new_pk_default_land_icon.png"
            }
            aspectRatioType <= 7 -> {
                iconRes = R.drawable.hyzs_bg_new_pk_min_land
                iconName = "new_pk_min_land_icon.png"
            }
            else -> {
                iconRes = R.drawable.hyzs_default_multi_pk_pc_icon
                iconName = "default_multi_pk_pc_icon.png"
            }
        }
        return Pair(iconRes, iconName)
    }

    fun loadIcon(aspectRatioType: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // Turning off inScaled keeps the decoded pixels at the resource's own size instead of
            // scaling them to the screen density.
            inScaled = false
        }
        val pair = getIconInfo(aspectRatioType)
        // An id of 0 returns null without decoding. decodeResource can also return null, and
        // render skips those slots.
        return if (pair.first != 0) BitmapFactory.decodeResource(ArkValue.gContext.resources, pair.first, options) else null
    }
}
