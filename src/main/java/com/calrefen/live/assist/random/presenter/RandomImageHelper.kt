/*
 * Turns one random figure into the assist's default figure config. It takes the first item of the
 * cached or freshly fetched list, makes sure that item's animation file is on disk, looks up the
 * "random_comic" field-control entry and its resource file, saves the item's icon bitmap, and then
 * builds a SmartFigureConfig. Each stage calls the next one from a download, network or image-load
 * callback, so the steps run strictly in that order. The DefaultDataCallback is held weakly
 * throughout and is only checked at the last step. Missing field-control data never stops the
 * chain; the later stages then receive empty path and id strings.
 */
package com.calrefen.live.assist.random.presenter

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import app.cartoon.icon.BitmapUtil
import app.cartoon.icon.CartoonIconCache
import app.cartoon2.CartoonItem
import app.core.LiveConfigManager
import app.figure.download.RandomFigureDownloader
import app.figure.download.SmartFieldControlDownloader
import app.randomimage.RandomImageStore
import cartoon.PresenterResourceHolder
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.assist.api.DefaultDataCallback
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.api.SmartFigureConfig
import com.dallevex.live.assist.presenter.SmartAssistDataCenter
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.utils.FileUtil
import assistevent.AssistConfigChangedEvent
import io.reactivex.functions.Consumer
import imageloader.ImageLoader2
import util.SafeLists
import util.SafeMaps
import java.io.File
import java.lang.ref.WeakReference

/**
 * 随机形象辅助类，负责数据加载和下载逻辑
 */
object RandomImageHelper {

    /**
     * 加载随机形象列表
     */
    fun loadRandomImages(
            owner: LifecycleOwner,
            defaultDataCallback: DefaultDataCallback
    ) {
        // Wrapped once here and passed down through every stage, so pending downloads or requests
        // do not keep the caller's callback alive.
        val weakCallback = WeakReference(defaultDataCallback)
        val imageList = RandomImageStore.getImageList()
        // A non-empty cached list skips the network fetch. Otherwise the fetch uses the stored
        // selection, and getDataList caches its own result for the next call.
        if (!imageList.isNullOrEmpty()) {
            checkFirstIconFile(imageList, weakCallback)
        } else {
            val selectItem = RandomImageStore.getSelectedImage()
            IRandomImageContract.getDataList(selectItem, owner, Consumer {
                checkFirstIconFile(it, weakCallback)
            })
        }
    }

    /**
     * 下载配置资源
     */
    private fun fetchConfigIfNeeded(
            cartoon: CartoonItem,
            iconPath: String,
            weakCallback: WeakReference<DefaultDataCallback>
    ) {
        // The control map is fetched only when it is absent or empty; on success,
        // applyCachedConfig re-reads the map.
        if (SmartAssistDataCenter.smartControlMap.isNullOrEmpty()) {
            
            SmartAssistDataCenter.fetchSmartControl(LiveConfigManager.getInstance().seqNo.toInt(), object :
                    SmartAssistDataCenter.ISmartControlCallBack {
                override fun onSuccess() {
                    L.error("RandomImageHelper", "getFieldController onSuccess")
                    applyCachedConfig(cartoon, iconPath, weakCallback)
                }

                // A failed fetch still continues, just without a field-control path or id.
                override fun onFail() {
                    L.error("RandomImageHelper", "getFieldController onFail")
                    loadIconThenApply(cartoon, iconPath, "", "", weakCallback)
                }
            })
        } else {
            applyCachedConfig(cartoon, iconPath, weakCallback)
        }
    }

    /**
     * 应用缓存的配置
     */
    private fun applyCachedConfig(
            cartoon: CartoonItem,
            iconPath: String,
            weakCallback: WeakReference<DefaultDataCallback>
    ) {
        val map = SmartAssistDataCenter.smartControlMap
        if (!map.isNullOrEmpty()) {
            // Only the "random_comic" entry matters here; a missing entry, or one with no conf,
            // falls through to the icon step with empty field-control values.
            val controller = SafeMaps.get(map, "random_comic", null)
            if (controller?.conf == null) {
                loadIconThenApply(cartoon, iconPath, "", "", weakCallback)
            } else {
                loadFieldControlResource(cartoon, iconPath, controller, weakCallback)
            }
        } else {
            loadIconThenApply(cartoon, iconPath, "", "", weakCallback)
        }
    }

