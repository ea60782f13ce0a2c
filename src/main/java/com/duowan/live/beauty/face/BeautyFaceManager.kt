/*
 * Process-wide singleton that keeps the beauty face configs for the current game, loads a cached
 * copy from BeautyConfigStore, refreshes it from BeautyFaceRepository and starts downloads for
 * entries whose files are not valid on disk. requestBeautyFilter sets currentGameId, fills
 * beautyFaceConfigs from the cache, disposes any pending request and calls fetchResource. On the
 * main thread, handleReqSuccess merges the response with the cached list, saves it and gives the
 * callback only entries with a valid file and a registered key. beautyFaceConfigs is a
 * CopyOnWriteArrayList shared by request handling and collectValidBeans.
 */
package com.duowan.live.beauty.face

import android.util.Log
import app.beauty7.BeautyConfig
import app.beauty8.BeautyKeyRegistry
import app.config7.SwitchProperties
import app.device.AppConfig
import com.duowan.auk.util.L
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.common.CallbackFun
import com.dallevex.live.beauty.base.bean.BeautyFaceConfigBean
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.utils.FileUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import rxutil.EmptyObserver

class BeautyFaceManager {

    /**
     * Config list for currentGameId; it is replaced wholesale by clear plus addAll rather than
     * edited item by item.
     */
    private val beautyFaceConfigs: CopyOnWriteArrayList<BeautyFaceConfigBean> = CopyOnWriteArrayList()
    /**
     * Subscription of the pending fetch; it is set back to null once onNext or onError has run.
     */
    private var disposable: Disposable? = null


    /**
     * Game id of the latest request; a response for another id still starts downloads but does not
     * replace the list.
     */
    private var currentGameId: Long = 0
    fun downloadBeautyFilter(bean: BeautyFaceConfigBean) {
        L.info(TAG, "downBeautyFilter id:%s", bean.id)
        // Loaders are looked up by file path, so a second call for the same path while a loader is
        // registered does nothing.
        if (DownloadLoaderManager.getInstance().getLoader(bean.filePath) == null) {
            val loader = BeautyFaceDownloader(bean.fileUrl, bean.filePath, bean)
            loader.setLoaderListener(object : AbstractLoader.LoaderListener {
                override fun onCancel(downloadTask: AbstractLoader) {

                }

                // The finish callback only logs through handleDownBeauty; beautyFaceConfigs is not
                // refreshed here.
                override fun onFinish(downloadTask: AbstractLoader) {
                    val downloader = downloadTask as BeautyFaceDownloader
                    val bean = downloader.getBean() as BeautyFaceConfigBean?
                    handleDownBeauty(bean)
                }

                override fun onProgressUpdate(progress: Float) {

                }

                override fun onQueue(downloadTask: AbstractLoader) {

                }

                override fun onStart(downloadTask: AbstractLoader) {

                }
            })
            DownloadLoaderManager.getInstance().addLoader(loader)
        }
    }

    /**
     * Returns a new list, so callers can change it without touching beautyFaceConfigs.
     */
    fun getBeautyFaceConfigBeans(): MutableList<BeautyFaceConfigBean> {
        val list = mutableListOf<BeautyFaceConfigBean>()
        collectValidBeans(list)
        return list
    }


    fun toLiveBeautyKey(configBean: BeautyFaceConfigBean): LiveBeautyKey? {
        // Sets effectPath on the key returned by the registry; a null result for an unregistered
        // keyName excludes the bean in collectValidBeans.
        return BeautyKeyRegistry.getKey(configBean.keyName)?.apply {
            effectPath = configBean.filePath
        }
    }

    /**
     * With a null list, the pass only runs initThinFaceFilters and sets effectPath on each
     * registered key; enableFaceDetect uses it this way.
     */
    private fun collectValidBeans(list: MutableList<BeautyFaceConfigBean>?) {
        val enableFaceDetect = SwitchProperties.faceDetectProperty.get()
        BeautyConfig.initThinFaceFilters(enableFaceDetect)
        beautyFaceConfigs.forEach { bean ->
            try {
                if (FileUtils2.isFileValid(bean.filePath)) {
                    toLiveBeautyKey(bean)?.let {
                        list?.add(bean)
                    }
                }
            } catch (e: Exception) {
                L.error(TAG, e);
            }
        }
    }

