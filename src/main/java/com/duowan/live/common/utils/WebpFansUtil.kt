/*
 * Builds animated fan-badge spans for a TextView and draws the fan name on top of them.
 * createBadgeSpan and createCommonBadgeSpan first look for ready drawables in BitmapDrawableCache
 * or IconBitmapCache and for decoded webp frames in FrameCache. When enough is cached, they build
 * a span that starts animating at once. Otherwise they return an empty span and fill it once
 * BadgeImageLoader delivers bitmaps and files, which are decoded, fitted, cached and handed to the
 * span through its view's post. Each span's draw callback calls back into the drawFans* methods,
 * which centre the name vertically and may outline it with a stroke paint from a shared
 * NamePaintCache.
 */
package com.duowan.live.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.TextView
import frame.cache.FrameCache
import com.duowan.auk.ArkValue
import com.duowan.live.common.viphead.BadgeAnimatorSpan
import com.duowan.live.common.viphead.CommonBadageAnimatorSpan
import com.duowan.kiwi.webp.WebpUtils
import com.duowan.live.webp.bean.DrawableFrame
import com.dallevex.mtp.utils.DensityUtil
import java.io.File
import app.stream.BadgeConfig
import app.stream.StreamConfig
import unnamed.BadgeImageLoader
import util.SafeLists

/**
 * Holds no state of its own beyond the dp sizes and the lazy paint cache; all bitmaps, drawables
 * and frames live in the singleton caches it calls.
 */
object WebpFansUtil {
    private val TAG = "WebpFansUtil"

    /**
     * These pixel sizes are computed once from ArkValue.gContext when the object is first
     * initialised, so they follow the density at that moment. dp20 is the size threshold for
     * stroked text, dp49 and dp58 are the common-badge widths, and the rest are text insets.
     */
    private val dp1 = DensityUtil.dip2px(ArkValue.gContext, 1f)
    private val dp2 = DensityUtil.dip2px(ArkValue.gContext, 2f)
    private val dp5 = DensityUtil.dip2px(ArkValue.gContext, 5f)
    private val dp12 = DensityUtil.dip2px(ArkValue.gContext, 12f)
    private val dp13 = DensityUtil.dip2px(ArkValue.gContext, 13f)
    private val dp14 = DensityUtil.dip2px(ArkValue.gContext, 14f)
    private val dp15 = DensityUtil.dip2px(ArkValue.gContext, 15f)
    private val dp16 = DensityUtil.dip2px(ArkValue.gContext, 16f)
    private val dp32 = DensityUtil.dip2px(ArkValue.gContext, 32f)
    private val dp20 = DensityUtil.dip2px(ArkValue.gContext, 20f)
    private val dp49 = DensityUtil.dip2px(ArkValue.gContext, 49f)
    private val dp58 = DensityUtil.dip2px(ArkValue.gContext, 58f)


    /**
     * Created on the first draw call. It supplies the fill paint and an optional outer stroke
     * paint, each chosen by the stroke flag.
     */
    private val namePaintCache by lazy { NamePaintCache() }

    // CJK ideographs count as 1, other letters as 0.5; returns 3 when the total exceeds 2
    fun getNameWeight(name: String): Int {
        var value = 0.0
        for (i in name.indices) {
            val c = name[i]
            // Ideographs are the chars from U+4E00 up to but not including U+9FA6; digits, spaces
            // and symbols add nothing. For example, "ab" weighs 1.0 and returns 2, "abcde" weighs
            // 2.5 and returns 3, and three ideographs weigh 3.0 and return 3.
            if (c in '\u4e00' until '\u9fa6') {
                value += 1f
            } else if (Character.isLetter(c)) {
                value += 0.5f
            }
        }
        // There are only two results, so callers test length >= 3 or nameWeight <= 2 to pick the
        // long-name layout.
        return if (value > 2f) 3 else 2
    }

