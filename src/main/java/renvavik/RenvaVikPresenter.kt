/*
 * Shows a pay, encryption or director icon in a channel header, taken from components that
 * ChannelDataManager loads. Lifecycle calls are forwarded to the manager, and while created, the
 * presenter decodes push command 1033002 into a notice that it passes back to the manager. Each
 * completed load picks an icon URL by the current live mode, or resets the saved live mode when no
 * matching component exists.
 */
package renvavik

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.duowan.HUYA.PayLiveRoomPresenterSettingNotice
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.taf.jce.JceInputStream
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.live.channelsetting.head.IRenvaVikView
import com.dallevex.live.channelsetting.manager.ChannelDataManager
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import channel.ChannelTypeHelper
import util.SafeMaps
import java.lang.ref.WeakReference

class RenvaVikPresenter(context: Context, view: IRenvaVikView) : com.duowan.live.common.framework.BasePresenter(),
    IPushWatcher {
    private var viewRef = WeakReference(view)

    /**
     * The context must be a FragmentActivity, or construction throws; each completed load runs
     * refreshHeadView.
     */
    private var dataManager: ChannelDataManager? = ChannelDataManager(context as FragmentActivity, object : ChannelDataManager.HeadDataListCallBack {
        override fun onDataLoaded(componentInfos: ArrayList<BaseComponentInfo>) {
            refreshHeadView()
        }
    })

    override fun onCastPush(cmd: Int, data: ByteArray?) {
        if (cmd == 1033002) {
            onPresenterLevelNotice(data)
        }
    }

    override fun onCreate() {
        dataManager?.onCreate()
        // Registered after the manager's onCreate and unregistered in onDestroy before the manager
        // is destroyed and nulled. After that, the null checks turn late callbacks into no-ops.
        TransmitService.getInstance().registerWatcher(this, 1033002)
        super.onCreate()
    }

    override fun onDestroy() {
        TransmitService.getInstance().unregisterWatcher(this, 1033002)
        dataManager?.onDestroy()
        dataManager = null
        super.onDestroy()
    }

    override fun onPause() {
        dataManager?.onPause()
        super.onPause()
    }

    override fun onResume() {
        dataManager?.onResume()
        super.onResume()
    }

    private fun findPayEncryptionInfo(): ComponentInfo? {
        // Returns the first ComponentInfo whose flag matches, or null when the manager is gone,
        // the list is empty or nothing matches. The return inside the inline forEach leaves the
        // whole function.
        dataManager?.getComponentInfos()?.takeIf { it.isNotEmpty() }?.forEach {
            val item = it as? ComponentInfo ?: return@forEach
            if (TextUtils.equals(item.mSpecialFlag, "HYLRenvaVikPayEncryption")) {
                return item
            }
        }
        return null
    }

    /**
     * 应用付费模式
     */
    private fun applyPayMode(payType: Int) {
        val componentInfos = dataManager?.getComponentInfos() ?: return
        // Outside a plain game channel nothing is shown or reset, though refreshHeadView still
        // dismisses the progress.
        if (!ChannelTypeHelper.isPlainGameChannel(ChannelInfoConfig.getLastLabelId().toLong())) {
            return
        }
        var hasPayEncryption = false
        componentInfos.forEach {
            val item = it as? ComponentInfo ?: return@forEach
            if (TextUtils.equals(item.mSpecialFlag, "HYLRenvaVikPayEncryption")) {
                // An empty ext content leaves the whole function, so later components are not
                // checked and the reset below is skipped.
                if (TextUtils.isEmpty(item.sExtContent)) {
                    return
                }
                // Malformed JSON makes Gson throw, and the exception is not caught here.
                val urlMap: Map<String, String> = Gson().fromJson<Map<String, String>>(
                    item.sExtContent, object : TypeToken<Map<String?, String?>?>() {}.type
                )
                val payIconUrl = SafeMaps.get(urlMap, "payIconUrl", "")
                val encryptionIconUrl = SafeMaps.get(urlMap, "encryptionIconUrl", "")
                val directorIconUrl = SafeMaps.get(urlMap, "directorIconUrl", "")
                var imageUrl = item.sIconUrl
                //付费，加密或导播
                when (payType) {
                    2 -> imageUrl = payIconUrl
                    3 -> imageUrl = encryptionIconUrl
                    4 -> imageUrl = directorIconUrl
                }
                viewRef.get()?.showErrorMessage(R.id.iv_pay_live, imageUrl)
                //找到
                hasPayEncryption = true
            }
        }

        // Mode 1, which the log calls free, is written both to the channel config and to
        // liveConfigData, with director settings and the password cleared before committing.
        if (!hasPayEncryption) {
            L.info(TAG, "hasPayEncryption is false,reset live mode to free.")
            ChannelInfoConfig.setLiveMode(1)
            ChannelInfoConfig.setDirectorModeConfig("", "", "")
            ChannelInfoConfig.liveConfigData.setMode(1)
            ChannelInfoConfig.liveConfigData.setPassword("")
            ChannelInfoConfig.liveConfigData.commitChanges()
        }
    }

    private fun refreshHeadView() {
        applyPayMode(ChannelInfoConfig.liveConfigData.getNewMode())
        viewRef.get()?.dismissProgress()
    }

    private fun onPresenterLevelNotice(data: ByteArray?) {
        val notice = PayLiveRoomPresenterSettingNotice()
        val ins = JceInputStream(data)
        notice.readFrom(ins)
        L.info(TAG, "PresenterLevelNotice, %s", notice.toString())
        dataManager?.onPayLiveSettingNotice(notice)
    }

    fun onLabelDataChanged(labelData: ChannelInfoConfig.LastChannelLabel) {
        val mode = if (ChannelTypeHelper.isPlainGameChannel(labelData.getLabelId().toLong())) 1 else 4
        dataManager?.loadRenvaVik(labelData.getLabelId(), mode)
    }

    companion object {
        private const val TAG = "RenvaVikPresenter"
    }
}
