/*
 * Loads the images for a badge or a fans resource in parallel on one shared IO-dispatched
 * coroutine scope, then hands the results to callbacks. Each public loader launches a coroutine
 * and runs several loadImageAsset calls concurrently with async. It then sorts each returned
 * BadgeImage by its name tag into typed slots before calling onSuccess. loadImageAsset wraps the
 * listener-based ImageLoader as a suspending call with a timeout. A failed load comes back as a
 * null payload instead of an exception. Callbacks run on the IO dispatcher, and callers may cancel
 * the returned Job.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.stream.BadgeConfig
import app.stream.StreamConfig
import com.duowan.auk.util.L
import com.dallevex.live.utils.image.ImageLoaderListener
import imageloader.ImageLoader
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object BadgeImageLoader {
    /**
     * SupervisorJob keeps one failing load coroutine from cancelling the scope and with it every
     * other load started through this object.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Places loaded assets into four slots by name tag; an unknown tag is ignored, and a repeated
     * tag overwrites the earlier value.
     */
    class BadgeImageCollector {
        private var levelBitmap: Bitmap? = null
        private var sfBitmap: Bitmap? = null
        private var iconFile: File? = null
        private var floorFile: File? = null

        fun add(image: BadgeImage) {
            // The safe casts store null when the payload has another type, so a non-Bitmap under
            // level counts the same as a failed load.
            when (image.name) {
                "level" -> levelBitmap = image.bitmap as? Bitmap
                "sf" -> sfBitmap = image.bitmap as? Bitmap
                "icon" -> iconFile = image.bitmap as? File
                "floor" -> floorFile = image.bitmap as? File
            }
        }

        fun getLevelBitmap() = levelBitmap
        fun getSfBitmap() = sfBitmap
        fun getIconFile() = iconFile
        fun getFloorFile() = floorFile
    }

    /**
     * Fetches level and sf as Bitmaps and icon and floor through the load-only path as Files, then
     * reports through onSuccess or onError.
     */
    fun load(
        context: Context?,
        badgeBean: BadgeConfig.BadgeLevelInfo,
        onSuccess: (level: Bitmap?, sf: Bitmap?, icon: File?, floor: File?) -> Unit,
        onError: (Throwable) -> Unit
    ): Job {
        return scope.launch {
            try {
                L.info("BadgeImageLoader", "开始加载徽章: level=${badgeBean.levelUrl}, sf=${badgeBean.sfUrl}, icon=${badgeBean.badgeName}, floor=${badgeBean.floorAstrictUrl}")

                // The four loads run concurrently and each is bounded by its own timeout; the icon
                // is requested with badgeName as its URL.
                val results = listOf(
                    async { loadImageAsset(context, badgeBean.levelUrl, "level") },
                    async { loadImageAsset(context, badgeBean.sfUrl, "sf") },
                    async { loadImageAsset(context, badgeBean.badgeName, "icon", true) },
                    async { loadImageAsset(context, badgeBean.floorAstrictUrl, "floor", true) }
                ).awaitAll()

                val collector = BadgeImageCollector()
                results.forEach { result -> collector.add(result) }

                // 验证必要资源
                if (collector.getLevelBitmap() == null ||
                    collector.getFloorFile() == null ||
                    collector.getIconFile() == null
                ) {
                    // Level, floor and icon are required while sf may be null; for example, if
                    // only the floor file failed the message reads level=true, floor=false,
                    // icon=true.
                    throw IllegalStateException(
                        "必要资源加载失败: level=${collector.getLevelBitmap() != null}, " +
                                "floor=${collector.getFloorFile() != null}, " +
                                "icon=${collector.getIconFile() != null}"
                    )
                }

                onSuccess(
                    collector.getLevelBitmap(),
                    collector.getSfBitmap(),
                    collector.getIconFile(),
                    collector.getFloorFile()
                )
            } catch (e: IllegalStateException) {
                // A CancellationException is an IllegalStateException, so cancellation lands in
                // this branch, and the isActive check keeps a cancelled job from reporting
                // anything.
                if (isActive) {
                    L.warn("BadgeImageLoader", "加载失败->${e.message}")
                    onError(e)
                }
            }catch (t:Exception){
                // Other exceptions, such as one thrown from inside onSuccess, are logged with
                // their full stack trace before onError.
                if (isActive) {
                    L.warn("BadgeImageLoader", "加载失败->${Log.getStackTraceString(t)}")
                    onError(t)
                }
            }
        }
    }

    /**
     * Nothing is required here: a missing asset reaches onSuccess as null. A .png suffix picks the
     * decoded Bitmap path, and any other suffix picks the load-only path, which yields a File.
     */
    fun loadFansResItem(
        context: Context?,
        item: StreamConfig,
        onSuccess: (inc: Bitmap?, header: Bitmap?, content: File?, suffix: File?) -> Unit,
        onError: (Throwable) -> Unit
    ): Job {
        return scope.launch {
            try {
                L.info("BadgeImageLoader", "开始加载徽章: floor=${item.name}, identity=${item.url}")
                val floorDeferred = async {
                    // Example: a.png gives a Bitmap tagged floorPng that becomes inc, while a.webp
                    // gives a File tagged floorWebpFile that becomes content.
                    if(item.name.endsWith(".png")){
                        loadImageAsset(context, item.name, "floorPng")
                    }else{
                        loadImageAsset(context, item.name, "floorWebpFile",  true)
                    }
                }
                val suffixDeferred = async {
                    if(item.url.endsWith(".png")){
                        loadImageAsset(context, item.url, "identityPng")
                    }else {
                        loadImageAsset(context, item.url, "identityWebpFile", true)
                    }
                }
                // Both deferreds are already running, so awaiting them in order does not serialize
                // the loads.
                val results = listOf(floorDeferred.await(), suffixDeferred.await())
                var header: Bitmap? = null
                var inc: Bitmap? = null
                var content: File? = null
                var suffix: File? = null
                // Each deferred returns one tag, so only one of each pair is filled: inc or
                // content from the floor asset, header or suffix from the identity asset.
                results.forEach { result ->
                    when (result.name) {
                        "floorPng" -> inc= result.bitmap as? Bitmap
                        "identityPng" -> header = result.bitmap as? Bitmap
                        "floorWebpFile" -> content= result.bitmap as? File
                        "identityWebpFile" -> suffix = result.bitmap as? File
                    }
                }
                onSuccess(
                    inc,
                    header,
                    content,
                    suffix
                )
            } catch (e: IllegalStateException) {
                if (isActive) {
                    L.warn("BadgeImageLoader", "加载失败->${e.message}")
                    onError(e)
                }
            }catch (t:Exception){
                if (isActive) {
                    L.warn("BadgeImageLoader", "加载失败->${Log.getStackTraceString(t)}")
                    onError(t)
                }
            }
        }
    }

    data class BadgeImage(
        val bitmap: Any?, // 可以是Bitmap或File
        val name: String
    )

    /**
     * The timeout is in milliseconds. An empty URL, a listener failure, a synchronous ImageLoader
     * exception or a timeout all return a null payload under the requested name.
     */
    private suspend fun loadImageAsset(
        context: Context?,
        url: String?,
        name: String,
        useLoadImageOnly: Boolean = false,
        timeout: Long = 4000
    ): BadgeImage = withTimeoutOrNull(timeout) {
        if (url.isNullOrEmpty()) {
            Log.d("BadgeImageLoader", "$name: 空URL，跳过加载")
            return@withTimeoutOrNull BadgeImage(null, name)
        }
        suspendCancellableCoroutine { cont ->
            val listener = object : ImageLoaderListener<Any?> {
                // The flag lets only the first of onLoadSuccess or onFail resume the continuation,
                // so a second callback does not resume it again, which would throw.
                private val resumed = AtomicBoolean(false)

                override fun onLoadSuccess(obj: Any?) {
                    if (resumed.compareAndSet(false, true)) {
                        cont.resume(BadgeImage(obj, name))
                    }
                }

                override fun onFail() {
                    if (resumed.compareAndSet(false, true)) {
                        L.info("BadgeImageLoader", "$name 加载失败: $url")
                        cont.resume(BadgeImage(null, name))
                    }
                }
            }

            cont.invokeOnCancellation {
            }

            try {
                // The callers cast the load-only payload to File and the loadImage payload to
                // Bitmap.
                if (useLoadImageOnly) {
                    ImageLoader.loadImageOnly(context, url, listener)
                } else {
                    ImageLoader.loadImage(context, url, listener)
                }
            } catch (e: Exception) {
                // A synchronous exception from ImageLoader becomes a null payload instead of
                // failing the awaiting caller.
                cont.resume(BadgeImage(null, name))
            }
        }
    } ?: run {
        // withTimeoutOrNull yields null when time runs out, and this block turns that into a
        // null-payload BadgeImage with the same name.
        L.warn("BadgeImageLoader", "$name 加载超时: $url")
        BadgeImage(null, name)
    }
}
