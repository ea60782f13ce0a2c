/*
 * An unnamed job node that holds the ordered list of tasks given to a forest.
 */
package com.dallevex.mtp.furiondsl.core

class TaskGroup : JobNode("") {
    val tasks = mutableListOf<Task>()
}