    /**
     * Looks up the level and sf drawables and the level and floor frames, all keyed with the
     * requested height. The frame-backed span is used only when isBeauty is set and
     * isBadgeRenderable accepts what was found. Otherwise a fresh empty span is returned and
     * filled asynchronously, even when every cache entry was present.
     */
    @JvmStatic
    fun createBadgeSpan(
        tv: TextView,
        badgeBean: BadgeConfig.BadgeLevelInfo,
        level: Int,
        fansLevel: Int,
        fansName: String,
        key: Int,
        height: Int,
        isBeauty: Boolean,
    ): BadgeAnimatorSpan {
        val levelDrawable = loadBadgeDrawable(badgeBean.levelUrl, height)
        val sfDrawable = loadBadgeDrawable(badgeBean.sfUrl, height)
        val levelFrames = getLevelFrames(badgeBean, height)
        val floorFrames = getFloorFrames(badgeBean, height)
        val hasLocal = isBadgeRenderable(levelDrawable, sfDrawable, levelFrames, floorFrames, badgeBean)
        return if (isBeauty && hasLocal) {
            createBadgeSpanWithFrames(tv, levelDrawable, sfDrawable, levelFrames, floorFrames, fansName, level, fansLevel, height)
        } else {
            createBadgeSpanAsync(tv, badgeBean, fansName, level, fansLevel, key, height)
        }
    }

    @JvmStatic
    fun drawCommonBadge(
        fansName: String,
        level: Int,
        fansLevel: Int,
        key: Int,
        canvas: Canvas,
        x: Int,
        y: Int,
        isShowBg: Boolean,
    ) {
        drawFansName(
            fansName,
            level,
            fansLevel,
            x,
            y,
            canvas,
            key,
            isShowBg
        )
    }

    /**
     * drawBadge and drawBadgeText behave the same: both call drawFansNameCentered with isShowBg
     * forced to true, so the background insets from computeNameOffsets are used.
     */
    @JvmStatic
    fun drawBadge(
        fansName: String,
        level: Int,
        fansLevel: Int,
        key: Int,
        canvas: Canvas,
        x: Int,
        y: Int,
    ) {
        drawFansNameCentered(fansName, level, fansLevel, x, y, canvas, true, key)
    }

    /**
     * Sets exact bounds of key wide by height tall, with no aspect-ratio fitting, unlike
     * setDrawableFittedBounds. A null drawable is ignored.
     */
    @JvmStatic
    fun setDrawableBounds(key: Int, height: Int, drawable: Drawable?) {
        drawable?.setBounds(0, 0, key, height)
    }

    @JvmStatic
    fun drawBadgeText(
        fansName: String,
        level: Int,
        fansLevel: Int,
        key: Int,
        canvas: Canvas,
        x: Int,
        y: Int,
    ) {
        drawFansNameCentered(fansName, level, fansLevel, x, y, canvas, true, key)
    }

    @JvmStatic
    fun drawCommonBadgeText(
        fansName: String,
        level: Int,
        fansLevel: Int,
        key: Int,
        canvas: Canvas,
        x: Int,
        y: Int,
        isShowBg: Boolean,
    ) {
        drawFansName(fansName, level, fansLevel, x, y, canvas, key, isShowBg)
    }

