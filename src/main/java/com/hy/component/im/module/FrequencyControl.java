/*
 * Rate-limits message sending with one shared instance that keeps the times of recent sends on a
 * stack. Each send calls onMsgSend, which pushes the time while sends keep coming within the
 * prevent duration of the previous one. Once the stack reaches the maximum count, it returns the
 * seconds left in the block period, measured from the last recorded send.
 */
package com.hy.component.im.module;

import com.duowan.auk.util.L;
import com.hy.component.im.IMProperties;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

import util.SafeLists;

/**
 * 消息发送频次控制
 */
public class FrequencyControl {

    private static final String TAG = "FrequencyControl";

    private Stack<Long> mStack = new Stack<>();
    /**
     * The three limits are read once, when the singleton is built; a value of zero or below turns
     * limiting off in onMsgSend.
     */
    private long mMaxTimes = IMProperties.imFrequencyTimes.get().intValue();
    private long mPreventDuration = IMProperties.imFrequencyDuration.get().intValue();
    private long mBlockTime = IMProperties.imFrequencyBlockTime.get().intValue();

    public static FrequencyControl getInstance() {
        return FrequencyControl.FrequencyControlHolder.sInstance;
    }

    /**
     * Holder idiom: sInstance is created when getInstance first touches this class.
     */
    public static class FrequencyControlHolder {
        private static FrequencyControl sInstance = new FrequencyControl();

        private FrequencyControlHolder() {
        }
    }

    private FrequencyControl() {
    }

    private long getLastTriggerTime() {
        if (mStack.isEmpty()) {
            return 0;
        } else {
            return mStack.peek();
        }
    }

    private boolean isTrigger(long last, long now) {
        if (last == 0) {
            return true;
        }

        long diff = now - last;

        // A gap of exactly mPreventDuration still counts as a trigger; only a strictly larger gap
        // does not.
        if (diff > mPreventDuration) {
            return false;
        }

        return true;
    }

    /**
     * 发送消息
     *
     * @return 返回被禁止发送时间。
     */
    public int onMsgSend() {
        // 配置异常，返回0
        if (mPreventDuration <= 0 || mMaxTimes <= 0 || mBlockTime <= 0) {
            L.error(TAG, "onMsgSend return because valid config");
            return 0;
        }

        long lastTime = getLastTriggerTime();
        long currentTime = System.currentTimeMillis();

        // 返回0
        if (currentTime < lastTime) {
            SafeLists.clear(mStack);
            L.error(TAG, "onMsgSend return because current %ld < %ld", lastTime, currentTime);
            return 0;
        }

        // 超过了最大触发数量
        if (mStack.size() >= mMaxTimes) {
            // Example with max 3 and block 5000: sends pushed at 1000, 1500 and 2000, then a send
            // at 3000, give diff 1000 and leftMS 4000; blocked calls are not pushed, so the block
            // stays measured from 2000.
            long diff = currentTime - lastTime;
            long leftMS = mBlockTime - diff;
            L.info(TAG, "diff = " + diff + " leftSeconds = " + leftMS);

            // 超过了禁止发送时间
            if (leftMS <= 0) {
                SafeLists.clear(mStack);
                return 0;
            }
            // 被禁止发送的时间
            return (int) (TimeUnit.MILLISECONDS.toSeconds(leftMS) + 1);
        }


        if (isTrigger(lastTime, currentTime)) {
            // 将时间戳加入到队列中
            mStack.push(currentTime);
            L.info(TAG, "onMsgSend push ,stack size:%d,current: %d", mStack.size(), currentTime);
        } else {
            L.info(TAG, "onMsgSend push not trigger,clear stack");
            // A send after too long a gap empties the stack without being pushed, so counting
            // starts again with the next send, which sees lastTime 0.
            SafeLists.clear(mStack);
        }

        return 0;
    }
}