    private fun handleReqSuccess(gameId: Long, data: List<BeautyFaceConfigBean>, future: CallbackFun?) {
        // Downloads start for every entry with an invalid file before the game id check, so a
        // response for an older game still fetches files.
        data.forEach { bean ->
            if (!FileUtils2.isFileValid(bean.filePath)) {
                downloadBeautyFilter(bean)
            }
        }
        // Example: a request for game 1 is followed by one for game 2, which sets currentGameId to
        // 2; if the game 1 response still arrives, it returns here without changing the list.
        if (gameId != currentGameId) {
            L.info(TAG, "handleReqSuccess gameId:" + gameId + ",mCurrentGameId:" + currentGameId)
            return;
        }
        val resultList = mutableListOf<BeautyFaceConfigBean>()
        // Empty data leaves resultList empty, so the cached list is cleared and an empty list is
        // saved.
        if (data.isNotEmpty()) {
            val beanMap = mutableMapOf<String, BeautyFaceConfigBean>()
            beautyFaceConfigs.forEach { bean ->
                beanMap[bean.id] = bean;
            }
            // Server order is kept. For an id that is also cached, the server bean wins if its
            // file is valid, otherwise the cached bean stays; new ids take the server bean.
            // Example: cached "7" at P1 and server "7" at P2 not yet downloaded keep the cached
            // bean with P1. Cached ids absent from the response are dropped.
            data.forEach { bean ->
                val localBean = beanMap[bean.id]
                if (localBean != null) {
                    if (FileUtils2.isFileValid(bean.filePath)) {
                        resultList.add(bean);
                    } else {
                        resultList.add(localBean);
                    }
                } else {
                    resultList.add(bean);
                }
            }
        }
        beautyFaceConfigs.clear()
        beautyFaceConfigs.addAll(resultList)
        BeautyConfigStore.saveFaceList(gameId, resultList)
        val beanList = getBeautyFaceConfigBeans()
        L.info(TAG, "handleReqSuccess data:$data,getBeautyFaceConfigBeans size:${data.size}")
        // The callback receives only entries whose file is valid and whose keyName is registered.
        future?.onSuccess(beanList)
    }

    private fun handleDownBeauty(bean: BeautyFaceConfigBean?) {
        L.info(TAG, "handlerDownBeauty id:${bean?.id},name:${bean?.name}")
    }

    @Synchronized
    fun requestBeautyFilter(future: CallbackFun?) {
        L.info(TAG, "requestBeautyFilter start,callbackFun null=${future == null}");
        currentGameId = AppConfig.getInstance().currentGameId
        //取出缓存
        val configBeans = BeautyConfigStore.getFaceList(currentGameId);
        beautyFaceConfigs.clear()
        if (configBeans != null) {
            beautyFaceConfigs.addAll(configBeans)
        }
        // Runs collectValidBeans with no output list, which applies the face-detect switch and
        // sets key paths for the cached entries.
        enableFaceDetect()
        // Disposes the earlier pending subscription so its onNext or onError does not run for a
        // stale request.
        if (disposable != null && disposable?.isDisposed() == false) {
            disposable?.dispose()
            L.info(TAG, "requestBeautyFilter: mDisposable.dispose()")
        }
        fetchResource(currentGameId, future)
    }

    private fun fetchResource(gameId: Long, future: CallbackFun?) {
        // gameId is narrowed to Int; a Long outside the Int range wraps around.
        BeautyFaceRepository.fetchPresenterResources(gameId.toInt())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<List<BeautyFaceConfigBean>>() {
                    override fun onNext(data: List<BeautyFaceConfigBean>) {
                        handleReqSuccess(gameId, data, future)
                        disposable = null;
                    }

                    override fun onError(e: Throwable) {
                        L.error(TAG, "fetchResource onError: " + Log.getStackTraceString(e))
                        // The failure code passed to the callback is always 0.
                        future?.onFail(0, e.message)
                        disposable = null;
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d);
                        // Stored so that a later requestBeautyFilter call can dispose it.
                        disposable = d;
                    }
                });
    }

    fun enableFaceDetect() {
        collectValidBeans(null);
    }

    companion object {
        val TAG: String = "BeautyFaceManager"

        /**
         * Created eagerly when the companion object is initialized; getInstance always returns
         * this one object.
         */
        private val instance = BeautyFaceManager()

        @JvmStatic
        fun getInstance(): BeautyFaceManager = instance
    }
}
