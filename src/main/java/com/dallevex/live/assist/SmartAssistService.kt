/*
 * Implements the smart assist API as an initialization service, mostly by forwarding to one
 * LiveBizManager that owns the live entry dialog, the preview manager and activity results. The
 * view factories build a render view or a figure layout and attach the given manager or callback
 * before returning it. Default data comes from a locally configured animation path when one is
 * set, and otherwise from a random image load.
 */
package com.dallevex.live.assist

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.duowan.auk.util.L
import com.calrefen.live.assist.random.presenter.RandomImageHelper
import com.dallevex.live.assist.api.AbsSmartAssistLayout
import com.dallevex.live.assist.api.DefaultDataCallback
import com.dallevex.live.assist.api.IAssistPreviewManager
import com.dallevex.live.assist.api.ISmartAssistApi
import com.dallevex.live.assist.api.ISmartVirtual
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.livebiz.LiveBizManager
import com.dallevex.live.assist.render.AssistRenderView
import com.dallevex.live.assist.report.AssistReporter
import com.dallevex.live.assist.view.SmartAssistLayout
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType

@InitServiceType
class SmartAssistService : BaseService(), ISmartAssistApi {
    /**
     * Created on first use and kept for the service's life, so showDialog, dismissDialog,
     * setPreviewManager and dispatchActivityResult all act on the same instance.
     */
    private val mLiveBizManager: LiveBizManager by lazy { LiveBizManager() }

    override fun getAssistRenderView(context: Context, previewManager: IAssistPreviewManager): View {
        return AssistRenderView(context).apply {
            setRenderManager(previewManager)
        }
    }

    override fun getDefaultData(owner: LifecycleOwner, callback: DefaultDataCallback?) {
        // 有可以的本地数据 优先缺省使用
        // 默认没有配置不走这个逻辑
        val config = SmartAssistApiConfig.getSmartAssistConfigIgnoreLayout()
        val animPath = config?.animPath
        // A non-empty local path wins and returns early, so the random image load runs only when
        // the config or its animPath is null or empty.
        if (!animPath.isNullOrEmpty()) {
            callback?.onDefaultDataSuccess(animPath)
            L.info(TAG, "getDefaultData: use local")
            return
        }
        // With no callback nothing is loaded, because nothing could receive the result.
        if (callback != null) {
            RandomImageHelper.loadRandomImages(owner, callback)
        }
    }

    override fun getSmartVirtualLayout(context: Context, callback :ISmartVirtual): AbsSmartAssistLayout {
        return SmartAssistLayout(context).apply {
            this.setFigureLayoutCallback(callback)
        }
    }

    override fun onLiveActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLiveBizManager.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun releaseSmartAssistEntry() {
        mLiveBizManager.dismissDialog()
    }

    override fun reportClickEntrance(isDanceChooseOpen: Boolean) {
        AssistReporter.reportEntranceClick(isDanceChooseOpen)
    }

    override fun setAssistPreviewManager(assistPreviewManager: IAssistPreviewManager) {
        this.mLiveBizManager.setPreviewManager(assistPreviewManager)
    }

    /**
     * Does nothing; the game entry has no behaviour in this service.
     */
    override fun startGameSmartAssistEntry() {
    }

    override fun startLiveSmartAssistEntry(
        activity: FragmentActivity,
        dismiss: () -> Unit,
    ) {
        this.mLiveBizManager.showDialog(activity, dismiss)
    }

    companion object {
        private const val TAG = "SmartAssistService"
    }
}
