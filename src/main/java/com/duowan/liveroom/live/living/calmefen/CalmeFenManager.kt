/*
 * Watches a push channel for noise-check results during a live broadcast and warns the streamer
 * when the reported clarity falls below a configured threshold. After a start-live event, a
 * delayed task starts a media-processing job on the play stream. Results arrive as Jce-encoded
 * pushes that handleNoiseNotice decodes and judges. The first low-clarity result for a user shows
 * a top toast, later ones show the bound icon, and both lead to the tips dialog. Per-user
 * preferences hold the first-time flag, the 7-day ignore choice and the time the dialog was last
 * shown.
 */
package com.duowan.liveroom.live.living.calmefen

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.HUYA.LiveCalmeFenNotice
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.SignalCenter
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.taf.jce.JceInputStream
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.leaf.api.LeafMediaProcessor
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.ui.TopSnackBar
import com.dallevex.liveconfig.api.LiveProperties
import app.live2.StreamNames
import app.calmefen.NoiseNotice
import app.calmefen.NoiseReporter
import startlive.StartLiveSuccessEvent
import parse.NumberParser
import java.lang.ref.WeakReference
import org.json.JSONObject

class CalmeFenManager(activity: FragmentActivity) : LifecycleHandlerManager(), ICalmeFen {

    /**
     * Held weakly so this manager does not keep the activity alive; showNoiseDialog and
     * showNoiseToast simply return once it is gone.
     */
    private var activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    /**
     * Set by bindIconView; if it was never bound or the view was collected, showNoiseIcon only
     * logs and hideNoiseIcon leaves no view to change.
     */
    private var iconRef: WeakReference<View>? = null
    private var snackBar: TopSnackBar? = null
    /**
     * True from the moment the toast is shown until it hides or is ignored; onSnackBarHide uses it
     * to tell a toast that ran its course, which is replaced by the icon, from one closed by the
     * ignore button, which is not.
     */
    private var isToastShowing = false

    companion object {
        val TAG = "CalmeFenManager"
        val BIZ_KEY = "noise_check"
        /**
         * Shared with CalmeFenTipsDialog, whose checkbox writes the same 7-day flag that
         * handleNoiseNotice reads.
         */
        val prefs = CalmeFenPrefs()
    }

    class CalmeFenPrefs {
        // 存储键按用户和是否调试包区分
        fun buildKey(format: String, uid: Long, debug: Boolean): String {
            // The marker is 0 for debuggable builds and 1 otherwise, e.g. uid 123 on a release
            // build turns "noise_7_day_%d_%d" into "noise_7_day_123_1".
            return String.format(format, uid, if (debug) 0 else 1)
        }

