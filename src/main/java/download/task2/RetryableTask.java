/*
 * A prioritized task with a fixed budget of retries.
 */
package download.task2;

/**
 * 具备重试逻辑的基础任务抽象类
 */
public abstract class RetryableTask extends PriorityTask {

    public final int maxRetryTimes;
    public int retryCount = 0;

    public RetryableTask(int priority, PriorityExecutorWrapper executor, int retryCount) {
        super(priority, executor);
        this.maxRetryTimes = Math.max(retryCount, 0);
    }

    /**
     * 消耗一次重试次数
     *
     * @return true-可以继续重试，false-重试次数达到上限
     */
    public boolean consumeRetry() {
        // Post-increment compares the old value. Example: with a maximum of 2, the calls return
        // true, true, then false.
        return retryCount++ < maxRetryTimes;
    }
}
