/*
 * Runs PriorityTask instances on a supplied ExecutorService and keeps a list of the ones running,
 * which PriorityTask.run adds itself to and removes itself from. When a submit asks for it and all
 * running slots are taken, one lower-ranked running task that allows interruption is marked, and
 * that task gives way on its own check. updatePriority re-queues a waiting task under its new
 * priority. The synchronized methods guard the running list.
 */
package download.task2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;

import util.Logger;

public class PriorityExecutorWrapper {

    public final ExecutorService executorService;
    public final int maxRunningTasks;
    public final PriorityBlockingQueue<Runnable> waitingQueue;
    public final List<PriorityTask> runningTasks;

    public PriorityExecutorWrapper(ExecutorService executor, int maxRunningTasks, PriorityBlockingQueue<Runnable> queue) {
        this.runningTasks = new ArrayList<>();
        this.executorService = executor;
        // The null check runs after the field is assigned, but the constructor throws, so no
        // instance exists with a null executor.
        if (executor == null) {
            throw new IllegalArgumentException("executorService can not be null !");
        }

        this.maxRunningTasks = maxRunningTasks;
        this.waitingQueue = queue;
    }

    /**
     * 向runningTasks添加当前正在执行的Task;
     */
    public synchronized void addRunningTask(final PriorityTask runnable) {
        if (runnable != null) {
            runningTasks.add(runnable);
        }
    }

    /**
     * Interruption only sets a flag on another task; the task is always handed to the executor
     * afterwards.
     */
    public synchronized void submit(final PriorityTask runnable, boolean interruptLower) {
        if (runnable == null) {
            return;
        }

        if (interruptLower) {
            interruptLowerPriority(runnable);
        }

        executorService.execute(runnable);
    }

    public synchronized void removeRunningTask(final PriorityTask runnable) {
        if (runnable != null) {
            runningTasks.remove(runnable);
        }
    }

    /**
     * Not synchronized itself, but called from synchronized submit, so the running list is read
     * under the lock. Example: with 3 slots and 3 running, a priority-5 task marks the first
     * interruptible, unmarked running task of priority 4 or less and stops there.
     */
    public final void interruptLowerPriority(PriorityTask priorityTask) {
        if (runningTasks.size() < maxRunningTasks) {
            return;
        }

        for (PriorityTask runningTask : runningTasks) {
            if (runningTask.canInterrupt() &&
                    !runningTask.isInterrupted() &&
                    priorityTask.compareTo(runningTask) < 0) {
                Logger.i("PriorityExecutorWrapper", "runningTask %s is mark interrupted by task %s", runningTask.toString(), priorityTask.toString());
                runningTask.setInterrupted(true);
                break;
            }
        }
    }

    public synchronized void updatePriority(PriorityTask priorityTask, int priority) {
        if (priorityTask == null) {
            return;
        }

        // remove() matches by equals, which compares order only, so the changed priority does not
        // stop the task being found.
        // A running task keeps running. The new priority only affects later comparisons.
        if (runningTasks.contains(priorityTask)) {
            priorityTask.priority = priority;
            Logger.i("PriorityExecutorWrapper", "task %s is already running, just update priority", priorityTask.toString());
        } else {
            boolean remove = waitingQueue.remove(priorityTask);
            // The priority changes only after removal, so the queue never holds an element whose
            // ordering key changed in place. Re-submitting with interruptLower true lets the new
            // priority mark a running task.
            priorityTask.priority = priority;
            if (remove) {
                Logger.i("PriorityExecutorWrapper", "task %s is waiting, update priority, remove and re-execute !!!", priorityTask.toString());
                this.submit(priorityTask, true);
            } else {
                Logger.i("PriorityExecutorWrapper", "task %s is not found, may be is finish !!!", priorityTask.toString());
            }
        }
    }

}
