/*
 * Holds the process-wide list of script-facing components and one shared ability registry
 * preloaded with five request handlers. register adds a component, attaches every shared ability
 * to it, and points its manager at the shared registry so its dispatch reaches those abilities. It
 * then calls onAttach. unregister undoes the same steps in the same order.
 */
package app.component

import ability.DownloadAbility
import ability.LuaReportEventAbility
import ability.SetUserIdAbility
import ability.TafNoticeAbility
import ability.UniPacketAbility
import com.duowan.HUYA.NativeRequestCommand
import com.duowan.auk.util.L
import util.SafeLists

/**
 * 负责管理 Component
 */
class ComponentManager {
    private val components = ArrayList<Component>()

    /**
     * Built once per manager, so every registered component shares these ability instances.
     */
    val abilities = AbilityRegistry().apply {
        register(NativeRequestCommand.DOWNLOAD_REQ, DownloadAbility())
        register(NativeRequestCommand.GET_USER_ID, SetUserIdAbility())
        register(NativeRequestCommand.SUBSCRIBE_NATIVE_MESSAGE, TafNoticeAbility())
        register(NativeRequestCommand.UNI_PACKET_REQ, UniPacketAbility())
        register(NativeRequestCommand.LUA_REPORT_EVENT, LuaReportEventAbility())
    }

    fun register(component: Component) {
        L.info("ComponentManager", "register: $component")
        SafeLists.add(components, component)
        abilities.attachAll(component)
        // Set before onAttach, so the component can already reach the shared abilities from its
        // own attach hook.
        component.manager = abilities
        component.onAttach()
    }

    fun unregister(component: Component) {
        L.info("ComponentManager", "unRegister: $component")
        SafeLists.remove(components, component)
        abilities.detachAll(component)
        component.manager = null
        component.onDetach()
    }

    companion object {
        @JvmStatic
        val instance: ComponentManager get() = InstanceHolder.instance
    }

    /**
     * The holder object creates the single manager lazily and thread-safely on the first access to
     * instance.
     */
    private object InstanceHolder {
        val instance = ComponentManager()
    }
}
