/*
 * Reports floating-button show and click events through Func.report, dropping any event whose
 * title is null or empty. Both report methods share buildParams, which packs the title and a state
 * flag into a string-keyed map. The event kind comes from the two FloatButtonAction instances held
 * in the nested class's companion.
 */
package app.bravevel

import com.dallevex.ciku.apm.function.Func
import app.floating.data.DynamicFloatingData
import ok.BaseCodeMessage
import util.SafeMaps

object FloatButtonReporter {

    fun reportShow(title: String?, state: String?) {
        if (!title.isNullOrEmpty()) {
            Func.report(FloatButtonAction.getShow(), buildParams(title, state))
        }
    }

    fun reportClick(title: String?, state: String?) {
        if (!title.isNullOrEmpty()) {
            Func.report(FloatButtonAction.getClick(), buildParams(title, state))
        }
    }

    fun buildParams(title: String?, state: String?): Map<String, Any> {
        val map = HashMap<String, Any>()
        SafeMaps.put(map, "title", title)

        // -1: no state given, 1: state key matches, 0: otherwise
        val stateInt: Int =when {
            state.isNullOrEmpty()-> -1
            DynamicFloatingData.isSwitchOn(state) -> 1
            else -> 0
        }

        // The flag is stored as its decimal text, so a missing state is sent as the string "-1"
        // and a switched-on key as "1", not as numbers.
        SafeMaps.put(map, "state", "${stateInt}")
        return map
    }

    class FloatButtonAction(code: Int, msg: String) : BaseCodeMessage(code, msg) {

        override fun func(): String {
            return "FLOAT_FUNTION"
        }

        companion object {
            val SHOW_FLOAT = FloatButtonAction(0, "悬浮按钮展示")
            val CLICK_FLOAT = FloatButtonAction(1000, "悬浮按钮点击")

            fun getShow(): FloatButtonAction {
                return SHOW_FLOAT
            }

            fun getClick(): FloatButtonAction {
                return CLICK_FLOAT
            }
        }
    }
}
