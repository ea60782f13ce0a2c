package app.component

import ability.Ability
import com.duowan.HUYA.Native2ScriptEvent
import com.duowan.HUYA.NativePushCommand
import com.duowan.HUYA.NativeRequestCommand
import com.duowan.HUYA.Script2NativeEvent
import com.duowan.taf.jce.JceStruct

/**
 * Component 是一个 Lua 与 Native 交互的逻辑单词，包含了 Lua 与 Native 交互的入口与出口
 */
abstract class Component {

    /**
     * Set to the ComponentManager's shared registry on register and cleared on unregister.
     */
    var manager: AbilityRegistry? = null

    /**
     * Created on the first registerAbility call; null while the component has no abilities of its
     * own.
     */
    var abilities: AbilityRegistry? = null
        private set

    /**
     *
     * 接受发送外部的 Lua 的消息[event]，由当前 Lua 所在的 Component 的 Ability 和
     * [ComponentManager] 中的 Ability 去处理
     *
     */
    open fun dispatch(event: Script2NativeEvent) {
        // Every event goes to the shared registry first, then to the component's own. An action
        // registered in both is handled twice.
        manager?.dispatch(event, this)
        abilities?.dispatch(event, this)
    }

    /**
     * 把 [jceStruct] 包装成 [action] 对应的消息推送给 Lua
     */
    fun sendEvent(action: NativePushCommand, jceStruct: JceStruct) {
        Native2ScriptEvent().apply {
            this.action = action.value
            data = jceStruct.toByteArray()
        }.let {
            pushToScript(it)
        }
    }

    abstract fun pushToScript(event: Native2ScriptEvent)

    fun registerAbility(action: NativeRequestCommand, ability: Ability) {
        if (abilities == null) {
            abilities = AbilityRegistry()
        }
        abilities?.register(action, ability)
    }

    open fun onAttach() {}

    open fun onDetach() {}
}
