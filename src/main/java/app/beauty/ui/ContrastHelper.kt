/*
 * Handles touches on the contrast view of a beauty dialog. A press schedules showContrast on the
 * main handler, and a release or cancel removes the pending run and calls hideContrast. Both
 * methods act only by sending BeautyStreamEvent messages through ArkUtils. setFragment must be
 * called before a press: without a fragment, showContrast sends nothing but still sets
 * mContrasting.
 */
package app.beauty.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.beauty9.BeautyFilterState
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.makeup.BeautyMakeupConfigs
import com.duowan.live.beauty.makeup.MakeupStreamHelper
import com.dallevex.live.beauty.base.event.BeautyStreamEvent
import com.dallevex.live.ui.LbTopSnackBar
import java.lang.ref.WeakReference

/**
 * While mCache.locked, holding down the contrast view turns beauty, filter and makeup off after
 * CONTRAST_DELAY. Releasing it restores them.
 */
class ContrastHelper(private val mCache: BeautyFilterState, private val contrastViewId: Int) : View.OnTouchListener {
    private var beautyFragment: WeakReference<DialogFragment>? = null
    private var mContrasting = false
    /**
     * A single instance is reused so that removeCallbacks cancels exactly the run that postDelayed
     * queued.
     */
    private val mShowContrastRunnable = RevertRunnable(this)

    /**
     * Holds the helper weakly, so a run still queued on the main handler after the helper is
     * dropped does nothing.
     */
    private class RevertRunnable(container: ContrastHelper) : Runnable {
        private val mContainerRef = WeakReference(container)

        override fun run() {
            val container = mContainerRef.get()
            container?.showContrast()
        }
    }

    /**
     * While locked, returns true for every action, including moves, so the touch is consumed.
     * Otherwise it returns false. A press released within CONTRAST_DELAY (10 ms) removes the run
     * before it fires, but hideContrast still sends the restore events.
     */
    fun onContrastAction(action: Int): Boolean {
        if (mCache.locked) {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    ArkValue.gMainHandler.removeCallbacks(mShowContrastRunnable)
                    ArkValue.gMainHandler.postDelayed(mShowContrastRunnable, CONTRAST_DELAY)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ArkValue.gMainHandler.removeCallbacks(mShowContrastRunnable)
                    hideContrast()
                }
            }
            return true
        }
        return false
    }

    /**
     * Acts only after a show has run, so callers can invoke it unconditionally, for example when
     * the dialog closes while the view is held.
     */
    fun cancelContrast() {
        if (mContrasting) {
            ArkValue.gMainHandler.removeCallbacks(mShowContrastRunnable)
            hideContrast()
        }
    }

    fun setFragment(f: DialogFragment) {
        beautyFragment = WeakReference(f)
    }

    private fun showContrast() {
        mContrasting = true
        beautyFragment?.get()?.let { fragment ->
            val view = fragment.dialog?.findViewById<View>(android.R.id.content) ?: return
            if (view is ViewGroup) {
                LbTopSnackBar.makeForFragment(fragment, R.string.hyzs_beauty_contrast_tip, 3000)
                        .setType(LbTopSnackBar.SnackBarType.TYPE_NORMAL).show()
            }
            // Sends contrast on first, then turns beauty and filter off. If makeup is allowed, it
            // applies the none-makeup resource at strength 0F.
            ArkUtils.send(BeautyStreamEvent.BeautyContrastEvent(true))
            // 关闭美颜
            ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(false))
            ArkUtils.send(BeautyStreamEvent.SwitchFilterEvent(false))
            if (MakeupStreamHelper.canUseMakeup()) {
                val noneMakeupId = BeautyConfigStore.getNoneMakeupId()
                ArkUtils.send(BeautyStreamEvent.BeautyMakeupEvent("",
                        BeautyMakeupConfigs.getResourcePath(noneMakeupId), 0F))
            }
        }
    }

    private fun hideContrast() {
        mContrasting = false
        ArkUtils.send(BeautyStreamEvent.BeautyContrastEvent(false))
        // If the saved style is "none_style_id", beauty and filter stay off after release.
        // Otherwise the filter is always turned back on, and beauty only when mCache.faceKey is
        // not "face_none".
        if (BeautyConfigStore.getLastStyleNew() == "none_style_id") {
            ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(false))
            ArkUtils.send(BeautyStreamEvent.SwitchFilterEvent(false))
        } else {
            if ("face_none" != mCache.faceKey) {
                ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(true))
            }
            ArkUtils.send(BeautyStreamEvent.SwitchFilterEvent(true))
        }

        if (MakeupStreamHelper.canUseMakeup()) {
            // 恢复美妆效果
            val noneMakeupId = BeautyConfigStore.getNoneMakeupId()
            // Scales the stored percent to 0..1, so 80 becomes 0.8f. This matches the 0F scale
            // used in showContrast.
            val strength = BeautyConfigStore.getPercentOrDefault(noneMakeupId) / 100f
            ArkUtils.send(BeautyStreamEvent.BeautyMakeupEvent("",
                    BeautyMakeupConfigs.getResourcePath(noneMakeupId), strength))
            L.info(TAG, "stopBeautyContrast BeautyMakeup")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only events from the view whose id equals contrastViewId reach onContrastAction.
        return if (v.id == contrastViewId) {
            onContrastAction(event.action)
        } else false
    }

    companion object {
        private const val TAG = "ContrastHelper"
        const val CONTRAST_DELAY = 10L
    }
}
