/*
 * Base unit of work for the executor. It orders tasks by priority first and then by creation
 * order, with equality defined by that order alone. run registers the task as running with its
 * executor around execute and always deregisters it. The volatile interrupt flag is how the
 * executor asks a task to give way, and run clears it when execute ends.
 */
package download.task2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import util.Logger;

/**
 * 统一的下载任务执行单位抽象类
 */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {

    /**
     * Shared by every subclass, so each task gets a distinct order. Creation order breaks ties
     * between equal priorities, earliest first.
     */
    public static final AtomicInteger counter = new AtomicInteger();

    public volatile boolean interruptFlag = false;

    public int priority;
    public int order;

    public PriorityExecutorWrapper executor;

    public PriorityTask(int priority, PriorityExecutorWrapper executor) {
        this.priority = priority;
        this.executor = executor;
        this.order = counter.getAndIncrement();
    }

    /**
     * 比较
     *
     * @param priorityTask 任务
     * @return 负数 - 排在前面
     * 0 - 相等
     * 正数 - 排在后面
     */
    @Override
    public int compareTo(PriorityTask priorityTask) {
        if (this.priority != priorityTask.priority) {
            // A higher priority sorts first. Example: this priority 5 against 3 gives 3 - 5 = -2,
            // so this task comes before the other.
            return priorityTask.priority - this.priority;
        } else {
            return this.order - priorityTask.order;
        }
    }

    /**
     * 是否可以被插队
     *
     * @return true-可以被插队
     */
    public abstract boolean canInterrupt();

    /**
     * 插队标志位
     */
    public boolean isInterrupted() {
        return interruptFlag;
    }

    public void setInterrupted(boolean interruptFlag) {
        this.interruptFlag = interruptFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PriorityTask that = (PriorityTask) o;
        // Only the order is compared, so a task stays equal to itself after its priority changes.
        // updatePriority relies on this to find it.
        return order == that.order;
    }

    @Override
    public int hashCode() {
        return Objects.hash(order);
    }

    @Override
    public void run() {
        try {
            executor.addRunningTask(this);
            Logger.d("PriorityTask", "task begin run : " + this);
            execute();
        } finally {
            // The finally block deregisters and clears the flag even if execute throws, so a
            // resubmitted task starts unmarked.
            executor.removeRunningTask(this);
            Logger.d("PriorityTask", "task end run : " + this);
            setInterrupted(false);
        }
    }

    /**
     * task具体执行
     */
    public abstract void execute();
}
