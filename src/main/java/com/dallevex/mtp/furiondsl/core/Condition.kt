/*
 * A DSL node that carries an optional action, the thread its check runs on, and a description.
 */
package com.dallevex.mtp.furiondsl.core

class Condition : Node() {

    var action: (() -> Unit)? = null

    //检测Condition的线程
    var threadMode: ThreadMode2? = null

    var description: String? = null
}
