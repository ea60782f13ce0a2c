/*
 * Router result code whose func tag is ROUTER. The two-argument constructor defaults type to 4,
 * and Status2 holds the success and failure codes.
 */
package app.router

import ok.BaseCodeMessage

class RouterCode : BaseCodeMessage {
    override fun func(): String {
        return "ROUTER"
    }

    constructor(code: Int, message: String) : this(code, message, 4)
    constructor(code: Int, message: String, type: Int) : super(code, message, type)

    object Status2 {

        @JvmField var SUCCESS = RouterCode(1000, "路由成功")

        @JvmField var FAIL = RouterCode(-1001, "路由失败")

    }

}
