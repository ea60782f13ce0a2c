/*
 * Handles cross-room vote invitations for the current anchor while screen capture runs.
 * onInviteMatch keeps only invitations aimed at this user. It then replies at once when autoReply
 * is set, or shows a forced notice whose accept, reject, timeout and settings callbacks drive
 * replyMatch or openAction. replyMatch sends the reply off the main thread, observes on the main
 * thread, is disposed with the given lifecycle owner and reports through ReplyMatchObserver; a
 * successful accept then opens the action page. onKickMatch removes the notice using the same
 * matchId_uid id.
 */
package vote.invite

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.core.LiveConfigManager
import app.notice.ForceNoticeInfo
import com.duowan.AnchorGiftVote.InviteMatchReq
import com.duowan.AnchorGiftVote.KickMatchReq
import com.duowan.AnchorGiftVote.ReplyMatchReq
import com.duowan.AnchorGiftVote.ReplyMatchRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.module.props.wup.IPropsWupApi
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.action.JumpParams
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.forcemsgnotice.IForceMsgNoticeCallback
import com.dallevex.live.forcemsgnotice.IForceMsgNoticeService
import com.dallevex.live.forcemsgnotice.IResultCallback
import com.dallevex.live.service.ServiceManager
import com.dallevex.mtp.data.exception.ParseException
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import emoticon.CenteredImageSpan
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import androidx.core.content.ContextCompat
import java.util.HashMap

class VoteInviteHelper {
    /**
     * Set by onStart and cleared by onStop; while false, replies and setting clicks are dropped,
     * though notices are still added.
     */
    private var started: Boolean = false
    private val sceneId = if (ArkValue.debuggable()) "jnhog6m0" else "lluzb0kq"

    fun onStart() {
        started = true
        L.info(TAG, "onStart")
    }

    fun onStop() {
        started = false
        L.info(TAG, "onStop")
    }

    fun onInviteMatch(info: InviteMatchReq, owner: LifecycleOwner) {
        L.info(TAG, "onInviteMatch:$info")
        val invitee = info.invitee
        // Ignores invitations that have no invitee or are aimed at another user.
        if (invitee == null || invitee.uid != UserApi.getUserId().lUid) {
            return
        }

        // Acts only while LiveConfigManager reports screen capture; otherwise it logs and drops
        // the invitation.
        if (LiveConfigManager.getInstance().isScreenCapture.not()) {
            L.info(TAG, "onInviteMatch,but is not living")
            return
        }

        // Auto-reply accepts without showing a notice, and when stopped the invitation is dropped
        // entirely.
        if (info.autoReply == 1) {
            if (started) {
                replyMatch(true, info, owner) { isSuccess ->
                    onAcceptResult(this, info, isSuccess)
                }
            }
            return
        }

        val content = info.caption ?: "跨直播间投票"
        val text = buildNoticeText(content, info.duration)
        val noticeInfo = ForceNoticeInfo().apply {
            // The notice id is matchId_inviteeUid, so match "m1" with uid 42 gives "m1_42", the
            // same shape onKickMatch rebuilds to remove it.
            id = "${info.matchId}_${info.invitee?.uid}"
            avatarUrl = info.inviter?.icon
            functionName = text
            nickName = info.inviter?.nickName
            noticeMsg = info.content ?: ArkValue.gContext.resources.getString(R.string.hyzs_vote_invite_msg)
            // showTime is divided by 1000, so 15000 becomes 15.
            noticeTime = (info.showTime / 1000)
            useSetting = true
            type = info
        }
        val noticeService = ServiceManager.instance().getService(IForceMsgNoticeService::class.java)
        noticeService?.addForceNotice(noticeInfo, object : IForceMsgNoticeCallback {
            override fun onAccept(callback: IResultCallback?): Boolean {
                L.info(TAG, "onAccept isStart:$started")
                // Returns false once the reply is under way and the result arrives later through
                // callback; returns true when stopped.
                return if (started) {
                    replyMatch(isAccept = true, info, owner) { isSuccess ->
                        onAcceptResult(this@VoteInviteHelper, info, isSuccess)
                        callback?.onResult(isSuccess)
                    }
                    false
                } else true
            }

            override fun onReject() {
                L.info(TAG, "onReject isStart:$started")
                if (started) {
                    replyMatch(false, info, owner, null)
                }
            }

            override fun onRejectForTimeout() {
                L.info(TAG, "onRejectForTimeout isStart:$started")
                if (started) {
                    replyMatch(false, info, owner, null)
                }
            }

            override fun onSettingClick() {
                L.info(TAG, "onSettingClick isStart:$started")
                if (started) {
                    openAction(info, "settingBtn")
                }
            }
        })
    }

    /**
     * Opens the action page only on a successful accept, passing matchId and the owner uid, or an
     * empty string when the owner uid is missing.
     */
    private fun onAcceptResult(voteInviteHelper: VoteInviteHelper, inviteMatchReq: InviteMatchReq, success: Boolean) {
        if (success) {
            val matchId = inviteMatchReq.matchId
            val ownerUid = inviteMatchReq.owner?.uid?.toString() ?: ""
            voteInviteHelper.openAction(inviteMatchReq, "acceptBtn", matchId, ownerUid)
        }
    }

