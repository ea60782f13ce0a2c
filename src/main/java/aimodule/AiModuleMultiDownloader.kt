/*
 * Fetches the resources the server offers for this device, picks the AI models that match and were
 * asked for, downloads each, and reports once all are done. fetchResources sets pendingCount to
 * the number chosen; each per-model onFinish or onCancel enters onResourceDone, which decrements
 * it and, at zero, notifies finishListener and removes this batch from AiModuleManager. One
 * instance serves one request, since a second call overwrites finishListener.
 */
package aimodule

import com.duowan.HUYA.GetPresenterResourceRsp
import com.duowan.auk.util.L
import com.duowan.live.AppInfoHolder
import com.duowan.live.aimodule.iinterface.ILoaderListener
import com.dallevex.live.downloader.AbstractLoader
import app.device.AppConfig
import app.device.MatchResHelper
import app.model2.UrlNameInfo
import beauty3.StickerManager
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import presenter.resource.PresenterResourceApi
import rxutil.EmptyObserver
import java.util.concurrent.CopyOnWriteArrayList

class AiModuleMultiDownloader : ILoaderListener {
    private val tag = "AiModuleMulDownload"
    private var pendingCount: Int = 0
    private val resources: CopyOnWriteArrayList<UrlNameInfo> = CopyOnWriteArrayList<UrlNameInfo>()
    private var finishListener: ILoaderListener? = null

    fun fetchResources(listener: ILoaderListener?, downNames: List<String>) {
        L.info(tag, "fetchAimoduleRes " + downNames + "}")
        finishListener = listener
        PresenterResourceApi.getPresenterResource(
                AppConfig.getInstance().getUid().toInt(), 0, "",
                AiModuleHelper.buildDeviceParams(), AppInfoHolder.getInstance().value)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<GetPresenterResourceRsp>() {
                    override fun onNext(rsp: GetPresenterResourceRsp) {
                        val vConf = rsp.vConf
                        if (vConf == null) {
                            return
                        }

                        // An empty downNames means no name filter; names ["a"] keep only resources
                        // whose sName is "a".
                        val filters = HashSet<String>(downNames)
                        val templateRequested = HashSet<String>()
                        val aiMatchFlag = StickerManager.getInstance().stickerSetting.aiMatchFlag
                        val aiMatchMap = StickerManager.getInstance().stickerSetting.aiMatchMap
                        resources.clear()
                        vConf.forEach {
                            val matchResult = MatchResHelper.isAiMatch(it.sTerminalContent,aiMatchFlag,aiMatchMap)
                            // templateRequested holds the bean's url, which toResBean fills from
                            // sName, so each resource name is queued at most once per response.
                            if (matchResult && !templateRequested.contains(it.sName) && (filters.isEmpty() || filters.contains(it.sName))) {
                                val net: UrlNameInfo = AiModuleHelper.toResBean(it)
                                templateRequested.add(net.url)
                                resources.add(net)
                            }
                        }

                        // The count is set before any download starts because downloadModule calls
                        // onFinish synchronously for models already on disk; with three resources
                        // and one present, the count drops to 2 inside the loop and the two
                        // downloads take it to 0.
                        pendingCount = resources.size
                        L.info(tag, "download begin,mCount is $pendingCount")
                        // When nothing matched, the listener finishes at once and this batch stays
                        // registered in AiModuleManager until addTask evicts it.
                        if (pendingCount <= 0) {
                            finishListener?.onFinish(null)
                            return
                        }
                        resources.forEach {
                            L.info(tag, "fetchAimoduleRes download " + it.url)
                            AiModuleHelper.downloadModule(it, this@AiModuleMultiDownloader)
                        }
                    }

                    // As with a null vConf, errors are only logged and finishListener is never
                    // called.
                    override fun onError(e: Throwable) {
                        L.error(tag, "onError: $e")
                    }
                })
    }

    @Synchronized
    fun onResourceDone(loader: AbstractLoader?) {
        // A cancel counts as done too, so the final callback does not mean every model arrived.
        pendingCount--
        L.debug(tag, "-------onNext mCount:$pendingCount-------")
        if (pendingCount <= 0) {
            resources.clear()
            L.info(tag, "download all onFinish mCount:$pendingCount")
            finishListener?.onFinish(null)
            AiModuleManager.removeTask(this)
        }
    }

    override fun onQueue(loader: AbstractLoader?) {}
    override fun onStart(loader: AbstractLoader?) {}
    override fun onProgressUpdate(progress: Float) {}
    override fun onFinish(loader: AbstractLoader?) {
        onResourceDone(loader)
    }

    override fun onCancel(loader: AbstractLoader?) {
        onResourceDone(loader)
    }
}
