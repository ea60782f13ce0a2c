/*
 * Shows and removes forced message notices over the current activity's window. addNotice either
 * hands a MsgNotice to a single legacy ForceMsgNoticeView or, when the config flag is on, converts
 * it into a ForceNoticeInfo and passes it to the shared add path. In that path each notice id maps
 * to one ForceNoticeViewContainer in noticeViewMap. All view and map changes are posted to the
 * main thread, and setActivity must be called before any notice can appear.
 */
package com.dallevex.live.forcemsgnotice

import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import app.notice.ForceNoticeInfo
import app.notice.ForceNoticeStyle
import app.notice.NoticeConfig

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import com.dallevex.mtp.utils.ThreadUtils

import java.lang.ref.WeakReference

@InitServiceType
class ForceMsgNoticeManager: BaseService(), IForceMsgNoticeService {
    companion object{
        private const val TAG = "ForceMsgNoticeManager"
    }
    /**
     * Held weakly so the manager does not keep a finished activity alive; while it is unset or
     * cleared, the add paths return without showing anything.
     */
    private var mActivity: WeakReference<FragmentActivity>? = null
    private var msgNoticeViewContainer: ForceMsgNoticeView? = null
    /**
     * Keyed by notice id and changed only inside main-thread blocks, including from
     * NoticeRemoveCallback.
     */
    var noticeViewMap = hashMapOf<String, ForceNoticeViewContainer>()
    private var oldLastId = ""

    /**
     * isSys is true for notices built by addNotice and false for ones passed straight to
     * addForceNotice.
     */
    private fun onAddForceNotice(info: ForceNoticeInfo, callback: IForceMsgNoticeCallback?, isSys: Boolean) {
        ThreadUtils.runOnMainThread {
            val mActivity = mActivity?.get()
            // Notices are attached to the decor view, so it must be a FrameLayout or the notice is
            // dropped.
            val decorView = mActivity?.window?.decorView as? FrameLayout ?: return@runOnMainThread
            L.info(TAG, "addForceNotice id->" + info.id)
            // Any older view with the same id is removed first, so at most one view per id stays
            // on screen.
            noticeViewMap.remove(info.id)?.removeView()
            // The container takes the callback at construction while the callback needs the
            // container, so the link is completed inside apply.
            val removeCallback = NoticeRemoveCallback(
                this
            )
            noticeViewMap[info.id] = ForceNoticeViewContainer(
                removeCallback
            ).apply {
                removeCallback.container = this
                showNotice(decorView, info, callback, isSys)
            }
        }
    }

    override fun addForceNotice(noticeInfo: ForceNoticeInfo, callback: IForceMsgNoticeCallback?) {
        onAddForceNotice(noticeInfo, callback, false)
    }

    override fun addNotice(notice: MsgNotice, callback: IForceMsgNoticeCallback?) {
        // Notice center disabled: show the legacy notice view directly
        if (!NoticeConfig.enableNewForceMsgNotice.get()) {
            ThreadUtils.runOnMainThread {
                val mActivity = mActivity?.get()
                val decorView = mActivity?.window?.decorView as? FrameLayout ?: return@runOnMainThread
                msgNoticeViewContainer?.dismiss()
                msgNoticeViewContainer = ForceMsgNoticeView()
                    .apply { showNotice(decorView, notice, callback) }
            }
            return
        }
        val info =
            ForceNoticeInfo().apply {
                // Using the type name as the id means a second notice of the same type replaces
                // the first; two link invites leave one view.
                id = notice.type.name
                avatarUrl = notice.avatarUrl
                nickName = notice.nickName
                noticeTime = notice.countdownSeconds
                useSetting = false
                type = notice
                style = ForceNoticeStyle().apply {
                    titleColor = ArkValue.gContext.resources.getColor(R.color.hyzs_notice_444444, null)
                    msgColor = ArkValue.gContext.resources.getColor(R.color.hyzs_gray66, null)
                    bgResId = R.drawable.hyzs_msg_notice_layout_bg
                }
            }

        // The three listed types get their own function drawable and default text when subtitle,
        // label or title is null; any other type uses the notice's backgroundRes and empty
        // strings.
        when (notice.type) {
            MsgNotice.TYPE.link -> {
                info.style!!.functionResId = R.drawable.hyzs_msg_notice_function_link_bg
                info.noticeMsg = notice.subtitle ?: "邀请你一起连麦"
                info.functionName = notice.label ?: "连麦邀请"
            }
            MsgNotice.TYPE.INTERACT -> {
                info.style!!.functionResId = R.drawable.hyzs_msg_notice_function_interact_bg
                info.noticeMsg = notice.subtitle ?: ("邀请你一起玩" + (notice.title ?: "互动玩法"))
                info.functionName = notice.title ?: "互动玩法"
            }
            MsgNotice.TYPE.PK_MELEE -> {
                info.style!!.functionResId = R.drawable.hyzs_msg_notice_function_pk_bg
                info.noticeMsg = notice.subtitle ?: "邀请您超级乱斗"
                info.functionName = notice.label ?: "超级乱斗"
            }
            else -> {
                info.style!!.functionResId = notice.backgroundRes
                info.noticeMsg = notice.subtitle ?: ""
                info.functionName = notice.label ?: ""
            }
        }

        // removeNotice falls back to this most recent id when it is given no notice.
        oldLastId = info.id
        onAddForceNotice(info, callback, true)
    }

    override fun removeForceNotice(noticeId: String) {
        L.info(TAG, "onRemove->id $noticeId")
        ThreadUtils.runOnMainThread {
            noticeViewMap.remove(noticeId)?.removeView()
        }
    }

    override fun removeNotice(notice: MsgNotice?) {
        if (NoticeConfig.enableNewForceMsgNotice.get()) {
            // Without a notice, this removes the id of the notice most recently added through
            // addNotice.
            removeForceNotice(notice?.type?.name ?: oldLastId)
        } else {
            ThreadUtils.runOnMainThread {
                msgNoticeViewContainer?.dismiss()
                msgNoticeViewContainer = null
            }
        }
    }

    override fun setActivity(activity: FragmentActivity?) {
        mActivity = WeakReference(activity)
    }

    /**
     * Lets a container take itself out of the manager's map when its view goes away.
     */
    class NoticeRemoveCallback(private val manager: ForceMsgNoticeManager): ForceNoticeViewContainer.IRemoveCallback{
        var container: ForceNoticeViewContainer? = null

        override fun onRemove(id: String) {
            ThreadUtils.runOnMainThread {
                // Identity check: if a newer container has already replaced this id, the older
                // container's removal must not drop the newer entry.
                if (manager.noticeViewMap[id] === container) {
                    L.info(TAG, "addForceNotice onRemove->id $id")
                    manager.noticeViewMap.remove(id)
                }
            }
        }
    }
}
