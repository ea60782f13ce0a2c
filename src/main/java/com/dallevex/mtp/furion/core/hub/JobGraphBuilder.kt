/*
 * Turns a TaskForest into the scheduler's job graph: one WrapperJob per task, one before-action
 * job per precondition and one after-action job per postcondition, linked by lists of messages
 * that each job waits for. build fills these lists in a fixed order so that later steps see what
 * earlier ones added. It returns the three collections for MainBusyScheduler to hold. A job
 * becomes runnable once released messages have emptied its waiting lists.
 */
package com.dallevex.mtp.furion.core.hub

import android.util.Log
import com.dallevex.mtp.furion.core.exception.FurionException
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.Task
import com.dallevex.mtp.furiondsl.core.TaskForest
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.mtp.furion.core.WrapperVersionMap
import java.lang.reflect.Proxy

internal object JobGraphBuilder {

    /**
     * Order matters: bindWrapperMessages copies a wrapper's pendingMessages into its before-action
     * jobs, so it must run after addWrapperDependencies and addInitDoneDependencies have filled
     * those lists.
     */
    fun build(forest: TaskForest): Triple<Map<String, WrapperJob>, List<AffinityWrapperTask>, List<PendingWrapperTask>> {
        val wrappers: Map<String, WrapperJob> = createWrappers(forest.allNodes)
        val actionJobT2: Pair<List<AffinityWrapperTask>, List<PendingWrapperTask>> = createActionJobs(forest.allNodes, wrappers)
        addWrapperDependencies(forest.dependencies, wrappers)
        addInitDoneDependencies(forest, wrappers, actionJobT2.first)
        bindWrapperMessages(wrappers, actionJobT2.first)
        return Triple(wrappers, actionJobT2.first, actionJobT2.second)
    }

    /**
     * Resolves each task's className to an ISDKWrapper implementation through ServiceCenter. An
     * unknown class makes Class.forName throw, and a Proxy result is treated as a missing
     * implementation and raises FurionException. Results are keyed by class name, so if two tasks
     * share a name, only the last one is kept.
     */
    private fun createWrappers(allWrappers: Set<Task>) = allWrappers.map { furionNode ->
        val clazz = Class.forName(furionNode.className)
        val serviceRegister = clazz as Class<out ISDKWrapper>
        val serviceRegisterImpl: ISDKWrapper = ServiceCenter.getService(serviceRegister)
        if (serviceRegisterImpl is Proxy) {
            val tips = "Sevice Center fail to get WrapperImpl class, 请添加依赖: ${WrapperVersionMap.wrapperArtifacts[furionNode.className] ?: ""}"
            Log.e("WrappersUtil", tips)
            throw FurionException(tips)
        }
        WrapperJob(furionNode.className, serviceRegister, serviceRegisterImpl, furionNode.threadMode, "", furionNode.priority, furionNode)
    }.associateBy { it.wrapperName }

