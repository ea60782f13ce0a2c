/*
 * Keeps a list of registered components and pushes the same event to each of them. Subclasses turn
 * a push command and a struct into an event with sendEvent, which serializes the struct and hands
 * the event to dispatchEvent.
 */
package ability

import app.component.Component
import com.duowan.HUYA.Native2ScriptEvent
import com.duowan.HUYA.NativePushCommand
import com.duowan.taf.jce.JceStruct
import util.SafeLists
import java.util.Collections

abstract class BroadcastAbility : Ability() {
    val components: MutableList<Component> = Collections.synchronizedList(mutableListOf())

    override fun onDetach(component: Component) {
        SafeLists.remove(components, component)
    }

    protected fun sendEvent(action: NativePushCommand, data: JceStruct) {
        val event = Native2ScriptEvent().apply {
            this.action = action.value
            this.data = data.toByteArray()
        }
        dispatchEvent(event)
    }

    protected fun dispatchEvent(event: Native2ScriptEvent) {
        // Loops over a copy taken under the list's lock, so the lock is not held while pushing and
        // changes to the list during the pushes do not disturb the loop.
        for (component in synchronized(components) { components.toList() }) {
            component.pushToScript(event)
        }
    }

    fun addComponent(component: Component) {
        if (!SafeLists.contains(components, component)) {
            SafeLists.add(components, component)
        }
    }
}
