/*
 * Holds the latest PK status and relays status, mix stream and reward updates to one weakly held
 * IPkStatusCallback, which NewPkManager sets on itself. Every update arriving while no callback is
 * held is dropped, and the stored status is then left unchanged. Status changes also drive the
 * LinkSwitch newPk flag through isPkStart. An NMExtPkModule is offered as this service's mini-app
 * module, and seat clicks, SEI and stream-info changes go to extension callbacks registered under
 * fixed string keys. resetPkStatus zeroes the status and clears the callback.
 */
package com.dallevex.live

import androidx.lifecycle.LifecycleOwner
import app.filter.ExcludeInfo
import app.link.LinkSwitch
import app.pk3.PkRewardActionInfo
import app.pk3.PkStatusInfo
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.util.L
import com.dallevex.live.api.INewPkListener
import com.dallevex.live.api.INewPkService
import com.dallevex.live.api.IPkStatusCallback
import com.dallevex.live.exclude.ExcludeType
import com.dallevex.live.exclude.IExcludeService
import com.dallevex.live.ext.module.NMExtPkModule
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.info.MixStreamInfo
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import org.json.JSONException
import java.lang.ref.WeakReference
import java.util.HashMap

class NewPkService : BaseService(), INewPkService, NMExtPkModule.Callback {
    private var lastStatus = PkStatusInfo(0, false, false, 0, false, 0, "")
    private var lastMixStreamInfo: MixStreamInfo? = null
    /**
     * Weak so the service does not keep a destroyed manager alive; one callback at a time, and
     * each set replaces the last.
     */
    private var mCallbackWeak: WeakReference<IPkStatusCallback>? = null
    /**
     * One callback per key; adding under an existing key replaces the earlier callback.
     */
    private val changeExtMap = HashMap<String, INewPkService.IChangeExtCallback>()

    private fun onExtChanged(key: String, data: Any?) {
        // An unregistered key is only logged; the event is lost.
        changeExtMap[key]?.onExtChanged(data) ?: L.info(TAG, "onExtChanged $key is null!")
    }

    override fun addChangeExtCallback(key: String?, callback: INewPkService.IChangeExtCallback?) {
        // A null key or callback is ignored rather than stored.
        if (key != null && callback != null) {
            changeExtMap[key] = callback
        }
    }

    override fun canStartPk(): ExcludeInfo {
        // With no callback held the result is "not broadcasting" (未开播); otherwise the exclude
        // service rules on the PK type, and a missing exclude service gives an unknown-error
        // refusal.
        return if (mCallbackWeak?.get() == null) {
            ExcludeInfo(false, "未开播")
        } else {
            ServiceManager.getInstance().getService(IExcludeService::class.java)?.isExclude(ExcludeType.PK.ordinal)
                    ?: ExcludeInfo(false, "未知错误")
        }
    }

    override fun getTalnoToModule(): MutableList<BaseMiniAppModule> {
        return mutableListOf<BaseMiniAppModule>().also {
            it += NMExtPkModule(this)
        }
    }

    override fun getINewPkManager(lifecycle: LifecycleOwner, listener: INewPkListener?): LifecycleHandlerManager {
        return NewPkManager(lifecycle, listener)
    }

    override fun getLastPkStatus(): PkStatusInfo {
        return lastStatus
    }

    override fun getPkMode(): Int {
        return lastStatus.pkMode
    }

    override fun getSessionid(): String {
        return lastStatus.linkReportUUID ?: ""
    }

    override fun isLink(): Boolean {
        return lastStatus.pkStatus > 0
    }

    override fun isMatching(): Boolean {
        return lastStatus.isMatching
    }

    override fun isPkStart(): Boolean {
        // Broader than isLink: matching or inviting also count as started before any link exists.
        return lastStatus.pkStatus > 0 || lastStatus.isMatching || lastStatus.isInviting
    }

    override fun isPking(): Boolean {
        // Only status 3 counts as pking, while isLink accepts any positive status.
        return lastStatus.pkStatus == 3
    }

    override fun onContributeSeatClick(teamId: Long) {
        val params = HashMap<String, Any?>()
        params["teamId"] = teamId
        onExtChanged("message.NMExtPkModule.onContributeSeatClick", params)
    }

    override fun onCreate() {
        super.onCreate()
        SignalCenter.register(this)
        L.info(TAG, "onCreate")
    }

    @Throws(JSONException::class)
    override fun onMixStreamChanged(info: MixStreamInfo) {
        // Without a callback the info is neither cached nor forwarded.
        mCallbackWeak?.get()?.let {
            lastMixStreamInfo = info
            it.onMixStreamChanged(info)
        }
    }

    override fun onPkStatusChanged(info: PkStatusInfo) {
        mCallbackWeak?.get()?.let {
            // An equal status is ignored, so the callback and LinkSwitch see only changes.
            if (info != lastStatus) {
                L.info(TAG, "onPkStatusChanged PkStatusInfo changed:$lastStatus -> $info")
                lastStatus = info
                // Runs after lastStatus is assigned because isPkStart reads lastStatus.
                LinkSwitch.getInstance().newPk.set(isPkStart())
                it.onPkStatusChanged(info)
            }
        }
    }

    override fun onPullSei(sei: String?, seiV2: String?) {
        // SEI goes out under the keys "sei" and "layout_sei_v2"; null values stay null in the map.
        onExtChanged("message.NMExtPkModule.onSeiChange", HashMap<String, Any?>().also {
            it["sei"] = sei
            it["layout_sei_v2"] = seiV2
        })
    }

    override fun onRewardActionDataChanged(info: PkRewardActionInfo) {
        mCallbackWeak?.get()?.onRewardActionDataChanged(info)
    }

    override fun onStop() {
        super.onStop()
        // The registration made in onCreate is undone here in onStop.
        SignalCenter.unregister(this)
        L.info(TAG, "onStop")
    }

    override fun onStreamInfoChange() {
        onExtChanged("message.NMExtPkModule.onStreamInfoChange", null)
    }

    override fun removeChangeExtCallback(key: String?) {
        changeExtMap.remove(key)
    }

    override fun resetPkStatus() {
        L.info(TAG, "resetPkStatus")
        // Rebuilt with the same values as the initial status, so a later status equal to the
        // initial one is again seen as unchanged.
        lastStatus = PkStatusInfo(0, false, false, 0, false, 0, "")
        // Empties the weak reference. Status, mix and reward updates are then dropped, and
        // canStartPk reports not broadcasting until setIPkStatusCallback runs again.
        mCallbackWeak?.clear()
        // Recomputed from the reset status so the LinkSwitch flag follows it.
        LinkSwitch.getInstance().newPk.set(isPkStart())
    }

    fun setIPkStatusCallback(callback: IPkStatusCallback) {
        mCallbackWeak = WeakReference(callback)
    }

    companion object {
        private const val TAG = "NewPkService"
    }
}
