/*
 * Relays server push messages to components by URI. A component's subscribe request lists URIs.
 * When a URI has no listeners yet, this object registers itself as the transmit service's watcher
 * for it. When detaching leaves a URI's list empty, it unregisters. Each incoming push is wrapped
 * in a notice, then in an event, and delivered to the components listed for its URI. The URI map
 * is guarded by the monitor of the lock object.
 */
package ability

import app.component.Component
import app.component.LuaComponent
import com.duowan.HUYA.Native2ScriptEvent
import com.duowan.HUYA.Native2ScriptTafNotice
import com.duowan.HUYA.SubscribeNativeMessageReq
import com.duowan.auk.util.L
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import util.SafeLists
import util.SafeMaps
import java.util.concurrent.atomic.AtomicBoolean

class TafNoticeAbility : Ability(), IPushWatcher {

    /**
     * Maps each URI to the components notified when a push for it arrives.
     */
    private val listenersByUri = HashMap<Int, MutableList<Component>>()
    /**
     * Used only as a monitor for synchronized; its boolean value is never read or set.
     */
    private val lock = AtomicBoolean()

    override fun handle(data: ByteArray, component: Component) {
        val req = WupHelper.parseJce(data, SubscribeNativeMessageReq())
        L.info(TAG, "req=$req")
        registerNotice(req.uriList, component)
    }

    override fun onDetach(component: Component) {
        L.info(TAG, "onComponentRemove: $component")
        // Removes the component from every URI's list. A list left empty is dropped and its
        // watcher unregistered, so pushes for that URI stop arriving.
        synchronized(lock) {
            val ite = listenersByUri.entries.iterator()
            val ts = TransmitService.getInstance()
            while (ite.hasNext()) {
                val entry = ite.next()
                val components = entry.value
                SafeLists.remove(components, component)
                if (components.isEmpty()) {
                    ite.remove()
                    ts?.unregisterWatcher(this, entry.key)
                    L.info(TAG, "onComponentRemove: unRegCastProto: " + entry.key)
                }
            }
        }
    }

    private fun registerNotice(urisJce: List<Int>, listener: Component) {
        L.info(TAG, "registerNotice, component=$listener")
        synchronized(lock) {
            for (uriInt in urisJce) {
                val uri = uriInt.toInt()
                val list = listenersByUri[uri]
                // A watcher is registered when the URI has no list or an empty one, meaning no
                // component currently listens.
                if (list.isNullOrEmpty()) {
                    TransmitService.getInstance()?.registerWatcher(this, uri)
                    L.info(TAG, "regCastProto, uri=$uri")
                }
                L.info(TAG, "registerNotice, uri=$uri")
                val listeners = list ?: run {
                    val temp = ArrayList<Component>()
                    listenersByUri[uri] = temp
                    temp
                }
                // LuaComponent instances are never added as listeners, though the URI's list and
                // watcher are still set up for them.
                if (listener !is LuaComponent && !SafeLists.contains(listeners, listener)) {
                    SafeLists.add(listeners, listener)
                }

            }
        }
    }

    override fun onCastPush(uri: Int, msg: ByteArray) {
        var listeners: List<Component>?
        synchronized(lock) {
            // Only the lookup and a copy of the list are locked; components are pushed to outside the lock.
            listeners = SafeMaps.get(listenersByUri, uri, null)?.toList()
        }
        // No list for the URI means nobody subscribed, so the push is dropped.
        if (listeners == null) {
            return
        }
        val notice = Native2ScriptTafNotice().apply {
            this.uri = uri
            this.data = msg
        }
        val event = Native2ScriptEvent().apply {
            this.action = 2
            this.data = notice.toByteArray()
        }
        listeners?.forEach {
            it.pushToScript(event)
        }
    }

    companion object {

        private const val TAG = "TafNoticeAbility"
    }
}
