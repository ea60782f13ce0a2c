/*
 * A named base node that carries a depth, a set of task dependencies and string attributes.
 */
package com.dallevex.mtp.furiondsl.core

@JobMarker
abstract class JobNode(val name: String) : Node() {

    var depth = 0

    val dependencies = mutableSetOf<Task>()

    val attributes = hashMapOf<String, String>()
}
