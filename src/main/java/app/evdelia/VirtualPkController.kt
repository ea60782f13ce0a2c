/*
 * Bridges the voice-chat virtual PK UI to VirtualPkPresenter: start, add-time and stop requests go
 * to the presenter, and the presenter's view callbacks show a toast and either report a failure or
 * update LinkSwitch.extraSwitch4. That switch is set on a start, cleared on error and on destroy,
 * and decides whether an add-time pick reaches the presenter. onCreate registers with ArkUtils and
 * onDestroy unregisters, so the two must be called as a pair.
 */
package app.evdelia

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.one.util.ToastUtil
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.pk.api.IVoiceChatVirtualPK
import com.dallevex.pk.widget.PKTimePicker
import com.dallevex.voicechat.pk.virtual.contract.VirtualPkIView
import com.dallevex.voicechat.pk.virtual.fragment.PkChooseFragment
import app.link.LinkSwitch
import app.pk2.PkClickReporter
import app.pk2.PkVcvEvent
import app.pkevent.PkDurationEvent
import live.virtualpk.VirtualPkPresenter

class VirtualPkController(lifecycle: LifecycleOwner) : LifecycleHandlerManager(), IVoiceChatVirtualPK, VirtualPkIView {
    /**
     * Built once with this controller as its view, so the presenter's results come back through
     * the show and on callbacks below.
     */
    private val presenter: VirtualPkPresenter

    init {
        presenter = VirtualPkPresenter(this, lifecycle)
    }

    override fun onStartPk(pkDuration: Int) {
        presenter.startPk(pkDuration)
    }

    override fun onAddTime(pkDuration: Int) {
        presenter.addPkDuration(pkDuration)
    }

    override fun onStopPk() {
        presenter.stopPk()
    }

    override fun showPkResult(result: String) {
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showToastShort(result)
        }
        PkVcvEvent.Reporter.reportTeamStartFailed(null, result)
    }

    /**
     * Toasts the text only when it is non-empty, but always reports it through
     * reportAddTimeFailed, even when it is empty.
     */
    override fun showPkTimer(result: String) {
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showToastShort(result)
        }
        PkVcvEvent.Reporter.reportAddTimeFailed(null, result)
    }

    override fun showPkInvite(result: String) {
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showToastShort(result)
        }
        PkVcvEvent.Reporter.reportCloseTeamFailed(null, result)
    }

    /**
     * Clearing extraSwitch4 stops later add-time picks from calling onAddTime.
     */
    override fun showPkError(error: String) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToastShort(error)
        }
        LinkSwitch.getInstance().extraSwitch4.set(false)
    }

    override fun onPkStarted(started: String) {
        if (!TextUtils.isEmpty(started)) {
            ToastUtil.showToastShort(started)
        }
        LinkSwitch.getInstance().extraSwitch4.set(true)
    }

    override fun onPkEnded(anchorUids: String) {
        if (!TextUtils.isEmpty(anchorUids)) {
            ToastUtil.showToastShort(anchorUids)
        }
    }

    public override fun onCreate() {
        super.onCreate()
        ArkUtils.register(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregister(this)
        LinkSwitch.getInstance().extraSwitch4.set(false)
    }

    /**
     * Add-time requests always use the plain picker. A new PK with vcVirtualPkPrivilege opens the
     * mode chooser, and without that privilege it opens the picker in start mode.
     */
    override fun showPkTimePicker(addTime: Boolean, listener: IVoiceChatVirtualPK.PkTimePickerSelectedListener, fm: FragmentManager) {
                if (addTime) {
            showTimePicker(addTime, listener, fm)
        } else if (LinkSwitch.getInstance().vcVirtualPkPrivilege.get()) {
            val chooseFragment: PkChooseFragment = PkChooseFragment()
            chooseFragment.listener = object : PkChooseFragment.PkChooseListener {
                override fun onPkModeSelected(startPkMf: Boolean, pkDuration: Int) {
                    // Only the chooser's MF mode starts the PK through the presenter; the other
                    // mode posts a PkDurationEvent with addTime false.
                    if (startPkMf) {
                        L.info(PkChooseFragment.getTag(), "startMFVirtualPK $pkDuration")
                        this@VirtualPkController.onStartPk(pkDuration)
                    } else {
                        ArkUtils.send(PkDurationEvent(pkDuration, false))
                    }

                    // The click report and the listener callback run for both modes.
                    PkClickReporter.reportPkEntryClick(startPkMf)
                    listener.onTimeSelect(pkDuration)
                }
            }
            chooseFragment.show(fm)
        } else {
            showTimePicker(addTime, listener, fm)
        }
    }

    private fun showTimePicker(addTime: Boolean, listener: IVoiceChatVirtualPK.PkTimePickerSelectedListener, fm: FragmentManager) {
        val timePicker: PKTimePicker = PKTimePicker()
        timePicker.setTimeSelectedListener({ duration: Int ->
            if (addTime) {
                if (LinkSwitch.getInstance().extraSwitch2.get()) {
                    ArkUtils.send(PkDurationEvent(duration, true))
                } else if (LinkSwitch.getInstance().extraSwitch4.get()) {
                    this@VirtualPkController.onAddTime(duration)
                }
            } else {
                ArkUtils.send(PkDurationEvent(duration, false))
            }

            listener.onTimeSelect(duration)
        })
        timePicker.show(fm)
        timePicker.setAddTime(addTime)
    }
}
