/*
 * Keeps per-id counters and per-uid lists of pending sessions. flushSessions reports a session of
 * the current user only when its counter, raised by addCount, is positive, then drops that user's
 * whole list.
 */
package app.sync

import android.text.TextUtils
import com.dallevex.component.login.api.LoginApi
import java.util.concurrent.atomic.AtomicInteger

/**
 * 按uid缓存待补报的会话，计数大于0时才补报
 */
class PendingSessionCache {
    private val counts = HashMap<String, AtomicInteger>()
    private val pendingSessions = HashMap<String, ArrayList<SessionInfo>>()

    /**
     * A missing id gets a zero counter. A positive counter is decremented and returns true, so 2
     * becomes 1, while zero returns false.
     */
    public fun tryConsume(id: String): Boolean {
        if (!counts.containsKey(id)) {
            counts[id] = AtomicInteger(0)
        }
        val count = counts[id]?.get()
        return if (count != null && count > 0) {
            counts[id]?.getAndDecrement();
            true
        } else {
            false
        }
    }


    public fun addCount(id: String) {
        if (!counts.containsKey(id)) {
            counts[id] = AtomicInteger(0)
        }
        counts[id]?.getAndIncrement();
    }


    /**
     * Entries equal on all five data-class fields are added only once.
     */
    public fun addSession(uid: String, info: SessionInfo) {
        if (pendingSessions[uid] == null) {
            pendingSessions[uid] = ArrayList()
        }
        val list = pendingSessions.get(uid)
        if (list != null) {
            for (item in list) {
                if (item == info) {
                    return
                }
            }
            list.add(info)
        }
    }

    /**
     * An absent uid does nothing, and every equal entry is removed.
     */
    public fun removeSession(uid: String, info: SessionInfo) {
        val list = pendingSessions.get(uid)
        val iterator = list?.iterator()
        while (iterator?.hasNext() == true) {
            val next = iterator.next()
            if (info == next) {
                iterator.remove()
            }
        }
    }

    fun flushSessions() {
        val currentUid = LoginApi.getUid().toString()
        val list = pendingSessions.get(currentUid) ?: return
        // Only sessions sent from the current uid with a positive counter are reported. All others
        // are discarded by the clear below.
        for (item in list) {
            if (TextUtils.equals(currentUid, item.from)) {
                if (tryConsume(item.sessionId)) {
                    SytaToReportEvent.SytaToReports.reportInviterSupplement(item.sessionId, item.type, item.from, item.to, item.mode)
                }
            }
        }
        list.clear()
    }

    data class SessionInfo(val sessionId: String, val type: String, val from: String, val to: String, val mode: String)
}
