/*
 * Coded message whose func name comes from the caller instead of being fixed.
 */
package apm

import ok.BaseCodeMessage

class CustomFuncError constructor(
        private val funcName: String, code: Int, msg: String
) : BaseCodeMessage(code, msg) {
    override fun func(): String {
        return funcName
    }
}
