package assist

import app.render8.VideoRenderStream
import com.dallevex.live.assist.api.IAssistPreviewManager
import com.dallevex.live.assist.api.SmartAssistGameConfig
import com.dallevex.live.assist.render.AssistPreviewManager
import live.assist.GamePreviewStreamImpl

/**
 * The game live's source of assist preview managers (GameLiveService installs it): each call
 * makes a started manager that draws into the given render stream (none when the stream is null,
 * as the theme editor asks), and release ends it.
 */
class AssistRenderManagerSupplier : SmartAssistGameConfig.IAssistRenderManagerSupplier {

    override fun getAssistRenderManager(renderStream: VideoRenderStream?): IAssistPreviewManager? {
        val manager = AssistPreviewManager()
        manager.onCreate()
        if (renderStream != null) {
            manager.setAssistStream(GamePreviewStreamImpl(renderStream))
        }
        return manager
    }

    override fun releaseRenderManager(manager: IAssistPreviewManager?) {
        manager?.onDestroy()
    }
}
