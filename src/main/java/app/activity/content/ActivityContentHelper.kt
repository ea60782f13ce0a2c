/*
 * Turns activity content items into colored text and serves text and image lookups from an
 * ActivityPacket through IFetchResource. buildColoredContent appends one opaque colored span per
 * item, in list order. createFetchResource returns an object whose fetch methods key the packet's
 * maps by the snapshot's path and hand the value to the callback before returning; an empty path
 * yields null without a lookup.
 */
package app.activity.content

import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.duowan.HUYA.ActivitySpecialContentItem
import com.duowan.auk.ArkValue
import com.dallevex.anchor.vap.inter.IFetchResource
import com.dallevex.anchor.vap.mix.SrcSnapshot
import item.model.ActivityPacket
import image.ImageLoader
import util.SafeMaps

object ActivityContentHelper {

    /**
     * Converts a list of ActivitySpecialContentItem into a colored SpannableStringBuilder.
     * Each item's color is derived from its RGB int, then re-applied at full alpha (255).
     */
    @JvmStatic
    fun buildColoredContent(contents: List<ActivitySpecialContentItem>): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        contents.forEach { content ->
            val spannable = SpannableString(content.sContent)
            // Any alpha in iColor is dropped, so 0x00FF0000 comes out as opaque red 0xFFFF0000.
            val color = Color.argb(
                255,
                Color.red(content.iColor),
                Color.green(content.iColor),
                Color.blue(content.iColor)
            )
            // The span covers the whole item text, so each item is colored independently of its
            // neighbours.
            spannable.setSpan(
                ForegroundColorSpan(color),
                0,
                content.sContent.length,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            )
            sb.append(spannable)
        }
        return sb
    }

    /**
     * Creates an IFetchResource backed by an ActivityPacket:
     * texts come from its special contents, images from its image paths.
     */
    @JvmStatic
    fun createFetchResource(packet: ActivityPacket): IFetchResource {
        return object : IFetchResource {
            override fun fetchText(resource: SrcSnapshot, result: (String?) -> Unit) {
                if (TextUtils.isEmpty(resource.path)) {
                    result(null)
                    return
                }
                // A path with no entry gives null, so the callback then receives null text.
                val effectResult = SafeMaps.getSafe(packet.specialContents, resource.path, null)
                result(effectResult?.sContent)
            }

            override fun fetchImage(resource: SrcSnapshot, result: (Bitmap?) -> Unit) {
                if (TextUtils.isEmpty(resource.path)) {
                    result(null)
                    return
                }
                // When the path has no image entry, the loader is given an empty path.
                val bitmap = ImageLoader.loadBitmap(
                    ArkValue.gContext,
                    SafeMaps.getSafe(packet.imagePaths, resource.path, "")
                )
                result(bitmap)
            }

            override fun releaseResources(resources: List<SrcSnapshot>) {
                // Snapshots without a bitmap are skipped; the others have their bitmaps recycled.
                resources.forEach { it.bitmap?.recycle() }
            }
        }
    }
}
