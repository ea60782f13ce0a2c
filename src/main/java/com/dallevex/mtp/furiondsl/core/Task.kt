/*
 * A job that can be depended on and is named by its class name; it carries an action, a thread
 * mode, an enabled flag and pre- and post-conditions.
 */
package com.dallevex.mtp.furiondsl.core

abstract class Task(val className: String = "") : JobNode(className) {

    var action: (() -> Unit)? = null

    //执行Task的线程
    var threadMode: ThreadMode2 = ThreadMode2.AnyThreadMode

    var enabled = true

    val preConditions = mutableListOf<Condition>()

    val postConditions = mutableListOf<Condition>()
}