    /**
     * The text is the caption and a space, then a centered 14dp clock icon on one space if the
     * drawable loads, then the duration; a duration of 0 gets the unlimited wording.
     */
    private fun buildNoticeText(content: String, duration: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append("$content ")
        val drawable = ContextCompat.getDrawable(ArkValue.gContext, R.drawable.hyzs_notice_clock_normal)
        drawable?.let {
            val size = DisplayUtil.dpToPx(14F)
            it.setBounds(0, 0, size, size)
            builder.append(" ", CenteredImageSpan(it), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val timeText = if (duration == 0) {
            " 时长无限"
        } else {
            " 时长${formatDuration(duration)}"
        }
        builder.append(timeText)
        return builder
    }

    /**
     * Takes milliseconds: 3723000 gives 1 hour 2 minutes 3 seconds, 3600000 gives hours only,
     * 120000 gives minutes only, and anything under a minute gives seconds.
     */
    private fun formatDuration(time: Int): String {
        val second = time / 1000
        val hour = second / 3600
        val minute = second % 3600 / 60
        val sec = second % 60

        return if (hour > 0) {
            if (minute == 0 && sec == 0) {
                "${hour}小时"
            } else if (sec == 0) {
                "${hour}小时$minute"+"分"
            } else {
                "${hour}小时$minute"+"分$sec"+"秒"
            }
        }  else {
            if (minute > 0) {
                if (sec == 0) "$minute"+"分钟" else "$minute"+"分$sec"+"秒"
            } else {
                "$sec"+"秒"
            }
        }
    }

    /**
     * The notice is removed only for the kicked anchor, and only while screen capture runs.
     */
    fun onKickMatch(info: KickMatchReq) {
        L.info(TAG, "onKickMatch:$info")
        if (info.anchorUid != UserApi.getUserId().lUid) {
            return
        }

        if (LiveConfigManager.getInstance().isScreenCapture.not()) {
            L.info(TAG, "onKickMatch,but is not living")
            return
        }

        // This id must match the one built in onInviteMatch.
        ServiceManager.instance().getService(IForceMsgNoticeService::class.java)?.removeForceNotice("${info.matchId}_${info.anchorUid}")
    }

    private fun replyMatch(isAccept: Boolean, inviteMatchReq: InviteMatchReq, owner: LifecycleOwner, callback: IResultCallback?) {
        L.info(TAG, "replyMatch:$isAccept,${inviteMatchReq.matchId}")
        val req = ReplyMatchReq()
        req.tId = UserApi.getUserId()
        req.matchId = inviteMatchReq.matchId
        // A missing inviter or invitee uid is sent as 0.
        req.inviterUid = inviteMatchReq.inviter?.uid ?: 0L
        req.inviteeUid = inviteMatchReq.invitee?.uid ?: 0L
        // Accept sends state 1 and reject sends state 2.
        req.state = if (isAccept) 1 else 2
        NS.getService(IPropsWupApi::class.java).replyMatch(req)
            .subscribeOn(RxSchedulers.ioThread())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(RxLife.`as`(owner))
            .subscribe(ReplyMatchObserver(isAccept, callback))
    }

    /**
     * matchId and ownerUid go into the extras only when non-null, so a settings click sends just
     * the click type.
     */
    private fun openAction(inviteMatchReq: InviteMatchReq, clickType: String, matchId: String? = null, ownerUid: String? = null) {
        L.info(TAG, "onOpenExt:$clickType,${inviteMatchReq.matchId}")

        val currentActiveActivity = BaseApi.getApi(IActivityLifecycleApi::class.java).getCurrentActiveActivity()
        // Without an active activity there is nothing to jump from, so nothing happens.
        if (currentActiveActivity == null) {
            return
        }

        val actionService = ServiceManager.instance().getService(IHyActionService::class.java)
        val data = HashMap<String, String>()
        data["acrossRoomVoteInviteClick"] = clickType
        matchId?.let { data["acrossRoomVoteMatchId"] = it }
        ownerUid?.let { data["acrossRoomVoteOwnerUid"] = it }
        actionService.actionJump(
            JumpParams.JumpParamsBuilder()
                .activity(currentActiveActivity)
                .extUuid(sceneId)
                .extras(data)
                .from("VoteInvite")
                .build()
        )
    }

    /**
     * Turns the reply into a boolean for the callback, true only when ret is 0; a failed accept
     * also shows a toast.
     */
    class ReplyMatchObserver(private val isAccept: Boolean, private val callback: IResultCallback?) : EmptyObserver<ReplyMatchRsp>() {
        override fun onNext(response: ReplyMatchRsp) {
            L.info(TAG, "replyMatch onNext ret:${response.ret},msg:${response.msg}")
            if (response.ret != 0 && isAccept) {
                ArkToast.show(R.string.hyzs_vote_invite_accept_fail)
            }
            callback?.onResult(response.ret == 0)
        }

        override fun onError(e: Throwable) {
            if (isAccept) {
                ArkToast.show(R.string.hyzs_vote_invite_accept_fail)
            }
            val cause = e.cause
            // When the error wraps a ParseException that carries a ReplyMatchRsp, it is logged at
            // info level and the callback gets false, skipping the stack-trace error log.
            if (cause is ParseException) {
                val rsp = cause.mResponse
                if (rsp is ReplyMatchRsp) {
                    L.info(TAG, "replyMatch onError rsp:$rsp")
                    callback?.onResult(false)
                    return
                }
            }

            // Any other error also reports false, then logs the full stack trace.
            callback?.onResult(false)
            L.error(TAG, "replyMatch error ${Log.getStackTraceString(e)}")
        }
    }

    companion object {
        private const val TAG = "VoteInviteHelper"
    }
}
