/*
 * Turns server resource configs into download records, describes the device to the resource
 * service, and starts or joins the download of one AI model. Beans from toResBean go to
 * downloadModule, which keys loaders by the file URL held in tag, so repeated requests for one
 * file share one download.
 */
package aimodule

import android.os.Build
import android.text.TextUtils
import ai.download.WeakLoaderListener
import app.ai.AiModuleFiles
import app.model2.UrlNameInfo
import aimodule.download.AiModuleDownloader
import beauty3.StickerManager
import com.duowan.HUYA.PresenterResourceConf
import com.duowan.auk.util.L
import com.duowan.live.aimodule.iinterface.ILoaderListener
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import java.util.Locale
import model.download.ListenerHolder

object AiModuleHelper {
    @JvmStatic
    fun toResBean(aiModuleResource: PresenterResourceConf): UrlNameInfo {
        val bean = UrlNameInfo()
        bean.name = aiModuleResource.sDesc
        bean.path = aiModuleResource.sFileMD5
        bean.tag = aiModuleResource.sFileUrl
        bean.url = aiModuleResource.sName
        return bean
    }

    @JvmStatic
    fun buildDeviceParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["os_version"] = Build.VERSION.SDK_INT.toString()
        val model = SystemInfoUtils.getModel()
        params["device_model"] = model.lowercase(Locale.getDefault())
        val setting = StickerManager.getInstance().stickerSetting
        // With no sticker setting the level defaults to 2, so the device reports "medium".
        val modelLevel = setting?.modelLevel ?: 2
        params["device_performance"] = performanceLevelName(modelLevel)
        return params
    }

    fun performanceLevelName(level: Int): String {
        // Only levels 1 and 2 have a name; any other level is sent without one.
        return when (level) {
            1 -> "high"
            2 -> "medium"
            else -> ""
        }
    }

    /**
     * 下载模型
     *
     * @param aiModuleResBean 模型信息
     * @param aiLoaderListener 下载监听器
     */
    fun downloadModule(aiModuleResBean: UrlNameInfo, aiLoaderListener: ILoaderListener?) {
        val isAiModuleExist = AiModuleFiles.isAiModuleExistByMd5(aiModuleResBean.url, aiModuleResBean.path, aiModuleResBean.tag)

        // Without a URL the method returns and the listener gets no callback at all.
        if (TextUtils.isEmpty(aiModuleResBean.tag)) {
            L.info("AiDownloadHelper", "TextUtils.isEmpty(aiModuleResBean.getAiModuleResUrl())")
            return
        }

        // A model already on disk clears its wait key and finishes the listener at once, on the
        // calling thread.
        if (isAiModuleExist) {
            L.info("AiDownloadHelper", "aimodule exists, aimodule url:%s, name:%s", aiModuleResBean.tag, aiModuleResBean.url)
            AiModuleManager.removeWaitKey(aiModuleResBean.url)
            aiLoaderListener?.onFinish(null)
        } else {
            val loader: AbstractLoader? = DownloadLoaderManager.getInstance().getLoader(aiModuleResBean.tag)
            // With no loader for this URL a new AiModuleDownloader is registered; otherwise the
            // weak-wrapped listener joins the existing loader, but only if that loader's listener
            // is a ListenerHolder.
            if (loader == null) {
                val loader = AiModuleDownloader(aiModuleResBean)
                loader.setLoaderListener(ListenerHolder().apply { add(WeakLoaderListener(aiLoaderListener)) })
                DownloadLoaderManager.getInstance().addLoader(loader)
            } else {
                (loader.loaderListener as? ListenerHolder)?.add(WeakLoaderListener(aiLoaderListener))
            }
            L.info("AiDownloadHelper", "download aimodule url:%s, name:%s", aiModuleResBean.tag, aiModuleResBean.url)
        }
    }
}
