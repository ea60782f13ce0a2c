/*
 * Tracks whether a PK link is active for one lifecycle and turns link changes into start and stop
 * events. Status, mix stream and reward updates come from NewPkService, which this manager
 * registers with as its callback in onCreate. SignalCenter delivers SEI, seat clicks and external
 * stop requests to the @IASlot methods. A change in the linked flag sends a start or stop event
 * through ArkUtils. Layout, SEI and reward updates are forwarded only while linked. closePk and
 * onDestroy reset the service's status.
 */
package com.dallevex.live

import androidx.lifecycle.LifecycleOwner
import app.live.model2.ContributeSeatClick
import app.live.model2.PullSei
import app.live.model2.RewardActionHolder
import liveevent.NewPkStopEvent as Interceptor
import liveevent.NewPkStartEvent as UiStartPk
import pkevent.StopNewPkMode
import app.pk3.PkRewardActionInfo
import app.pk3.PkStatusInfo
import com.duowan.auk.ArkUtils
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.dallevex.live.api.INewPkListener
import com.dallevex.live.api.INewPkManager
import com.dallevex.live.api.INewPkService
import com.dallevex.live.api.IPkStatusCallback
import com.dallevex.live.helper.PkLayoutHelper
import com.dallevex.live.info.MixStreamInfo
import com.dallevex.live.interact.game.api.IRequestCallback
import com.dallevex.live.interact.game.api.bean.InteractGameMember
import com.dallevex.live.pkicon.PkIconManager
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import org.json.JSONException
import live.report.NewPkStatus.NewPkReporter

class NewPkManager(lifecycle: LifecycleOwner?, val listener: INewPkListener?) : LifecycleHandlerManager(lifecycle), INewPkManager, IPkStatusCallback {
    /**
     * Last pkMode seen, kept so onStopNewPKMode can send the stop event with the mode that was
     * active.
     */
    private var pkMode = 0
    /**
     * True when the last status had a positive pkStatus; gates layout, SEI and reward forwarding.
     */
    var linked = false
    /**
     * Guards SignalCenter registration so repeated onCreate or onDestroy calls register and
     * unregister at most once each.
     */
    private var registered = false
    private val mixStreamHelper = PkLayoutHelper()
    private val pkIconHelper = PkIconManager(listener)
    fun sendUiStartPk(pkMode: Int) {
        L.info(TAG, "onUiStartPk")
        ArkUtils.send(UiStartPk(pkMode))
    }

    fun sendUiStopPk(pkMode: Int) {
        L.info(TAG, "onUiStopPk")
        ArkUtils.send(Interceptor(pkMode))
        // The mix-stop report goes out with every stop event, whether it came from a status change
        // or an external stop signal.
        NewPkReporter.reportMixStop()
    }

    override fun closePk() {
        L.info(TAG, "closePk")
        // Clears the link without sending a stop event; later statuses are compared against false.
        linked = false
        pkIconHelper.reset()
        // resetPkStatus also clears the service's weak callback, so this manager gets no further
        // status updates until onCreate registers it again.
        ServiceManager.getInstance().getService(INewPkService::class.java)?.resetPkStatus()
    }

    /**
     * Each call returns a new empty list; this manager keeps no game members.
     */
    override fun getInteractGameMembers(): List<InteractGameMember> {
        return ArrayList()
    }

    override fun getInteractGamingMembers(): List<InteractGameMember> {
        return ArrayList()
    }

    override fun isPkStarted(): Boolean {
        return PkStatusHelper.instance.isPkStarted()
    }

    @IASlot
    fun onContributeSeatClick(data: ContributeSeatClick) {
        ServiceManager.getInstance().getService(INewPkService::class.java)?.onContributeSeatClick(data.teamId)
    }

    override fun onCreate() {
        super.onCreate()
        if (!registered) {
            registered = true
            SignalCenter.register(this)
        }
        (ServiceManager.getInstance().getService(INewPkService::class.java) as? NewPkService)?.setIPkStatusCallback(this)
        L.info(TAG, "onCreate")
    }

    override fun onDestroy() {
        if (registered) {
            registered = false
            SignalCenter.unregister(this)
        }
        // Zeroes the service status and drops its callback before the base class tears down.
        ServiceManager.getInstance().getService(INewPkService::class.java)?.resetPkStatus()
        super.onDestroy()
        L.info(TAG, "onDestroy")
    }

    override fun onInteractGameState(state: Int, errorStr: String?, mode: Int) {
    }

    @Throws(JSONException::class)
    override fun onMixStreamChanged(info: MixStreamInfo) {
        if (linked) {
            mixStreamHelper.notifyPkLayoutChange(info)
        } else {
            L.info(TAG, "onPkSeatEvent,but not link")
        }
    }

    override fun onPkStatusChanged(info: PkStatusInfo) {
        // Any positive pkStatus counts as linked, e.g. both 1 and 3 give true and 0 gives false.
        val newLink = info.pkStatus > 0
        // Events fire only on a change of link state, so repeated statuses on the same side send
        // nothing.
        if (linked != newLink) {
            linked = newLink
            if (newLink) {
                sendUiStartPk(info.pkMode)
            } else {
                sendUiStopPk(info.pkMode)
            }
        }
        // The icon helper and stored mode are updated on every status, whether or not the link
        // changed.
        pkIconHelper.handleInfo(info)
        pkMode = info.pkMode
    }

    @IASlot
    fun onPullSei(data: PullSei) {
        if (linked) {
            ServiceManager.getInstance().getService(INewPkService::class.java)
                    ?.onPullSei(data.sei ?: "", data.seiV2 ?: "")
            NewPkReporter.reportSei(data.sei ?: "")
        } else {
            L.info(TAG, "onPullSei,but not link,so return")
        }
    }

    override fun onRewardActionDataChanged(info: PkRewardActionInfo) {
        if (linked) {
            ArkUtils.send(RewardActionHolder(info))
        }
    }

    @IASlot
    fun onStopNewPKMode(data: StopNewPkMode) {
        L.info(TAG, "onStopNewPKMode mIsLink " + linked)
        if (linked) {
            linked = false
            sendUiStopPk(pkMode)
        }
    }

    override fun onStreamInfoChange() {
        L.info(TAG, "onStreamInfoChange")
        ServiceManager.getInstance().getService(INewPkService::class.java)?.onStreamInfoChange()
    }

    override fun sendInteractGameMsg(info: List<String>?, data: String?, callback: IRequestCallback?) {
    }

    override fun setPKComponentId(componentID: Int, actionUrl: String) {
        L.info(TAG, "setPKComponentId $componentID,actionUrl $actionUrl")
        pkIconHelper.setActionTarget(componentID, actionUrl)
    }

    companion object {
        private const val TAG = "NewPkManager"
    }
}