    /**
     * Draws the name at x / 2 plus dp16 for long names or dp15 otherwise, centred vertically in a
     * box y tall. drawCommonBadge and drawCommonBadgeText both forward here unchanged.
     */
    @JvmStatic
    fun drawFansName(
        fansName: String,
        level: Int,
        fansLevel: Int,
        x: Int,
        y: Int,
        canvas: Canvas,
        key: Int,
        isShowBg: Boolean,
    ) {
        // key is compared as a size. The span callbacks pass the badge height here, so badges
        // shorter than dp20 get the stroke variant, and so do long names.
        val showInfo1 = key < dp20
        val length = getNameWeight(fansName)
        val shouldStroke = showInfo1 || length >= 3
        val rect = Rect()
        val paint = namePaintCache.getFillPaintBySize(shouldStroke)
        paint.getTextBounds(fansName, 0, fansName.length, rect)
        val fontMetrics = paint.fontMetricsInt
        // The text's top-to-bottom extent is centred in y. For example, y = 40, top = -30 and
        // bottom = 8 give (40 - 8 - 30) / 2 + 30 = 31.
        val baseline = (y - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
        val textX = x / 2 + if (length >= 3) dp16 else dp15
        // When a stroke paint is returned, it is drawn first and the fill is drawn over it at the
        // same point, so the fill lies on top of the stroke.
        val strokePaint = namePaintCache.getOuterStrokePaint(shouldStroke, level)
        strokePaint?.let { paintOut ->
            if (42 <= level && level < 51) {
                paintOut.color = Color.parseColor("#FF4000")
            } else if (51 <= level && level < 53) {
                paintOut.color = Color.parseColor("#6B0013")
            }
            canvas.drawText(fansName, textX.toFloat(), baseline.toFloat(), paintOut)
        }
        canvas.drawText(fansName, textX.toFloat(), baseline.toFloat(), paint)
    }

    /**
     * Centres the name horizontally between a left and a right inset from computeNameOffsets
     * across width x, using the same vertical centring as drawFansName. Here only a key below dp20
     * selects the stroke variant, and the stroke paint is looked up by fansLevel with no colour
     * override.
     */
    @JvmStatic
    fun drawFansNameCentered(
        fansName: String,
        level: Int,
        fansLevel: Int,
        x: Int,
        y: Int,
        canvas: Canvas,
        isShowBg: Boolean,
        key: Int,
    ) {
        val shouldStroke = key < dp20
        val rect = Rect()
        val paint = namePaintCache.getFillPaintBySize(shouldStroke)
        paint.getTextBounds(fansName, 0, fansName.length, rect)
        val offsets = computeNameOffsets(isShowBg, level, getNameWeight(fansName))
        val fontMetrics = paint.fontMetricsInt
        val baseline = (y - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
        // For example, x = 200 with insets (48, 36) gives (200 - 84) / 2 + 48 = 106.
        val textX = (x - offsets.first - offsets.second) / 2 + offsets.first
        val strokePaint = namePaintCache.getOuterStrokePaint(shouldStroke, fansLevel)
        strokePaint?.let {
            canvas.drawText(fansName, textX.toFloat(), baseline.toFloat(), it)
        }
        canvas.drawText(fansName, textX.toFloat(), baseline.toFloat(), paint)
    }

    /**
     * The four frame getters read FrameCache under a config field joined with height. This is the
     * same string that loadDrawableFrames writes as cacheUrl + height. A miss returns null.
     */
    private fun getLevelFrames(
        badgeBean: BadgeConfig.BadgeLevelInfo,
        height: Int,
    ): List<DrawableFrame>? =
        FrameCache.getInstance().getFrames(badgeBean.badgeName + height)

    private fun getFloorFrames(
        badgeBean: BadgeConfig.BadgeLevelInfo,
        height: Int,
    ): List<DrawableFrame>? =
        FrameCache.getInstance().getFrames(badgeBean.floorAstrictUrl + height)

    private fun getIdentityFrames(
        badgeBean: StreamConfig,
        height: Int,
    ): List<DrawableFrame>? =
        FrameCache.getInstance().getFrames(badgeBean.url + height)

    private fun getSIconFrames(
        badgeBean: StreamConfig,
        height: Int,
    ): List<DrawableFrame>? =
        FrameCache.getInstance().getFrames(badgeBean.name + height)

    /**
     * Tries BitmapDrawableCache first, under url + height. On a miss it wraps the bitmap that
     * IconBitmapCache holds under the bare url, caches the new drawable under url + height, and
     * fits it to the height while keeping the aspect ratio. Returns null when neither cache has
     * anything for the url.
     */
    private fun loadBadgeDrawable(url: String, height: Int): BitmapDrawable? {
        val bmpCache = BitmapDrawableCache.getInstance()
        var bitmapDrawable = bmpCache.getDrawable(url + height)
        if (bitmapDrawable == null) {
            IconBitmapCache.getInstance().get(url)?.let { icon ->
                val drawable = BitmapDrawable(ArkValue.gContext.resources, icon)
                bmpCache.put(url + height, drawable)
                // Passing height as the width matters only for the zero check in computeFitSize;
                // with fitWidth true, the width follows the bitmap's aspect ratio. For example, a
                // 120x60 bitmap at height 30 gets bounds of 60x30.
                setDrawableFittedBounds(drawable, height, height, true)
                bitmapDrawable = drawable
            }
        }
        return bitmapDrawable
    }

    private fun isBadgeRenderable(
        levelDrawable: BitmapDrawable?,
        sfDrawable: BitmapDrawable?,
        levelFrames: List<DrawableFrame>?,
        floorFrames: List<DrawableFrame>?,
        badgeBean: BadgeConfig.BadgeLevelInfo,
    ): Boolean {
        // Requires the level drawable, a level frame list (an empty one passes), a non-empty floor
        // frame list, and the sf drawable unless sfUrl is empty.
        return levelDrawable != null
            && levelFrames != null
            && !floorFrames.isNullOrEmpty()
            && (sfDrawable != null || TextUtils.isEmpty(badgeBean.sfUrl))
    }

    private fun setDrawableFittedBounds(
        bd: Drawable?,
        width: Int,
        height: Int,
        fitWidth: Boolean,
    ) {
        bd ?: return
        val bounds = computeFitSize(
            bd.intrinsicWidth, bd.intrinsicHeight, width, height, fitWidth
        )
        bd.setBounds(0, 0, bounds.first, bounds.second)
    }

    // Scales to the target height keeping the aspect ratio, unless the bitmap already fits and fitWidth is off
    private fun computeFitSize(
        bmpWidth: Int, bmpHeight: Int, width: Int, height: Int, fitWidth: Boolean,
    ): Pair<Int, Int> {
        // A zero target in either dimension leaves the drawable at its intrinsic size.
        if (width == 0 || height == 0) return Pair(bmpWidth, bmpHeight)
        return if (bmpHeight <= height && !fitWidth) {
            Pair(bmpWidth, bmpHeight)
        } else {
            // coerceAtLeast(1) keeps the ratio finite when the intrinsic height is zero or
            // negative.
            val scaledWidth = (height * (bmpWidth * 1f / bmpHeight.coerceAtLeast(1))).toInt()
            Pair(scaledWidth, height)
        }
    }

    /**
     * Returns the (left, right) insets for the centred name. Short names use dp15 or dp16 on the
     * left and a right inset that depends on showBg, while long names ignore showBg and use dp16
     * with dp2 or dp14. Level 0 always gets the smaller right inset.
     */
    private fun computeNameOffsets(
        showBg: Boolean, level: Int, nameWeight: Int,
    ): Pair<Int, Int> {
        return if (nameWeight <= 2) {
            if (showBg) {
                if (level == 0) Pair(dp16, dp1) else Pair(dp16, dp12)
            } else if (level == 0) Pair(dp15, dp2) else Pair(dp15, dp13)
        } else {
            if (showBg) {
                if (level == 0) Pair(dp16, dp2) else Pair(dp16, dp14)
            } else if (level == 0) Pair(dp16, dp2) else Pair(dp16, dp14)
        }
    }

    /**
     * Runs from the loader's completion callback. It stores the level bitmap, and the sf bitmap if
     * present, in IconBitmapCache under their urls, and decodes both files into frames, which
     * loadDrawableFrames also caches. It then builds fitted drawables cached under url + key and
     * queues the span update.
     */
    private fun prepareBadgeDrawables(
        badgeBean: BadgeConfig.BadgeLevelInfo,
        levelBitmap: Bitmap,
        sfBitmap: Bitmap?,
        levelFile: File,
        floorFile: File,
        key: Int,
        height: Int,
        span: BadgeAnimatorSpan,
    ) {
        IconBitmapCache.getInstance().put(badgeBean.levelUrl, levelBitmap)
        if (sfBitmap != null) {
            IconBitmapCache.getInstance().put(badgeBean.sfUrl, sfBitmap)
        }
        // Level frames are cached under badgeName and floor frames under floorAstrictUrl, which
        // matches getLevelFrames and getFloorFrames.
        val levelFrames = loadDrawableFrames(
            levelFile, badgeBean.badgeName, key, height
        )
        val sfFrames = loadDrawableFrames(
            floorFile, badgeBean.floorAstrictUrl, key, height
        )
        var sfDrawable: BitmapDrawable? = null
        if (sfBitmap != null) {
            sfDrawable = BitmapDrawable(ArkValue.gContext.resources, sfBitmap)
            BitmapDrawableCache.getInstance().put(badgeBean.sfUrl + key, sfDrawable)
            setDrawableFittedBounds(sfDrawable, key, height, true)
        }
        val levelDrawable = BitmapDrawable(ArkValue.gContext.resources, levelBitmap)
        BitmapDrawableCache.getInstance().put(badgeBean.levelUrl + key, levelDrawable)
        setDrawableFittedBounds(levelDrawable, key, height, true)

        // updateFrames and startAnimation run inside the posted block, not directly in the loader
        // callback. If span.view is null, nothing is applied and the span keeps no images.
        span.view?.post {
            span.updateFrames(
                levelDrawable,
                sfDrawable,
                levelFrames,
                sfFrames
            )
            span.startAnimation()
        }
    }

    /**
     * The name and url resources are each handled only when their string is non-empty. For each
     * one, a file wins over a bitmap: the file is decoded into frames, otherwise the bitmap
     * becomes a single frame built with 0 as its second argument. Frames from urlFile land in
     * nameFrames and frames from nameFile land in urlFrames, and they reach refreshFrames in that
     * order, with empty lists sent as null.
     */
    private fun prepareCommonBadgeDrawables(
        item: StreamConfig,
        nameBitmap: Bitmap?,
        urlBitmap: Bitmap?,
        nameFile: File?,
        urlFile: File?,
        key: Int,
        height: Int,
        span: CommonBadageAnimatorSpan,
    ) {
        if (item.name.isNotEmpty() && nameBitmap != null) {
            IconBitmapCache.getInstance().put(item.name, nameBitmap)
        }
        if (item.url.isNotEmpty() && urlBitmap != null) {
            IconBitmapCache.getInstance().put(item.url, urlBitmap)
        }
        var nameFrames = emptyList<DrawableFrame>()
        var urlFrames = emptyList<DrawableFrame>()

        if (item.url.isNotEmpty()) {
            if (urlFile != null) {
                // Url-side drawables are fitted with width 20 and name-side ones with key. With
                // fitWidth true, only the height and the aspect ratio set the final size.
                nameFrames = loadDrawableFrames(urlFile, item.url, 20, height) ?: emptyList()
            } else if (urlBitmap != null) {
                val nameDrawable = BitmapDrawable(ArkValue.gContext.resources, urlBitmap)
                setDrawableFittedBounds(nameDrawable, 20, height, true)
                nameFrames = listOf(DrawableFrame(nameDrawable, 0))
            }
        }

        if (item.name.isNotEmpty()) {
            if (nameFile != null) {
                urlFrames = loadDrawableFrames(nameFile, item.name, key, height) ?: emptyList()
            } else if (nameBitmap != null) {
                val urlDrawable = BitmapDrawable(ArkValue.gContext.resources, nameBitmap)
                setDrawableFittedBounds(urlDrawable, key, height, true)
                urlFrames = listOf(DrawableFrame(urlDrawable, 0))
            }
        }

        // The name bitmap also becomes the level drawable, cached under name + key. The url bitmap
        // likewise becomes the sf drawable, cached under url + key.
        val levelDrawable = if (item.name.isNotEmpty() && nameBitmap != null) {
            BitmapDrawable(ArkValue.gContext.resources, nameBitmap).apply {
                BitmapDrawableCache.getInstance().put(item.name + key, this)
                setDrawableFittedBounds(this, key, height, true)
            }
        } else null

        val sfDrawable = if (item.url.isNotEmpty() && urlBitmap != null) {
            BitmapDrawable(ArkValue.gContext.resources, urlBitmap).apply {
                BitmapDrawableCache.getInstance().put(item.url + key, this)
                setDrawableFittedBounds(this, 20, height, true)
            }
        } else null

        span.view?.post {
            span.refreshFrames(
                levelDrawable,
                urlFrames.takeIf { it.isNotEmpty() },
                sfDrawable,
                nameFrames.takeIf { it.isNotEmpty() }
            )
            span.startAnimation()
        }
    }

    /**
     * Decodes a webp file into frames fitted to height. When that gives nothing and the path is
     * non-empty, it decodes the file as an ordinary bitmap into a single frame. Any non-null
     * result, an empty list included, is cached under cacheUrl + height before being returned, so
     * a failed decode may leave an empty entry that isBadgeRenderable rejects as floor frames.
     */
    private fun loadDrawableFrames(
        file: File,
        cacheUrl: String,
        key: Int,
        height: Int,
    ): List<DrawableFrame>? {
        var frames: MutableList<DrawableFrame>? = null

        frames = WebpUtils.webpToDrawableFrames(ArkValue.gContext, file.path)
        if (frames.isNullOrEmpty() && !TextUtils.isEmpty(file.path)) {
            // Not a decodable webp: fall back to a single static frame
            val bitmap = BitmapFactory.decodeFile(file.path)
            bitmap?.let { bm ->
                val drawable = BitmapDrawable(ArkValue.gContext.resources, bm)
                setDrawableFittedBounds(drawable, key, height, true)
                frames = ArrayList<DrawableFrame>().apply {
                    SafeLists.add(this, DrawableFrame(drawable, 0))
                }
            }
        } else {
            frames?.forEach { frame ->
                setDrawableFittedBounds(frame.drawable, key, height, true)
            }
        }

        frames?.let { FrameCache.getInstance().cacheFrames(cacheUrl + height, it) }
        return frames
    }

    /**
     * Returns at once a span with no images, whose callback draws only the name and passes height
     * as drawBadge's key. The load result is applied only when the level bitmap and both files
     * arrive. Otherwise, and on the failure callback, which does nothing, the span keeps no
     * images.
     */
    private fun createBadgeSpanAsync(
        view: TextView,
        badgeBean: BadgeConfig.BadgeLevelInfo,
        fansName: String,
        level: Int,
        fansLevel: Int,
        key: Int,
        height: Int,
    ): BadgeAnimatorSpan {
        val span = BadgeAnimatorSpan(view, null, null, null, null, false).apply {
            setCallback { canvas, x, y ->
                drawBadge(fansName, level, fansLevel, height, canvas, x, y)
            }
        }
        BadgeImageLoader.load(
            view.context,
            badgeBean,
            { levelBitmap, sfBitmap, levelFile, floorFile ->
                if (levelFile == null || floorFile == null || levelBitmap == null) return@load
                prepareBadgeDrawables(
                    badgeBean, levelBitmap, sfBitmap, levelFile,
                    floorFile, key, height, span
                )
            },
            { },
        )
        return span
    }

    /**
     * Follows the same pattern for StreamConfig items: the span starts empty, with the item's
     * quality and a true glow flag. prepareCommonBadgeDrawables runs unless both the name bitmap
     * and the name file are missing, so a url-only result is dropped.
     */
    private fun createCommonBadgeSpanAsync(
        view: TextView,
        item: StreamConfig,
        fansName: String,
        level: Int,
        fansLevel: Int,
        key: Int,
        height: Int,
    ): CommonBadageAnimatorSpan {
        val span = CommonBadageAnimatorSpan(view, null, null, null, null, item.quality, false, true).apply {
            setCallback { canvas, x, y, isShowBg ->
                drawCommonBadge(fansName, fansLevel, level, height, canvas, x, y, isShowBg)
            }
        }
        BadgeImageLoader.loadFansResItem(
            view.context,
            item,
            { nameBitmap, urlBitmap, nameFile, urlFile ->
                if (nameBitmap == null && nameFile == null) return@loadFansResItem
                prepareCommonBadgeDrawables(
                    item, nameBitmap, urlBitmap,
                    nameFile, urlFile, key, height, span
                )
            },
            { },
        )
        return span
    }

    /**
     * Builds the span from the cached pieces and starts its animation before returning it.
     */
    private fun createBadgeSpanWithFrames(
        view: TextView,
        levelDrawable: BitmapDrawable?,
        sfDrawable: BitmapDrawable?,
        levelFrames: List<DrawableFrame>?,
        floorFrames: List<DrawableFrame>?,
        fansName: String,
        level: Int,
        fansLevel: Int,
        height: Int,
    ): BadgeAnimatorSpan {
        val span = BadgeAnimatorSpan(view, levelDrawable, sfDrawable, levelFrames, floorFrames, false)
        span.setCallback { canvas, x, y ->
            drawBadgeText(fansName, level, fansLevel, height, canvas, x, y)
        }
        span.startAnimation()
        return span
    }

    /**
     * Sizes the level drawable and every sfListFrames drawable to exactly key by height, replacing
     * any fitted bounds they had; sfDrawable and the name frames keep their bounds. Empty lists
     * become null before the span sees them.
     */
    private fun createCommonBadgeSpanWithFrames(
        view: TextView,
        levelDrawable: BitmapDrawable?,
        sfListFrames: List<DrawableFrame>?,
        sfDrawable: BitmapDrawable?,
        nameListFrames: List<DrawableFrame>?,
        fansName: String,
        level: Int,
        fansLevel: Int,
        height: Int,
        key: Int,
        quality: String,
        isGlow: Boolean,
    ): CommonBadageAnimatorSpan {
        levelDrawable?.let { d ->
            setDrawableBounds(key, height, d)
        }
        var frameList: MutableList<DrawableFrame>? = null
        // mapTo copies the frames into a new ArrayList while setting bounds on each frame's
        // drawable in place.
        sfListFrames?.let { sfl ->
            frameList = sfl.mapTo(ArrayList()) { frame ->
                setDrawableBounds(key, height, frame.drawable)
                frame
            }
        }
        val sfFrames = frameList?.takeIf { it.isNotEmpty() }

        val nameFramesNonEmpty = nameListFrames?.takeIf { it.isNotEmpty() }

        val span = CommonBadageAnimatorSpan(
            view,
            levelDrawable,
            sfFrames,
            sfDrawable,
            nameFramesNonEmpty,
            quality,
            false,
            isGlow
        )
        span.setCallback { canvas, x, y, isShowBg ->
            drawCommonBadgeText(
                fansName, fansLevel, level, height, canvas, x, y, isShowBg
            )
        }
        span.startAnimation()
        return span
    }

    /**
     * Picks the badge width key: dp49 when quality is "2", dp58 otherwise. The name side and the
     * url side each count as available if a cached drawable or a non-empty frame list exists for
     * it.
     */
    fun createCommonBadgeSpan(
        tv: TextView,
        item: StreamConfig,
        level: Int,
        fansLevel: Int,
        fansName: String,
        height: Int,
    ): CommonBadageAnimatorSpan {
        val key = if (item.quality == "2") dp49 else dp58
        val levelDrawable = loadBadgeDrawable(item.name, height)
        val sfDrawable = loadBadgeDrawable(item.url, height)
        val levelFrames = getSIconFrames(item, height)
        val sfFrames = getIdentityFrames(item, height)
        val isGlow = level > 0
        val hasSfFrames = sfDrawable != null || (sfFrames != null && sfFrames.isNotEmpty())
        val hasLevelFrames = levelDrawable != null || (levelFrames != null && levelFrames.isNotEmpty())
        // With level 0, glow is off, so a cached name drawable alone is enough for the immediate
        // span. With level 3, glow is on, so missing both the url drawable and the url frames
        // sends the request to the async loader.
        return if (if (isGlow) !hasLevelFrames || !hasSfFrames else !hasLevelFrames) {
            createCommonBadgeSpanAsync(tv, item, fansName, level, fansLevel, key, height)
        } else {
            // Arguments go in under the callee's names: the name-keyed frames arrive as
            // sfListFrames and the url-keyed frames as nameListFrames.
            createCommonBadgeSpanWithFrames(
                tv, levelDrawable, levelFrames, sfDrawable, sfFrames, fansName,
                level, fansLevel, height, key, item.quality, isGlow
            )
        }
    }
}