    /**
     * 场控资源文件已存在则直接使用，否则先下载
     */
    private fun loadFieldControlResource(
            cartoon: CartoonItem,
            iconPath: String,
            controller: PresenterResourceHolder,
            weakCallback: WeakReference<DefaultDataCallback>
    ) {
        val fPath = CartoonIconCache.smartFieldControlPath(controller)
        // An empty path from CartoonIconCache skips field control and goes straight to the icon
        // step.
        if (!fPath.isNullOrEmpty()) {
            if (FileUtil.fileExists(fPath)) {
                L.info("RandomImageHelper", "field control file existed")
                // conf was checked non-null in applyCachedConfig, so the id string here is the
                // controller's iId; for example, 12 gives "12".
                loadIconThenApply(cartoon, iconPath, fPath, "${controller.conf?.iId}", weakCallback)
            } else {
                L.info("RandomImageHelper", "field control file not existed")
                // If a loader is already registered under this path, this call returns without
                // queueing a second download and without a listener of its own, so this call
                // produces no result.
                if (DownloadLoaderManager.getInstance().getLoader(fPath) != null) {
                    return
                }
                val loader = SmartFieldControlDownloader(controller)
                loader.setLoaderListener(object : AbstractLoader.LoaderListener {
                    override fun onQueue(abstractLoader: AbstractLoader) {}
                    override fun onStart(abstractLoader: AbstractLoader) {
                        L.info("RandomImageHelper", "getFieldControllerResource onStart")
                    }
                    override fun onProgressUpdate(pProgress: Float) {}
                    // A finished download continues with the same path that the existence check
                    // used.
                    override fun onFinish(abstractLoader: AbstractLoader) {
                        L.info("RandomImageHelper", "getFieldControllerResource onFinish")
                        loadIconThenApply(cartoon, iconPath, fPath, "${controller.conf?.iId}", weakCallback)
                    }
                    // Cancellation only logs, so the chain stops here and the callback is never
                    // reached.
                    override fun onCancel(abstractLoader: AbstractLoader) {
                        L.info("RandomImageHelper", "getFieldControllerResource onCancel")
                    }
                })
                // The listener is set before the loader is handed to the manager.
                DownloadLoaderManager.getInstance().addLoader(loader)
            }
        } else {
            loadIconThenApply(cartoon, iconPath, "", "", weakCallback)
        }
    }

    /**
     * 检查图标文件
     */
    private fun checkFirstIconFile(
            list: List<CartoonItem>,
            weakCallback: WeakReference<DefaultDataCallback>
    ) {
        // Only the first item is considered; an empty list or a null path ends the chain silently.
        val cartoon = SafeLists.get(list, 0, null) ?: return
        val iconPath = CartoonIconCache.randomVirtualPath(cartoon) ?: return
        val iconFile = File(iconPath)
        // The file at iconPath is the one later passed on as animPath, not the saved icon image.
        if (iconFile.exists()) {
            fetchConfigIfNeeded(cartoon, iconPath, weakCallback)
        } else {
            // Same guard as for field-control files: an already registered loader means this call
            // stops here.
            if (DownloadLoaderManager.getInstance().getLoader(iconPath) != null) {
                return
            }
            val loader = RandomFigureDownloader(cartoon)
            loader.setLoaderListener(object : AbstractLoader.LoaderListener {
                override fun onQueue(loader: AbstractLoader?) {
                    L.info("RandomImageHelper", "checkFirstIsDownload onQueue")
                }
                override fun onStart(loader: AbstractLoader?) {
                    L.info("RandomImageHelper", "checkFirstIsDownload onStart")
                }
                override fun onProgressUpdate(pProgress: Float) {}
                override fun onFinish(loader: AbstractLoader?) {
                    L.info("RandomImageHelper", "checkFirstIsDownload onFinish")
                    // After the download, the chain continues to the field-control lookup, exactly
                    // as it does when the file already existed.
                    fetchConfigIfNeeded(cartoon, iconPath, weakCallback)
                }
                override fun onCancel(loader: AbstractLoader?) {
                    L.info("RandomImageHelper", "checkFirstIsDownload onCancel")
                }
            })
            DownloadLoaderManager.getInstance().addLoader(loader)
        }
    }

