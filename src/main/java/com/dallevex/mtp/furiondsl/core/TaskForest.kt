/*
 * Wraps task groups into one validated forest. Construction rejects any task that is listed twice.
 * It then raises each task's depth by the number of tasks that depend on it, directly or through
 * other tasks. Because depth is stored on the Task objects themselves, it grows again if the same
 * objects go into another forest. Lazy views give the dependency names for each class name, the
 * distinct listed tasks, the listed tasks plus their direct dependencies, and the tasks among
 * those that have pre-conditions.
 */
package com.dallevex.mtp.furiondsl.core

class TaskForest(val treeDescriptions: List<TaskGroup>) {

    /**
     * Entries are keyed by class name, so a later task with the same name replaces an earlier one,
     * and only listed tasks get keys.
     */
    val _dependencies: Map<String, List<String>> by lazy {
        mutableMapOf<String, List<String>>().apply {
            treeDescriptions.forEach {
                it.tasks.forEach {
                    this[it.className] = it.dependencies.map { it.className }
                }
            }
        }
    }

    val _dependingNodes : List<Task> by lazy {
        treeDescriptions.map { it.tasks }.flatten().distinct()
    }

    val _allNodes: Set<Task> by lazy {
        collectNodes()
    }

    val _jobWithPre : List<Task> by lazy {
        _allNodes.filter { it.preConditions.isNotEmpty() }
    }

    init {
        validate()
    }

    private fun collectNodes(): Set<Task> {
        val allNodes = mutableSetOf<Task>()
        treeDescriptions.forEach {
            allNodes.addAll(it.tasks)
            it.tasks.forEach {
                allNodes.addAll(it.dependencies)
            }
        }
        return allNodes
    }

    // 每个任务的depth累加上直接或间接依赖它的任务数
    private fun countDependents() {
        // Maps each task to every task it depends on, directly or not. For example, if A needs B
        // and B needs C, the map is C→[], B→[C] and A→[C, B], so C's depth rises by 2 and B's by
        // 1.
        val visitedNodes = mutableMapOf<Task, List<Task>>()
        findIndependentNodes().forEach {
            visitedNodes[it] = mutableListOf()
        }
        collectNodes().forEach {
            visit(it, visitedNodes)
        }

        visitedNodes.forEach {
            it.value.forEach {
                it.depth++
            }
        }
    }

    /**
     * Works in post-order: dependencies are resolved first so their own lists can be merged in,
     * and the set keeps a shared ancestor only once.
     */
    private fun visit(task: Task, visitedNodes: MutableMap<Task, List<Task>>) {
        task.dependencies.forEach {
            if (!visitedNodes.keys.contains(it)) {
                visit(it, visitedNodes)
            }
        }

        val collectedNodes = mutableSetOf<Task>().apply {
            task.dependencies.forEach {
                addAll(visitedNodes[it] ?: emptyList())
                add(it)
            }
        }
        visitedNodes[task] = collectedNodes.toList()
    }

    private fun findIndependentNodes(): Set<Task> {
        val roots = mutableSetOf<Task>()
        roots.addAll(collectNodes().filter { it.dependencies.isEmpty() })
        treeDescriptions.forEach {
            it.tasks.filter { it.dependencies.isNotEmpty() }.forEach {
                roots.remove(it)
            }
        }
        return roots
    }



    private fun hasCycle(): Boolean {
        //深度优先查找  TODO
        return false
    }

    /**
     * Compares tasks by equality across all groups and reports only the first repeat it finds.
     */
    private fun findDuplicate(): Pair<Boolean, Task?> {
        val allTask = mutableListOf<Task>()
        treeDescriptions.forEach {
            it.tasks.forEach {
                if (allTask.contains(it)) {
                    return Pair(true, it)
                }
                allTask.add(it)
            }
        }
        return Pair(false, null)
    }

    private fun validate() {
        findDuplicate().apply {
            if (first) {
                throw Exception("存在重复节点: ${second}, 请确保只声明一次")
            }
        }

        //循环依赖检测
        if (hasCycle()) {
            throw Exception("存在循环依赖")
        }

        // 检查分支的依赖
        countDependents()
    }
}
