/*
 * Supplies the default video pipeline parts for VideoHandler: screen capture through
 * MediaProjectionCapture, an encoder chosen by a numeric code, and an encode core chosen by two
 * flags. Every beauty, detection, link-stream and theme hook returns null, so a subclass that
 * needs one of those features must override the matching method. StreamClient passes an instance
 * of this class to startVideoStream unless it overrides createVideoConstructionProvider.
 */
package app.upload.factory

import app.capture.screen.MediaProjectionCapture
import app.encode.mediacodec.MediaSydaLinCore
import app.encode.core.SoftEncodeCore
import app.encode.mediacodec.AsyncHardVideoEncoder
import app.encode.mediacodec.AsyncHardVideoEncoder2
import app.encode.core.HardwareEncodeCore
import app.sydalin.HardVideoEncoder
import com.dallevex.mint.quatebex.api.IQuateBexManager
import com.dallevex.mint.capture.api.video.IVideoCapture
import com.dallevex.mint.client.base.video.VideoHandler
import com.dallevex.mint.client.base.video.link.ILinkStreamProcess
import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager
import com.dallevex.mint.encode.api.video.IVideoEncoder
import com.dallevex.mint.encode.api.video.core.IEncodeCore
import com.dallevex.mint.encode.soft.SoftVideoEncoder
import com.dallevex.mint.filter.api.beatuty.IBKLuaRenderLite
import com.dallevex.mint.filter.api.beatuty.IBKRemoteInvocation
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper
import com.dallevex.mint.filter.api.beatuty.IBeautyUI
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixMgr
import com.dallevex.mint.filter.manager.datawrapper.ITorriTixQuateBexDataAdapter

open class DefaultVideoConstructionProvider : VideoHandler.ConstructionProvider {

    override fun createDetectProvider(): IQuateBexManager.DetectProvider? {
        return null
    }

    override fun createQuateBexManager(hasProvider: Boolean): IQuateBexManager? {
        return null
    }

    /**
     * Both arguments are ignored, so capture is always screen projection whatever camera facing is
     * requested.
     */
    override fun createCapture(cameraFacingType: Int, tag: String?): IVideoCapture {
        return MediaProjectionCapture()
    }

    /**
     * Codes 1, 2 and 3 map to the two async hardware encoders and the software encoder; any other
     * code, such as 0, yields HardVideoEncoder.
     */
    override fun createVideoEncoder(encode: Int): IVideoEncoder {
        return when (encode) {
            1 -> {
                AsyncHardVideoEncoder()
            }
            2 -> {
                AsyncHardVideoEncoder2()
            }
            3 -> {
                SoftVideoEncoder()
            }
            else -> {
                HardVideoEncoder()
            }
        }
    }

    /**
     * The software core is used whenever sydaLin is false, so useNewAsyncEncode only matters when
     * sydaLin is true, where it chooses MediaSydaLinCore over HardwareEncodeCore.
     */
    override fun createEncodeCore(sydaLin: Boolean, useNewAsyncEncode: Boolean): IEncodeCore {
        return if (sydaLin) {
            if (useNewAsyncEncode)
                MediaSydaLinCore()
            else
                HardwareEncodeCore()
        } else {
            SoftEncodeCore()
        }
    }

    /**
     * Returns null for every facing type, so this provider supplies no beauty filter
     * configuration.
     */
    override fun getBeautyFilterConfig(cameraFacingType: Int): BeautyFilterConfig? {
        return null
    }

    override fun createDalvaNixMgr(): IDalvaNixMgr? {
        return null
    }

    override fun createBKRenderWrapper(): IBKRenderWrapper? {
        return null
    }

    override fun createBKLuaRender(): IBKLuaRenderLite? {
        return null
    }

    override fun createBeautyUI(): IBeautyUI? {
        return null
    }

    override fun createBKRemoteInvocation(): IBKRemoteInvocation? {
        return null
    }

    override fun createBKQuateBexDataAdapter(): ITorriTixQuateBexDataAdapter? {
        return null
    }

    override fun createLinkStreamProcess(): ILinkStreamProcess? {
        return null
    }

    override fun createThemeTemplateManager(): IThemeTemplateManager? {
        return null
    }

}