    /**
     * 加载图标并应用配置
     */
    private fun loadIconThenApply(
            cartoon: CartoonItem,
            saveFilePath: String,
            fPath: String,
            fId: String,
            weakCallback: WeakReference<DefaultDataCallback>
    ) {
        val mIconUrl = cartoon.cartoon.sIconUrl
        // With no icon URL, the config is applied at once with an empty icon file path.
        if (!mIconUrl.isNullOrEmpty()) {
            image.ImageLoader.loadBitmap(
                    ArkValue.gContext,
                    cartoon.cartoon.sIconUrl,
                    object : ImageLoaderListener<Bitmap> {
                        override fun onLoadSuccess(bitmap: Bitmap) {
                            // The save path is derived from the icon URL under the "random_image"
                            // key, with ".jpg" appended.
                            val iconPath =
                                    CartoonIconCache.smartAssistRandomImagePath(
                                            cartoon.cartoon.sIconUrl,
                                            "random_image"
                                    )
                                            .toString() +
                                            ".jpg"
                            val filePath: String = iconPath
                            BitmapUtil.saveBitmapToPath(bitmap, Bitmap.CompressFormat.PNG, filePath)
                            // The saved local file path, not the URL, is what goes into the
                            // config's icon file path.
                            applyFigureConfig(
                                    cartoon,
                                    saveFilePath,
                                    filePath.ifEmpty { "" },
                                    fPath,
                                    fId,
                                    weakCallback
                            )
                        }

                        // A failed icon load only logs, so no config is built and the callback is
                        // not called.
                        override fun onFail() {
                            L.error("RandomImageHelper", "checkIconFilePath: onFail")
                        }
                    }
            )
        } else {
            applyFigureConfig(cartoon, saveFilePath, "", fPath, fId, weakCallback)
        }
    }

    /**
     * 应用形象配置
     */
    fun applyFigureConfig(
            data: CartoonItem,
            animPath: String,
            iconFilePath: String,
            fieldControlPath: String,
            fieldControlId: String,
            weakCallback: WeakReference<DefaultDataCallback>
    ) {
        val smartConfig = SmartAssistApiConfig.smartAssistConfig
        // The callback is resolved first, so a collected callback ends the chain without setting a
        // config.
        val callback = weakCallback.get()
        if (callback == null) {
            L.info("RandomImageHelper", "callback == null")
            return
        }

        // A config is written only when none exists yet. An existing config is left as it is and
        // the callback is not called, so the first figure to arrive wins.
        if (smartConfig == null) {
            // selectId is "random_image" followed by sNameId; for example, "abc" gives
            // "random_imageabc". The icon URL goes in as extra.
            val config =
                    SmartFigureConfig()
                            .setType("random_image")
                            .setName(data.cartoon.sNameId)
                            .setTabName("随机形象")
                            .setPreviewType("anim")
                            .setAnimPath(animPath)
                            .setExtra(data.cartoon.sIconUrl)
                            .setIconFilePath(iconFilePath)
                            .setFieldControlPath(fieldControlPath)
                            .setSelectId("random_image" + data.cartoon.sNameId)
                            .setFieldControlId(fieldControlId)
            // The config is stored before the callback is notified and AssistConfigChangedEvent is
            // posted, so the callback and the event's listeners can read it from
            // SmartAssistApiConfig.
            SmartAssistApiConfig.smartAssistConfig = config
            callback.onDefaultDataSuccess(animPath)
            ArkUtils.send(AssistConfigChangedEvent())
        } else {
            L.info("RandomImageHelper", "callback smartFigureConfig=$smartConfig")
        }
    }
}
