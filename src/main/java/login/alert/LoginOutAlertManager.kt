/*
 * Shows at most one of two modal alerts at a time, held through a weak reference. One alert says
 * the account uid is invalid; the other says the app was reclaimed during a game or entertainment
 * stream. The reclaim notice takes priority and dismisses a uid alert already on screen. The uid
 * alert is skipped whenever any alert is showing or reclaimTipsShowing is set. Either button can
 * open login through the login navigation service and finish the activity, and dismissAlert closes
 * whichever alert is current.
 */
package login.alert

import android.app.Activity
import android.util.Log
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.LiveAlert
import com.dallevex.component.login.api.ILoginNavigationService
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.login.api.LoginInterface
import com.dallevex.live.service.ServiceManager
import java.lang.ref.WeakReference

object LoginOutAlertManager {

    /**
     * Held weakly so this object does not keep a closed alert and its activity in memory; a null
     * get() means no alert is tracked.
     */
    private var alertRef: WeakReference<LiveAlert>? = null
    private var reclaimTipsShowing = false

    fun getReclaimTipsShowing() = reclaimTipsShowing

    fun dismissAlert() {
        // Taking a strong local reference first keeps the alert reachable after the ref is
        // cleared, so it can still be dismissed.
        val alert = alertRef?.get()
        alertRef?.clear()
        // Resets the flag even when nothing is showing, which unblocks showUidInvalidAlert.
        reclaimTipsShowing = false
        if (alert?.isShowing == true) {
            try {
                alert.dismiss()
            } catch (e: Exception) {
                L.error("LoginOutAlertManager", e)
            }
        }
    }

    fun showUidInvalidAlert(activity: Activity?) {
        // Logs the caller's stack trace by building a Throwable, to record what triggered the
        // alert.
        L.info("LoginOutAlertManager", "onUidInvalid->${Log.getStackTraceString(Throwable())}")
        val alert = alertRef?.get()
        if (alert?.isShowing == true || activity == null || reclaimTipsShowing || activity.isFinishing || activity.isDestroyed) {
            L.info(
                "LoginOutAlertManager",
                "onUidInvalid->isShowing ${alert?.isShowing == true},activity is null${activity == null},isShowingReclaimTips ${reclaimTipsShowing},"
            )
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            L.info(
                "LoginOutAlertManager",
                "onUidInvalid->activity.isFinishing ${activity.isFinishing}, activity.isDestroyed ${activity.isDestroyed}"
            )
            return
        }
        L.info("LoginOutAlertManager", "onUidInvalid->show")
        alertRef = WeakReference(
            LiveAlert.Builder(activity)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.hyzs_uid_is_invalid_no_live)
                .setCancelable(false)
                .setPositiveButton(R.string.hyzs_confirm)
                .setButtonListener { _, _ ->
                    alertRef?.clear()
                    try {
                        // The activity may have closed while the alert was up; in that case only a
                        // log line is written.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val service = ServiceManager.getInstance().get(ILoginNavigationService::class.java)
                            L.info("LoginOutAlertManager","onUidInvalid->login")
                            service?.login(activity, false)
                            activity.finish()
                            ArkUtils.send(LoginInterface.LogOut())
                        }else{
                            L.info("LoginOutAlertManager","onUidInvalid->isFinish!")
                        }
                    }catch (e:Exception){
                        L.error("LoginOutAlertManager", e)
                    }
                }.show()
        )
    }

    /**
     * 展示游戏被回收提示
     */
    fun showGameLivingReclaimTips(isGameLiving: Boolean, activity: Activity) {
        val alert = alertRef?.get()
        if (alert?.isShowing == true) {
            // A second reclaim notice is dropped. Any other alert, such as the uid alert, is
            // closed and replaced.
            if (reclaimTipsShowing) {
                L.info("LoginOutAlertManager", "showGameLivingReclaimTips->isShowingReclaimTips")
                return
            } else {
                alert.dismiss()
            }
        }
        // Stays true until the button is pressed or dismissAlert is called, and blocks
        // showUidInvalidAlert until then.
        reclaimTipsShowing = true
        L.info("LoginOutAlertManager", "showGameLivingReclaimTips->show")
        alertRef = WeakReference(
            LiveAlert.Builder(activity)
                .setMessage(if (isGameLiving) R.string.hyzs_game_app_killed else R.string.hyzs_entertainment_app_killed)
                .setPositiveButton(R.string.hyzs_ok)
                .setCancelable(false)
                .setButtonListener { _, _ ->
                    reclaimTipsShowing = false
                    alertRef?.clear()
                    try {
                        // Login opens and the activity finishes only when the user is not logged
                        // in and the activity is still alive; otherwise only a log line is
                        // written.
                        if (!LoginApi.isLogined() && !activity.isFinishing && !activity.isDestroyed) {
                            val service = ServiceManager.getInstance().get(ILoginNavigationService::class.java)
                            L.info("LoginOutAlertManager","showGameLivingReclaimTips->login")
                            service?.login(activity)
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                activity.finish()
                            }
                        }else{
                            L.info("LoginOutAlertManager","showGameLivingReclaimTips->isFinish!")
                        }
                    }catch (e:Exception){
                        L.error("LoginOutAlertManager", e)
                    }
                }.show()
        )

    }
}
