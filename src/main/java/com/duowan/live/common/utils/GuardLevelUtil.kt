/*
 * Builds and shows a composite guard badge: a remotely loaded icon beside a locally drawn "V"
 * followed by digit images for the guard level. setGuardLevelIcon does the work on the IO
 * dispatcher. It checks a drawable cache keyed by url and level, loads the remote bitmap through
 * loadImageAsset with a timeout, and renders the level via createGuardLevelBitmap and
 * loadLevelBitmaps. It then joins both in combineBitmaps and caches and sets the result on the
 * main thread. If the url is empty or any step yields null or throws, ImageLoader displays the url
 * directly instead.
 */
package com.duowan.live.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.widget.ImageView
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.live.utils.image.ImageLoaderListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean
import imageloader.ImageLoader

object GuardLevelUtil {

    // 数字0-9的资源ID数组
    private val guardLevelIcons = intArrayOf(
        R.drawable.hyzs_icon_guard_level_0,
        R.drawable.hyzs_icon_guard_level_1,
        R.drawable.hyzs_icon_guard_level_2,
        R.drawable.hyzs_icon_guard_level_3,
        R.drawable.hyzs_icon_guard_level_4,
        R.drawable.hyzs_icon_guard_level_5,
        R.drawable.hyzs_icon_guard_level_6,
        R.drawable.hyzs_icon_guard_level_7,
        R.drawable.hyzs_icon_guard_level_8,
        R.drawable.hyzs_icon_guard_level_9
    )

    // V的资源ID
    private val guardLevelVIcon = R.drawable.hyzs_icon_guard_level_v

    /**
     * Object-wide scope used by setGuardLevelIconIO; the SupervisorJob keeps one failed launch
     * from cancelling the other launches sharing it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Caller-owned variant: the work lives and dies with the given scope, so cancelling it (for
     * example through cancelScope) stops a pending load for that view.
     */
    @JvmStatic
    fun setGuardLevelIconAsync(scope: CoroutineScope, iconView: ImageView, url: String, guardLevel: Int) {
        scope.launch {
            setGuardLevelIcon(iconView, url, guardLevel)
        }
    }

    fun setGuardLevelIconIO(iconView: ImageView, url: String, guardLevel: Int) {
        scope.launch {
            setGuardLevelIcon(iconView, url, guardLevel)
        }
    }

    /**
     * Returns a new MainScope on every call; the caller owns it and must cancel it itself, for
     * example with cancelScope.
     */
    fun mainScope() = MainScope()

    fun cancelScope(scope: CoroutineScope) {
        scope.cancel()
    }