        fun set7DayIgnored(ignored: Boolean) {
            Config.getInstance(ArkValue.gContext).setBoolean(
                buildKey("noise_7_day_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), ignored)
        }

        fun is7DayIgnored(): Boolean {
            return Config.getInstance(ArkValue.gContext).getBoolean(
                buildKey("noise_7_day_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), false)
        }

        fun setLastNoiseTime(time: Long) {
            Config.getInstance(ArkValue.gContext).setLong(
                buildKey("noise_last_time_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), time)
        }

        /**
         * Defaults to 0 when nothing is stored, so with the 7-day flag set but no recorded time
         * the elapsed time is huge and the warning is shown.
         */
        fun getLastNoiseTime(): Long {
            return Config.getInstance(ArkValue.gContext).getLong(
                buildKey("noise_last_time_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), 0)
        }

        /**
         * Defaults to true, so a user's very first low-clarity result gets the toast;
         * handleNoiseNotice clears it before showing.
         */
        fun isFirstNoise(): Boolean {
            return Config.getInstance(ArkValue.gContext).getBoolean(
                buildKey("noise_first_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), true)
        }

        fun setFirstNoise(isFirst: Boolean) {
            Config.getInstance(ArkValue.gContext).setBoolean(
                buildKey("noise_first_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), isFirst)
        }
    }

    private fun dismissNoiseToast() {
        L.info(TAG, "dismissNoiseToast")
        snackBar?.let {
            if (it.isShowing) {
                it.hide()
            }
        }
    }

    /**
     * Clears isToastShowing before hiding the toast so that onSnackBarHide, if the bar reports the
     * hide, does not bring the icon back.
     */
    private fun hideNoiseIcon() {
        isToastShowing = false
        iconRef?.get()?.visibility = View.GONE
        dismissNoiseToast()
    }

    /**
     * Clarity threshold read once at construction from live config, with 0.5 passed as the parse
     * fallback; against 0.5 a probClear of 0.3 counts as noisy, while 0.5 or more is ignored.
     */
    private var mMixProbClear: Float = NumberParser.parseFloat(LiveProperties.calmeFenVal.get(), 0.5f)

    /**
     * The notice's sCheck is JSON holding a NoiseCheckerResult string that is itself JSON with
     * probClear. A missing or malformed result makes JSONObject throw, which is only logged. The
     * notice is still forwarded with ArkUtils.send afterwards on every path except the 7-day
     * suppression return.
     */
    private fun handleNoiseNotice(data: ByteArray) {
        val notice = LiveCalmeFenNotice()
        notice.readFrom(JceInputStream(data))
        L.info(TAG, "onLiveCalmeFenNotice:" + notice.sMessage + "，" + notice.sCheck + "，" + notice.lCheckTime)
        if (!TextUtils.isEmpty(notice.sCheck)) {
            try {
                val jsonObj = JSONObject(notice.sCheck)
                val sResall = jsonObj.optString("NoiseCheckerResult", "")
                val sResObj = JSONObject(sResall)
                if (sResObj.has("probClear")) {
                    val probclear = sResObj.optDouble("probClear")
                    L.info(TAG, "probClear:" + probclear + ",mMixProbClear:" + mMixProbClear)
                    if (probclear < mMixProbClear) {
                        if (prefs.is7DayIgnored()) {
                            // The window is 604,800,000 ms, counted from the time showNoiseDialog
                            // last recorded, not from earlier notices.
                            if (System.currentTimeMillis() - prefs.getLastNoiseTime() < 7 * 24 * 3600 * 1000L) {
                                NoiseReporter.reportToast(probclear, "ignore7")
                                return
                            } else {
                                NoiseReporter.reportToast(probclear, "show7")
                            }
                        } else {
                            NoiseReporter.reportToast(probclear, "show")
                        }
                        // UI changes go through the main handler instead of running in the push
                        // callback. The first-time flag is cleared before the toast, so only one
                        // result per user ever gets the toast.
                        ArkValue.gMainHandler.post {
                            if (prefs.isFirstNoise()) {
                                prefs.setFirstNoise(false)
                                showNoiseToast()
                            } else {
                                showNoiseIcon()
                            }
                        }
                    } else {
                        NoiseReporter.reportToast(probclear, "ignore")
                    }
                } else {
                    L.info(TAG, "probClear not has")
                }
            } catch (e: Exception) {
                L.error(TAG, e)
            }
        } else {
            L.info(TAG, "notice.sCheck is empty")
        }
        ArkUtils.send(NoiseNotice(notice))
    }

    /**
     * Registered and unregistered in onCreate and onDestroy under the same uri it dispatches on;
     * any other uri is ignored.
     */
    private val pushWatcher = IPushWatcher { uri, msg ->
        when (uri) {
            // 噪音检测结果推送
            2100200 -> handleNoiseNotice(msg)
            else -> {}
        }
    }

    /**
     * Kept as one instance so onDestroy can remove a start that is still waiting in the main
     * handler.
     */
    private val startCheckTask = Runnable { runCalmeFen() }

    private fun runCalmeFen() {
        // A new processor is created on each run, with heartbeat off and a listener that only
        // logs, so noise results reach this class only through pushWatcher.
        val leaf = LeafMediaProcessor(BIZ_KEY + "_leaf")
        val inStreamName = StreamNames.getPlayStreamName()
        leaf.setEnableHeartbeat(false)
        L.info(TAG, "onCalmeFen inStreamName：$inStreamName")
        leaf.setListener(NoiseLeafListener())
        leaf.startTask(inStreamName, "", BIZ_KEY)
    }

    fun bindIconView(view: View) {
        iconRef = WeakReference(view)
    }

    private fun showNoiseDialog() {
        L.info(TAG, "showNoiseDialog")
        val activity = activityRef.get() ?: return
        val manager = activity.supportFragmentManager ?: return
        // The listener is created once and kept in a field because the dialog holds it only
        // through a WeakReference; an unreferenced object could be collected before the user taps
        // the button.
        if (onKnowListener == null) {
            onKnowListener = object : CalmeFenTipsDialog.IOnIKnow {
                override fun onKnow() {
                    hideNoiseIcon()
                }
            }
        }
        val dialog = CalmeFenTipsDialog.getInstance(manager, onKnowListener)
        dialog.show(manager)
        // This timestamp is what the 7-day ignore window in handleNoiseNotice measures from.
        prefs.setLastNoiseTime(System.currentTimeMillis())
    }

    private fun showNoiseIcon() {
        L.info(TAG, "showNoiseIcon")
        val iconView = iconRef?.get()
        if (iconView != null) {
            iconView.visibility = View.VISIBLE
            // Each call replaces the click listener, so repeated results don't stack handlers.
            iconView.setOnClickListener {
                showNoiseDialog()
                NoiseReporter.reportType("icon")
            }
        } else {
            L.info(TAG, "icon is null")
        }
    }

    private fun showNoiseToast() {
        val activity = activityRef.get() ?: return
        // Any earlier bar is hidden and dropped before a new one is built, so only one toast is
        // tracked at a time.
        snackBar?.let {
            if (it.isShowing) {
                it.hide()
            }
        }
        snackBar = null
        // Built with a 5000 ms duration; when it hides on its own, onSnackBarHide swaps it for the
        // icon.
        val snackBar = TopSnackBar.makeWithFlags(activity, 5000, true, R.layout.hyzs_noise_check_toast)
        snackBar.findViewById2(R.id.tv_ignore).setOnClickListener {
            hideNoiseIcon()
            NoiseReporter.reportType("ignore")
        }
        // Shows the icon as well as the dialog, so the icon stays visible after the dialog closes
        // unless its I-know button hides it.
        snackBar.findViewById2(R.id.tv_update).setOnClickListener {
            dismissNoiseToast()
            showNoiseIcon()
            showNoiseDialog()
            NoiseReporter.reportType("clarity")
        }
        snackBar.setListener(object : TopSnackBar.SnackBarListener {
            override fun changeStatusBarColor(i: Int) {}

            override fun onSnackBarHide() {
                if (isToastShowing) {
                    //提示条隐藏后显示噪音图标
                    NoiseReporter.reportType("hide")
                    showNoiseIcon()
                }
                isToastShowing = false
            }
        })
        snackBar.setType(TopSnackBar.SnackBarType.TYPE_WARNING)
        this.snackBar = snackBar
        // The flag is set before show() so the hide listener sees it as a toast that was really
        // shown.
        if (!snackBar.isShowing) {
            L.info(TAG, "showNoiseToast showToast")
            isToastShowing = true
            snackBar.show()
        }
    }

    fun startCalmeFen(delay: Long) {
        L.info(TAG, "startCalmeFen $delay")
        // The delay comes from calmeFenBeginTime when triggered by onStartLiveSuccess; each call
        // posts the same Runnable again, and each run starts its own job.
        ArkValue.gMainHandler.postDelayed(startCheckTask, delay)
    }

    @IASlot
    fun onStartLiveSuccess(event: StartLiveSuccessEvent) {
        startCalmeFen(LiveProperties.calmeFenBeginTime.get())
    }

    override fun onCreate() {
        // Registering with SignalCenter is what lets onStartLiveSuccess, marked @IASlot, receive
        // the start-live event.
        SignalCenter.register(this)
        L.debug(TAG, "onCreate")
        super.onCreate()
        TransmitService.getInstance().registerWatcher(pushWatcher, 2100200)
    }

    override fun onDestroy() {
        L.debug(TAG, "onDestroy")
        SignalCenter.unregister(this)
        val mainHandler = ArkValue.gMainHandler
        // Only a start still waiting out its delay is cancelled here; a job that already began is
        // left to the processor.
        mainHandler.removeCallbacks(startCheckTask)
        TransmitService.getInstance().unregisterWatcher(pushWatcher, 2100200)
        dismissNoiseToast()
        super.onDestroy()
    }

    private var onKnowListener: CalmeFenTipsDialog.IOnIKnow? = null
}
