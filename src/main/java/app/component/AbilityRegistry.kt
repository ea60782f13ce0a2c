/*
 * Maps request command values to Ability handlers and routes events from scripts to them. register
 * and unregister key the map by each command's value. attachAll and detachAll pass a component's
 * attach and detach to every stored ability. dispatch hands each event's payload to the ability
 * for its action, and for action 1 also subscribes the component to the broadcast abilities it
 * lists. Both a Component and ComponentManager can hold a registry, so one event may reach two of
 * them.
 */
package app.component

import ability.Ability
import ability.BroadcastAbility
import android.util.Log
import com.duowan.HUYA.NativeRequestCommand
import com.duowan.HUYA.Script2NativeEvent
import com.duowan.HUYA.SubscribeNativeMessageReq
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper
import util.SafeMaps

/**
 * Ability 的注册处
 */
class AbilityRegistry {

    /**
     * Keyed by the command's integer value, so registering the same command again replaces the
     * earlier ability.
     */
    private val abilities: HashMap<Int, Ability> = HashMap()

    fun register(action: NativeRequestCommand, ability: Ability) {
        abilities[action.value] = ability
    }

    fun unregister(action: NativeRequestCommand) {
        SafeMaps.remove(abilities, action.value)
    }

    fun attachAll(component: Component) {
        abilities.forEach { (_, ability) ->
            ability.onAttach(component)
        }
    }

    fun detachAll(component: Component) {
        abilities.forEach { (_, ability) ->
            ability.onDetach(component)
        }
    }

    /**
     * 处理来自 Lua 的请求，进行请求的转发
     */
    fun dispatch(event: Script2NativeEvent, component: Component) {
        try {
            // An action with no entry is skipped without logging.
            abilities[event.action]?.handle(
                event.data,
                component
            )
            // Runs after the handler: the action 1 payload is decoded as a list of action values,
            // and only those that map to a BroadcastAbility get this component added.
            if (event.action == 1) {
                val element = WupHelper.parseJce(event.data, SubscribeNativeMessageReq())
                element.actionList?.forEach { action ->
                    L.info(TAG, "onScript2Native: SubscribeNativeMessageReq: action = $action")
                    val ability = abilities[action]
                    if (ability is BroadcastAbility) {
                        ability.addComponent(component)
                    }
                }
            }
        } catch (e: Exception) {
            // Any handler or decode exception is logged and swallowed here, so it never reaches
            // the caller.
            L.error(TAG, "onScript2Native: error = ${Log.getStackTraceString(e)}")
        }
    }

    companion object {
        private const val TAG = "NativeAbilityManager"
    }
}
