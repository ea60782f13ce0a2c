/*
 * Starts batch model downloads and tracks keys waiting for a model. Each download call creates an
 * AiModuleMultiDownloader, registers it with addTask and then fetches, and the batch removes
 * itself when done. Both sets are guarded by synchronized methods on this object.
 */
package aimodule

import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.aimodule.iinterface.ILoaderListener
import com.dallevex.live.beauty.base.event.BeautyStreamEvent

object AiModuleManager {
    private val waitSet = HashSet<String>()
    private val downloaders = LinkedHashSet<AiModuleMultiDownloader>()

    @JvmStatic
    fun downloadModules(listener: ILoaderListener?, names: List<String>) {
        val downloader = AiModuleMultiDownloader()
        addTask(downloader)
        downloader.fetchResources(listener, names)
    }

    @JvmStatic
    fun downloadAll() {
        downloadByName(null)
    }

    @JvmStatic
    fun downloadByName(listener: ILoaderListener?, name: String? = null) {
        val filters = ArrayList<String>()
        if (!name.isNullOrEmpty()) {
            filters.add(name)
        }
        val downloader = AiModuleMultiDownloader()
        addTask(downloader)
        downloader.fetchResources(listener, filters)
    }

    @JvmStatic
    @Synchronized
    fun addWaitKey(key: String) {
        if (!waitSet.contains(key)) {
            waitSet.add(key)
            L.info("AimoduleManager", "putWaitSet:$key")
        }
    }

    @JvmStatic
    @Synchronized
    fun removeWaitKey(key: String) {
        // The event is sent only when the key was present, so removing an unknown or already
        // removed key does nothing.
        if (waitSet.remove(key)) {
            L.info("AimoduleManager", "removeWaitSet:$key,send SwitchQuateBex")
            ArkUtils.send(BeautyStreamEvent.SwitchQuateBexEvent())
        }
    }

    @Synchronized
    fun addTask(task: AiModuleMultiDownloader) {
        // At most five batches are kept; adding a sixth evicts the oldest, since the LinkedHashSet
        // keeps insertion order.
        if (downloaders.size >= 5) {
            removeTask(downloaders.first())
        }
        downloaders.add(task)
    }

    @Synchronized
    fun removeTask(task: AiModuleMultiDownloader) {
        downloaders.remove(task)
    }
}