    suspend fun setGuardLevelIcon(iconView: ImageView, url: String, guardLevel: Int) {
        withContext(Dispatchers.IO) {
            // The key is the url text followed directly by the level digits, e.g. url "u" with
            // level 5 gives "u5".
            val cacheKey = "$url$guardLevel"
            try {
                BitmapDrawableCache.getInstance().getDrawable(cacheKey)?.let { cacheDrawable ->
                    withContext(Dispatchers.Main) {
                        iconView.setImageDrawable(cacheDrawable)
                    }
                    return@withContext
                }

                val context = iconView.context

                // Only a non-empty url is loaded; an empty one leaves combineBitmap null and goes
                // straight to the ImageLoader fallback below.
                val combineBitmap = if (!TextUtils.isEmpty(url)) {
                    val result = loadImageAsset(context, url, "guardIcon")
                    (result?.bitmap as? Bitmap)?.let { iconBitmap ->
                        val levelBitmap = createGuardLevelBitmap(context, guardLevel)
                        // A null level bitmap (V icon decode failed or no digits) makes the whole
                        // chain null, which also ends in the fallback.
                        levelBitmap?.let { levelBmp ->
                            val (mainMaxWidth, mainMaxHeight) = withContext(Dispatchers.Main) {
                                // The view height must be read on the main thread; the width is
                                // passed as 0, which makes calculateSize return the original
                                // sizes, so neither bitmap is resized in combineBitmaps.
                                0 to iconView.height
                            }
                            combineBitmaps(iconBitmap, levelBmp, mainMaxWidth, mainMaxHeight)
                        }
                    }
                } else {
                    null
                }
                combineBitmap?.let {
                    val bitmapDrawable = BitmapDrawable(ArkValue.gContext.resources, it)
                    withContext(Dispatchers.Main) {
                        // The cache put and the view update happen together on the main thread, so
                        // a later call with the same key takes the early-return path above.
                        BitmapDrawableCache.getInstance().put(cacheKey, bitmapDrawable)
                        iconView.setImageDrawable(bitmapDrawable)
                    }
                } ?: run {
                    withContext(Dispatchers.Main) {
                        ImageLoader.displayImage(iconView, url)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                   try {
                       ImageLoader.displayImage(iconView, url)
                   } catch (e: Exception) {
                       e.printStackTrace()
                   }
                }
            }
        }
    }

    // 组合主图和守护等级图片
    private fun combineBitmaps(
        mainBitmap: Bitmap,
        levelBitmap: Bitmap,
        mainMaxWidth: Int,
        maxHeight: Int
    ): Bitmap {

        val scaledMainBitmap = scaleBitmap(mainBitmap, mainMaxWidth, maxHeight, true)
        val scaledLevelBitmap = scaleBitmap(levelBitmap, mainMaxWidth, maxHeight, true)

        // 添加一些间距
        val spacing = 16.dpToPx()

        // The canvas width is the level image width plus the spacing, and the level image is drawn
        // starting at the spacing offset.
        val width = scaledLevelBitmap.width + spacing
        val height = kotlin.math.max(scaledMainBitmap.height, scaledLevelBitmap.height)

        val combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Bottom-aligns the level image: e.g. height 60 with a 40-pixel level image gives a top of
        // 20.
        val levelTop = height - scaledLevelBitmap.height
        val canvas = Canvas(combinedBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
        }

        // 绘制主图
        canvas.drawBitmap(scaledMainBitmap, 0f, 0f, paint)
        // 绘制守护等级图片
        canvas.drawBitmap(scaledLevelBitmap, spacing.toFloat(), levelTop.toFloat(), paint)

        return combinedBitmap
    }

    /**
     * Rounds to the nearest pixel: at density 3, 16 dp gives 16*3+0.5 = 48.5, truncated to 48.
     */
    private fun Int.dpToPx(): Int =
        (this * ArkValue.gContext.resources.displayMetrics.density + 0.5f).toInt()

    // 将数字等级转换为图片
    private fun createGuardLevelBitmap(context: Context, guardLevel: Int): Bitmap? {
        try {
            val vBitmap = BitmapFactory.decodeResource(context.resources, guardLevelVIcon) ?: return null

            // 获取所有需要加载的守护等级数字位图
            val levelBitmaps = loadLevelBitmaps(context, guardLevel)
            // Returns null when no digit decoded, so the caller falls back rather than drawing a
            // lone V.
            if (levelBitmaps.isEmpty()) return null

            // 计算缩放后位图尺寸
            val targetHeight = vBitmap.height
            // maxWidth 0 makes calculateSize return each digit's own size, so the digits keep
            // their decoded dimensions.
            val scaledLevelBitmaps = levelBitmaps.map { original ->
                scaleBitmap(original, 0, targetHeight, true)
            }
            val scaledVWidth = vBitmap.width

            // 计算画布尺寸
            val totalScaledLevelsWidth = scaledLevelBitmaps.sumOf { it.width }
            val canvasWidth = scaledVWidth + totalScaledLevelsWidth
            // Example: a 20x30 V and digits 12x30 for level 12 give a 44x30 canvas.
            val canvasHeight = kotlin.math.max(vBitmap.height, levelBitmaps.maxOfOrNull { it.height } ?: 0)

            // 创建画布
            val resultBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            val paint = Paint().apply { isAntiAlias = true }

            // 绘制V图标
            canvas.drawBitmap(vBitmap, 0f, 0f, paint)

            // 绘制所有缩放后的守护等级图标
            var xPos = scaledVWidth.toFloat()
            scaledLevelBitmaps.forEach { scaledBitmap ->
                canvas.drawBitmap(scaledBitmap, xPos, 0f, paint) // 横向依次绘制
                // Each digit starts where the previous one ended, so the digits sit flush right
                // after the V.
                xPos += scaledBitmap.width
            }

            return resultBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // 把数字等级拆分成每一位并加载对应的图片
    private fun loadLevelBitmaps(context: Context, guardLevel: Int): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()

        // 如果guardLevel为0，直接使用第0个资源
        if (guardLevel == 0) {
            BitmapFactory.decodeResource(context.resources, guardLevelIcons[0])?.let {
                bitmaps.add(it)
            }
            return bitmaps
        }

        // 把数字转换为字符串，然后遍历每一位
        val levelStr = guardLevel.toString()
        for (char in levelStr) {
            // Non-digit characters are skipped; for a negative level such as -12 the '-' is
            // dropped and only 1 and 2 are loaded.
            val digit = char.toString().toIntOrNull() ?: continue
            if (digit in guardLevelIcons.indices) {
                BitmapFactory.decodeResource(context.resources, guardLevelIcons[digit])?.let {
                    bitmaps.add(it)
                }
            }
        }

        return bitmaps
    }

    //最长4秒，超时释放协程资源
    suspend fun loadImageAsset(
        context: Context,
        url: String,
        name: String,
        timeout: Long = 4000L
    ): ImageAsset? = withTimeoutOrNull(timeout) {
        // An empty url yields null without starting a load; a load still pending after the timeout
        // also yields null.
        if (url.isEmpty()) return@withTimeoutOrNull null

        suspendCancellableCoroutine { continuation ->
            val listener = object : ImageLoaderListener<Bitmap> {
                // The flag lets only the first callback resume the continuation, because a
                // continuation may be resumed only once.
                private val isResumed = AtomicBoolean(false)

                override fun onFail() {
                    if (isResumed.compareAndSet(false, true)) {
                        continuation.resume(null, null)
                    }
                }

                override fun onLoadSuccess(t: Bitmap?) {
                    if (isResumed.compareAndSet(false, true)) {
                        val asset = ImageAsset(bitmap = t, name = name)
                        continuation.resume(asset, null)
                    }
                }
            }

            continuation.invokeOnCancellation {
            }

            try {
                ImageLoader.loadBitmap(context, url, listener)
            } catch (e: Exception) {
                // A synchronous throw from loadBitmap resumes with null, so the caller sees it the
                // same way as a failed load.
                continuation.resume(null, null)
            }
        }
    }

    // 缩放Bitmap
    private fun scaleBitmap(
        bitmap: Bitmap,
        maxWidth: Int,
        maxHeight: Int,
        keepRatio: Boolean = false
    ): Bitmap {
        // 计算缩放后的尺寸
        val (targetWidth, targetHeight) = calculateSize(
            originalWidth = bitmap.width,
            originalHeight = bitmap.height,
            maxWidth = maxWidth,
            maxHeight = maxHeight,
            keepRatio = keepRatio
        )

        // 计算缩放比例
        val scaleX = targetWidth.toFloat() / bitmap.width.coerceAtLeast(1)
        // coerceAtLeast(1) avoids dividing by zero for a degenerate bitmap; e.g. 90x60 scaled to
        // 60x40 gives scale factors of about 0.667 on both axes.
        val scaleY = targetHeight.toFloat() / bitmap.height.coerceAtLeast(1)
        val matrix = Matrix().apply {
            postScale(scaleX, scaleY)
        }

        return Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width,
            bitmap.height,
            matrix,
            false
        )
    }

    // 计算缩放后的尺寸
    private fun calculateSize(
        originalWidth: Int,
        originalHeight: Int,
        maxWidth: Int,
        maxHeight: Int,
        keepRatio: Boolean
    ): Pair<Int, Int> {
        // A non-positive bound on either side disables scaling entirely, regardless of keepRatio.
        if (maxWidth <= 0 || maxHeight <= 0) return originalWidth to originalHeight

        return when {
            // With keepRatio, the height is always forced to maxHeight, even when that enlarges
            // the image; the width follows the ratio and maxWidth is not applied, e.g. 90x60 with
            // maxHeight 40 gives ratio 1.5 and 60x40.
            originalHeight > maxHeight || keepRatio -> {
                val ratio = originalWidth.toFloat() / originalHeight.coerceAtLeast(1)
                val newWidth = (maxHeight * ratio).toInt()
                newWidth to maxHeight
            }

            else -> originalWidth to originalHeight
        }
    }

    /**
     * The bitmap field is typed Any?, so callers cast it; setGuardLevelIcon treats a non-Bitmap
     * value like a failed load.
     */
    data class ImageAsset(
        val bitmap: Any?,
        val name: String
    )
}
