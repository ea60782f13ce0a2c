/*
 * Turns each step of matching and mic-linking (match start, cancel, heartbeat, connect requests,
 * invites, rejections, timeouts, first frame, mix tasks) into a SytaToReportEvent with a numeric
 * code and a label, plus a map of named fields, and hands both to Func.report. Every entry point
 * lives in the SytaToReports object and is @JvmStatic, so Java callers can reach it without going
 * through the object instance. A shared PendingSessionCache links the calls together.
 * reportHostConnectStart and reportInviteReceived register ids with addCount, and later outcome
 * reports call tryConsume(id) to fill a redundant flag. Sessions are added on a connect-request
 * success, removed on reject or connect, and flushed when a link ends.
 */
package app.sync

import android.annotation.SuppressLint
import com.dallevex.ciku.apm.function.Func
import ok.BaseCodeMessage

@SuppressLint("LiveAvoidJavaCollection")
class SytaToReportEvent(code:Int,msg:String) : BaseCodeMessage(code,msg) {

    /**
     * Returns the same constant for every instance, so all events built here share one func value
     * whatever their code.
     */
    override fun func(): String {
        return "LINK_MIC"
    }

    object SytaToReports {
        /**
         * This cache is the only state carried between calls and is shared by every report method
         * below, so the order in which callers fire these reports can change what tryConsume
         * returns and therefore what redundant becomes.
         */
        private val manager = PendingSessionCache()

        private val matchHeartbeat = SytaToReportEvent(3000,"匹配心跳")
        private val matchHeartbeatOk  = SytaToReportEvent(3001,"匹配心跳成功")

        @JvmStatic
        fun reportMatchStart(type: String, id: String?,silence:Int) {
            // Each call builds a fresh map, so no field leaks from one event into another. A null
            // id is stored as a null value under the id key rather than being left out.
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["silence"] = silence
            Func.report(SytaToReportEvent(1000,"发起匹配"),map )
        }
        @JvmStatic
        fun reportMatchStarted(type: String, id: String?,silence: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["silence"] = silence
            Func.report(SytaToReportEvent(1001,"发起匹配成功"),map )
        }
        @JvmStatic
        fun reportMatchStartFailed(type: String, err: String, id: String?,silence: Int) {
            val map = mutableMapOf<String,Any?>()
            map["err"] = err
            map["id"] = id
            map["type"] = type
            map["silence"] = silence
            // A failure reuses its success code negated, here -1001 against 1001 from
            // reportMatchStarted. Cancel follows the same pattern with 2001 and -2001.
            Func.report(SytaToReportEvent(-1001,"发起匹配失败"),map )
        }
        @JvmStatic
        fun reportMatchCancel(type: String, id: String?,silence: Int?) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["silence"] = silence
            Func.report(SytaToReportEvent(2000,"取消匹配"),map )
        }
        @JvmStatic
        fun reportMatchCancelled(type: String, id: String?,silence: Int?) {
            val map = mutableMapOf<String,Any?>()
            map["type"] = type
            map["id"] = id
            map["silence"] = silence
            Func.report(SytaToReportEvent(2001,"取消匹配成功"),map )
        }
        @JvmStatic
        fun reportMatchCancelFailed(type: String, err: String, id: String?,silence: Int?) {
            val map = mutableMapOf<String,Any?>()
            map["type"] = type
            map["err"] = err
            map["id"] = id
            map["silence"] = silence
            Func.report(SytaToReportEvent(-2001,"取消匹配失败"),map )
        }

        @JvmStatic
        fun reportMatchPushed(type: String, matchName: String, id: String?,cost: Long?,silence: Int?) {
            val map = mutableMapOf<String,Any?>()
            map["matchName"] = matchName
            map["id"] = id
            map["cost"] = cost
            map["type"] = type
            map["silence"] = silence
            Func.report(SytaToReportEvent(4000,"匹配成功推送"),map )
        }