    /**
     * 然后对于before-action创建Job
     */
    private fun createActionJobs(allWrapperNodes: Set<Task>, wrappers: Map<String, WrapperJob>): Pair<List<AffinityWrapperTask>, List<PendingWrapperTask>> {
        val beforeActionJobs = mutableListOf<AffinityWrapperTask>()
        val afterActionJobs = mutableListOf<PendingWrapperTask>()
        allWrapperNodes.forEach { forestNode ->
            val name = forestNode.className
            // The key is present because wrappers was built by keying every node of this same set
            // by className.
            val wrapper = wrappers[name]!!


            //1.before-action-create
            val wrapperBeforeActionJobs = forestNode.preConditions.mapIndexed { index, condition ->
                AffinityWrapperTask(
                    "before#action#$index#of#$name",
                    AbstractSdkWrapper::class.java,
                    BeforeActionWrapper(condition, name),
                    condition.threadMode,
                    condition.description,
                    wrapper
                )
            }
            // For a task named A with two preconditions, this adds before#action#0#of#A and
            // before#action#1#of#A, each tied to A's WrapperJob through affinity and taking its
            // priority.
            beforeActionJobs.addAll(wrapperBeforeActionJobs)
            //2.before-action-set-pending-if-Exist
            wrapperBeforeActionJobs.forEach {
                // The wrapper gets one beforeActionMessages entry per before-action job. The
                // scheduler removes one entry for each finished before-action, so only the count
                // matters, and the wrapper stays blocked until every entry is gone.
                wrapper.beforeActionMessages.add(it.wrapperInstance.initDoneMsg)
            }


            //after-action-create
            val wrapperAfterActionJobs = forestNode.postConditions.mapIndexed { index, condition ->
                PendingWrapperTask(
                    "after#action#$index#of#${name}",
                    AbstractSdkWrapper::class.java,
                    AfterActionWrapper(condition, name),
                    condition.threadMode,
                    condition.description,
                    wrapper
                )
            }
            afterActionJobs.addAll(wrapperAfterActionJobs)

            // Each after-action waits for the class of its wrapper's init-done message, so it is
            // freed when that class is released.
            wrapperAfterActionJobs.forEach { afterActionJob ->
                afterActionJob.pendingMessages.add(wrapper.wrapperInstance.initDoneMsg::class.java)
            }
        }
        return Pair(beforeActionJobs, afterActionJobs)
    }

    /**
     * **逻辑**
     * ======
     * 对于依赖树中模块化结点部分
     * - 不管任何节点
     * - 注册依赖边。
     * ---for wrapper-1.pend
     * 在Wrapper执行开始前,还需要:<br></br>
     * - wrapper-2.init().end()
     */
    private fun addWrapperDependencies(forestDependencies: Map<String, List<String>>, wrappers: Map<String, WrapperJob>) {
        // Each entry maps a task name to the names it depends on, and the task waits for each
        // blocker's init-done message class. A name missing from wrappers throws a
        // NullPointerException at !!.
        forestDependencies.forEach {
            val job = wrappers[it.key]!!
            val blockers = it.value
            blockers.forEach { blocker ->
                job.pendingMessages.add(wrappers[blocker]!!.wrapperInstance.initDoneMsg::class.java)
            }
        }
    }


    /**
     * Nodes returned by findIndependentNodes are gated on RootInitDone. When such a node has
     * preconditions, its before-action jobs wait for RootInitDone instead of the wrapper, and the
     * wrapper is held back by its beforeActionMessages.
     */
    private fun addInitDoneDependencies(forest: TaskForest, wrappers: Map<String, WrapperJob>, beforeActionJobs: List<AffinityWrapperTask>) {
        val independentNodes = forest.findIndependentNodes()
        independentNodes.filter { it.preConditions.isNotEmpty() }.forEach {
            val wrapper = wrappers[it.className]!!
            beforeActionJobs.filter { beforeActionJob ->
                beforeActionJob.affinity == wrapper
            }.forEach { beforeActionJob ->
                beforeActionJob.pendingMessages.add(RootInitDone::class.java)
            }
        }
        for (rootNode in independentNodes.filter { it.preConditions.isEmpty() }) {
            val wrapper = wrappers[rootNode.className]!!
            wrapper.pendingMessages.add(RootInitDone::class.java)
        }

    }


    // Before-action jobs of a wrapper that has both pending and before-action messages also wait for its pending messages.
    private fun bindWrapperMessages(wrapperName2Job: Map<String, WrapperJob>, beforeActionJobs: List<AffinityWrapperTask>) {
        // The copy is made once at build time; each list later loses released messages separately
        // through releaseOnMessage.
        wrapperName2Job
            .filter { it.value.pendingMessages.isNotEmpty() && it.value.beforeActionMessages.isNotEmpty() }
            .forEach { (_, wrapperJob) ->
                val beforeJobs = beforeActionJobs.filter { it.affinity == wrapperJob }
                beforeJobs.forEach { it.pendingMessages.addAll(wrapperJob.pendingMessages) }
            }
    }

}
