/*
 * Turns PK status updates into showing, updating or removing the PK icon, with all view work
 * posted to the main handler. handleInfo decides between two paths. An idle status schedules
 * destroyPkIcon, delayed by 1200 ms when the previous state was matching or inviting. Any other
 * status schedules updateState, which creates the container on demand and sets its text, held back
 * so that at least one second passes after a destroy. Taps on the icon come back through onClicked
 * and open actionUrl in the current activity.
 */
package com.dallevex.live.pkicon

import android.os.SystemClock
import com.duowan.auk.ArkValue.gContext
import com.duowan.auk.ArkValue.gMainHandler
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.api.INewPkIconListener
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.interact.IInteractFastEntrance
import com.dallevex.live.service.ServiceManager
import app.pk3.PkStatusInfo

class PkIconManager(private val listener: INewPkIconListener?) : NewPKIconContainer.IPkIconCallback {

        private companion object {
            private const val TAG = "NewPkIconManager"
        }

        /**
         * Passed to the listener both when creating the fast entrance and when removing the
         * container.
         */
        private var entranceType = 0
        private var actionUrl = ""
        private var container: NewPKIconContainer? = null
        /**
         * True while the last applied status was matching or inviting; it decides whether removal
         * is delayed.
         */
        private var stateActive = false
        /**
         * Wall-clock time of the last destroyPkIcon call, set even when no container existed.
         */
        private var lastDestroyTime = 0L
        /**
         * Attached only to the held-back updateState posts, so removeCallbacksAndMessages with it
         * cancels those but not updates posted without delay.
         */
        private val delayedUpdateToken = Any()

        override fun onClicked() {
            val activeActivity =
                BaseApi.getApi(IActivityLifecycleApi::class.java)?.currentActiveActivity ?: return
            ServiceManager.getInstance().getService(IHyActionService::class.java)?.jumpUrl(actionUrl, "newpk", activeActivity)
        }

        private fun ensureContainer() {

            // Creates the container at most once; if there is no listener or it returns no
            // entrance, container stays null and creation is tried again on the next update.
            if(container != null) return
            L.info(TAG, "createPkIconContainer")
            listener?.createFastEntrance(entranceType)?.let {
                container = NewPKIconContainer(gContext).apply {
                    setCallback(this@PkIconManager)
                    // The cast throws if the returned entrance is not an IInteractFastEntrance.
                    setFastEntrance(it as IInteractFastEntrance)
                    createView()
                }
            }
        }

        private val delayedDestroyTask = Runnable { destroyPkIcon() }

        private fun destroyPkIcon() {
            L.info(TAG, "destroyPKIcon")
            lastDestroyTime = System.currentTimeMillis()
            container?.let {
                // Cleared before the listener and destroy run, so a later ensureContainer builds a
                // new container.
                container = null
                listener?.removePkIconContainer(entranceType)
                it.destroy()
            }
        }

        fun reset() {
            L.info(TAG, "reset")
            // Cancels both the delayed removal and any held-back updates before posting the
            // removal.
            gMainHandler.removeCallbacks(delayedDestroyTask)
            gMainHandler.removeCallbacksAndMessages(delayedUpdateToken)
            stateActive = false
            gMainHandler.post { destroyPkIcon() }
        }

        fun setActionTarget(entranceType: Int, actionUrl: String) {
            this.entranceType = entranceType
            this.actionUrl = actionUrl
        }

        fun updateState(info: PkStatusInfo) {
            L.info(TAG, "updateState info $info")
            stateActive = info.isMatching || info.isInviting
            ensureContainer()
            container?.setStateText(
                gContext.getString(
                    when {
                        info.isMatching  -> R.string.hyzs_newpk_matching
                        info.isInviting  -> R.string.hyzs_newpk_inviting
                        info.pkStatus == 3 -> R.string.hyzs_newpk_pking
                        info.pkStatus == 4 -> R.string.hyzs_newpk_end
                        info.pkStatus == 2 || info.isReady -> R.string.hyzs_newpk_ready
                        else -> R.string.hyzs_newpk_waiting
                    }
                )
            )
        }

        fun handleInfo(info: PkStatusInfo) {
            // A status of 0 or below with no matching or inviting counts as idle.
            if (info.pkStatus <= 0 && !info.isMatching && !info.isInviting) {
                // Held-back updates are cancelled so they cannot show the icon again after this
                // removal.
                gMainHandler.removeCallbacksAndMessages(delayedUpdateToken)
                if (stateActive) {
                    L.info(TAG, "延迟移除")
                    gMainHandler.postDelayed(delayedDestroyTask, 1200)
                } else {
                    gMainHandler.post { destroyPkIcon() }
                }

                stateActive = false
            } else {
                // A pending delayed removal is cancelled because the icon is needed again.
                gMainHandler.removeCallbacks(delayedDestroyTask)

                // Keep at least one second between destroying the icon and showing it again.
                (System.currentTimeMillis() - lastDestroyTime).let {
                    // For example, a destroy 400 ms ago gives a 600 ms delay, while after a full
                    // second the update is posted at once.
                    if (it < 1000) {
                        1000 - it
                    } else 0L
                }.let {
                    if(it > 0) {
                        L.info(TAG, "延迟updateState $it")
                        gMainHandler.postAtTime({ updateState(info) }, delayedUpdateToken, SystemClock.uptimeMillis() + it)
                    }
                    else gMainHandler.post { updateState(info) }
                }

            }
        }
    }