        @JvmStatic
        fun reportMatchHeartbeatFailed(type: String, err: String, id: String?) {
            val map = mutableMapOf<String,Any?>()
            map["type"] = type
            map["err"] = err
            map["id"] = id
            Func.report(SytaToReportEvent(-3001,"匹配心跳失败"),map )
        }

        @JvmStatic
        fun reportHostConnectStart(id: String,type: String,from: String,to:String,mode: String) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            Func.report(SytaToReportEvent(5000,"发起连麦请求"),map )
            // The event is sent before the id is registered. This method and reportInviteReceived
            // are the only callers of addCount in the object.
            manager.addCount(id)
        }

        @JvmStatic
        fun reportConnectRequestFailed(id: String,type: String,from: String,to:String,mode: String,err:Long,sender: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["err"] = err
            map["sender"] = sender
            Func.report(SytaToReportEvent(-5001,"连麦请求失败"),map )
        }

        @JvmStatic
        fun reportConnectRequestSucceeded(id: String,type: String,from: String,to:String,mode: String,code:Long,sender:Int,succ:Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["code"] = code
            map["sender"] = sender
            map["succ"] = succ
            // The redundant key is written, and tryConsume is called, only when succ is 1. In that
            // case 1 xor 1 = 0 when tryConsume returns true, and 1 xor 0 = 1 when it returns
            // false, which is the same 0/1 mapping the other reports get from if (it) 0 else 1.
            // With succ 0 the map has no redundant key and the cache is not consulted.
            if (succ == 1){
                map["redundant"] = succ.xor(manager.tryConsume(id).let { if (it) 1 else 0 })
            }
            // The session is stored under the from value whatever succ is, and this happens before
            // the event is sent. reportHostRejected and reportHostConnected later pass
            // removeSession a SessionInfo built from the same five fields.
            manager.addSession(from,PendingSessionCache.SessionInfo(id,type,from,to,mode))
            Func.report(SytaToReportEvent(5001,"连麦请求成功"),map )
        }

        @JvmStatic
        fun reportConnectEnd(id: Long,cost: Long,sender: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["cost"] = cost
            map["sender"] = sender
            Func.report(SytaToReportEvent(5100,"结束连麦"),map )
            // This is the only flushSessions call in the object, and it runs after the end event
            // has gone out.
            manager.flushSessions()
        }


        @JvmStatic
        fun reportConnectCancelled(id: String,type: String,from: String,to:String,mode: String,sender: String,guestCancelled:Boolean) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["sender"] = sender
            // Here tryConsume is called unconditionally, so redundant is always present: 0 when
            // tryConsume returns true, 1 otherwise.
            map["redundant"] = manager.tryConsume(id).let { if (it) 0 else 1 }
            // Both cancel variants share code 5003 and differ only in the label, which
            // guestCancelled selects.
            Func.report(SytaToReportEvent(5003,(if (guestCancelled) "房客被取消连麦消息" else "主叫取消连麦消息")),map )
        }

        @JvmStatic
        fun reportHostRejected(id: String,type: String,from: String,to:String,mode: String,sender: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["sender"] = sender
            map["redundant"] = manager.tryConsume(id).let { if (it) 0 else 1 }
            // tryConsume has already run above, so the consume check sees the cache before this
            // session is removed.
            manager.removeSession(from,PendingSessionCache.SessionInfo(id,type,from,to,mode))
            Func.report(SytaToReportEvent(-5002,"主叫收对方拒绝消息"),map )
        }

        @JvmStatic
        fun reportHostTimeout(id: String,type: String,from: String,to:String,mode: String,sender: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["sender"] = sender
            // Unlike reportGuestTimeout, the host timeout neither consumes the id nor touches
            // sessions.
            Func.report(SytaToReportEvent(-5003,"主叫连麦超时消息"),map )
        }

        @JvmStatic
        fun reportHostConnected(id: String,type: String,from: String,to:String,mode: String,sender: Int,succ: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["sender"] = sender
            map["succ"] = succ
            // Same gating as in reportConnectRequestSucceeded. For example, succ 1 with tryConsume
            // returning false gives 1 xor 0 = 1, while succ 0 adds no redundant key.
            if (succ == 1){
                map["redundant"] = succ.xor(manager.tryConsume(id).let { if (it) 1 else 0 })
            }
            // The session is removed whatever succ is.
            manager.removeSession(from,PendingSessionCache.SessionInfo(id,type,from,to,mode))
            Func.report(SytaToReportEvent(5002,"主叫连麦成功消息"),map )
        }

        @JvmStatic
        fun reportFirstFrame(id: Long,name: String,sender: Int,needFilter:Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["name"] = name
            map["sender"] = sender
            map["needFilter"] = needFilter
            // The Long id is looked up as its decimal text. For example, 42L is checked as "42",
            // so it only matches an id registered as that exact string.
            map["redundant"] = manager.tryConsume(id.toString()).let { if (it) 0 else 1 }
            Func.report(SytaToReportEvent(6102,"收到第一帧流"),map )
        }

        @JvmStatic
        fun reportInviteReceived(id: String,type: String,from: String,to:String,mode: String) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            Func.report(SytaToReportEvent(5010,"房客收到邀请"),map )
            // Guest-side counterpart of the addCount call in reportHostConnectStart. The id is
            // registered after the event is sent, ready for the tryConsume calls in
            // reportInviteRejected and reportGuestTimeout.
            manager.addCount(id)
        }

        @JvmStatic
        fun reportGuestConnected(id: String,type: String,from: String,to:String,mode: String,succ:Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["succ"] = succ
            Func.report(SytaToReportEvent(5030,"房客连麦成功消息"),map )
        }

        @JvmStatic
        fun reportGuestPullExit(id: String,type: String,from: String,to:String,mode: String,pullSucc:Int,pullDuration:Long) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["pullSucc"] = pullSucc
            map["pullDuration"] = pullDuration
            Func.report(SytaToReportEvent(5040,"房客拉流时退出连麦"),map )
        }

        @JvmStatic
        fun reportInviteAccepted(id: String,type: String,from: String,to:String,mode: String,code:Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["code"] = code
            Func.report(SytaToReportEvent(5020,"房客接受邀请成功"),map )
        }

        @JvmStatic
        fun reportInviteAcceptFailed(id: String,type: String,from: String,to:String,mode: String,code:Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["code"] = code
            Func.report(SytaToReportEvent(-5020,"房客接受邀请失败"),map )
        }

        @JvmStatic
        fun reportInviteRejected(id: String,type: String,from: String,to:String,mode: String,code: Int,reason:String?) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["code"] = code
            map["reason"] = reason
            map["redundant"] = manager.tryConsume(id).let { if (it) 0 else 1 }
            Func.report(SytaToReportEvent(5025,"房客拒绝邀请成功"),map )
        }

        @JvmStatic
        fun reportInviteRejectFailed(id: String,type: String,from: String,to:String,mode: String,code:Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            map["code"] = code
            Func.report(SytaToReportEvent(-5025,"房客拒绝邀请失败"),map )
        }

        @JvmStatic
        fun reportGuestTimeout(id: String,type: String,from: String,to:String,mode: String) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            // Unlike reportHostTimeout, this report consumes the id. redundant is 0 when
            // tryConsume returns true.
            map["redundant"] = manager.tryConsume(id).let { if (it) 0 else 1 }
            Func.report(SytaToReportEvent(-5035,"房客连麦超时消息"),map )
        }

        @JvmStatic
        fun reportInviterSupplement(id: String,type: String,from: String,to:String,mode: String) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["type"] = type
            map["from"] = from
            map["to"] = to
            map["mode"] = mode
            Func.report(SytaToReportEvent(5045,"邀请者补充上报"),map )
        }

        @JvmStatic
        fun reportMixTaskFailed(id: Long,name: String,code: Int) {
            val map = mutableMapOf<String,Any?>()
            map["id"] = id
            map["name"] = name
            map["sender"] = code
            map["err"] = code
            Func.report(SytaToReportEvent(-6001,"发起混画任务失败"),map )
        }
    }
}
