/*
 * Decodes a download request and fetches its URL as a file through the image loader. When the file
 * arrives, it is renamed with a ".png" suffix, and the URL and new path go back to the requesting
 * component as a DOWNLOAD_RSP event. A failed load is only logged, so the component gets no
 * response.
 */
package ability

import app.component.Component
import com.duowan.HUYA.NativePushCommand
import com.duowan.HUYA.ScriptDownloadReq
import com.duowan.HUYA.ScriptDownloadRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.taf.jce.JceInputStream
import com.dallevex.live.utils.image.ImageLoaderListener
import imageloader.ImageLoader2
import java.io.File

class DownloadAbility : Ability() {


    override fun handle(data: ByteArray, component: Component) {
        val req = ScriptDownloadReq()
        req.readFrom(JceInputStream(data))
        L.debug("DownloadAbility", "onScript2Native, _kDownload url=" + req.url)

        val url = req.url
        ImageLoader2.getInstance().loadFile(ArkValue.gContext, url, DownloadCallback2(url, component))
    }

    class DownloadCallback2(private val url: String?, private val component: Component) : ImageLoaderListener<File> {
        override fun onLoadSuccess(t: File?) {
            L.info("DownloadAbility", "onResourceReady:" + url)
            // The reported path is the loaded path plus ".png", e.g. /cache/abc becomes
            // /cache/abc.png.
            val f = File(t?.absolutePath + ".png")
            t?.renameTo(f)

            val rsp = ScriptDownloadRsp()
            rsp.url = url
            rsp.path = f.absolutePath
            component.sendEvent(NativePushCommand.DOWNLOAD_RSP, rsp)
        }

        override fun onFail() {
            L.error("DownloadAbility", "onLoadFailed:" + url)
        }
    }

    companion object
}
