/*
 * Receives download callbacks for the AI modules requested by the virtual entry, and only the
 * finish callback acts. It holds the activity weakly and does nothing once that activity is gone
 * or finishing. On finish it registers the downloaded expression and gesture model paths, then
 * asks the virtual service to open its panel.
 */
package com.dallevex.live.channelsetting.simpleimpl

import androidx.fragment.app.FragmentActivity
import app.ai.AiPrefs
import channel.ChannelTypeHelper
import com.duowan.live.aimodule.iinterface.ILoaderListener
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.virtual.api.IVirtualService
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.service.ServiceManager
import com.dallevex.mint.quatebex.api.QuateBexConfig
import java.lang.ref.WeakReference

class VirtualLoaderListener(activity: FragmentActivity) : ILoaderListener {

    private val activityRef = WeakReference(activity)

    override fun onStart(loader: AbstractLoader?) {}

    override fun onProgressUpdate(progress: Float) {}

    override fun onFinish(loader: AbstractLoader?) {
        val activity = activityRef.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // The model paths are registered under keys 4 and 8 before clickVirtualOnBeauty runs,
        // whose last argument is ChannelTypeHelper.isChannelK for the last label id.
        QuateBexConfig.setDetectModelPath(
            4,
            AiPrefs.getModelPath("TYPE_EXPRESSION")
        )
        QuateBexConfig.setDetectModelPath(
            8,
            AiPrefs.getModelPath("TYPE_GESTURE")
        )
        val virtualService = ServiceManager.getInstance().getService(IVirtualService::class.java)
        virtualService?.clickVirtualOnBeauty(
            activity.supportFragmentManager,
            true,
            ChannelTypeHelper.isChannelK(ChannelInfoConfig.getLastLabelId())
        )
    }

    override fun onCancel(loader: AbstractLoader?) {}

    override fun onQueue(loader: AbstractLoader?) {}
}
