/*
 * Error type whose func is "AI_LOAD". Its Reporter sends one shared code-1000 instance to
 * Func.report, with name, result and costTime as map entries.
 */
package apm

import android.annotation.SuppressLint
import com.dallevex.ciku.apm.function.Func
import ok.BaseCodeMessage

@SuppressLint("LiveAvoidJavaCollection")
class AiLoadError(code: Int, msg: String): BaseCodeMessage(code, msg) {
    override fun func(): String {
        return "AI_LOAD"
    }

    object Reporter{
        private var loadError = AiLoadError(1000, "加载模型")

        @JvmStatic
        fun report(name: String, result: String, costTime: Long){
            Func.report(
                loadError, mapOf(
                    "name" to name,
                    "result" to result,
                    "costTime" to costTime
                )
            )
        }
    }
}
