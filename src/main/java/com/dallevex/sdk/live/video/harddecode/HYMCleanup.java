package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stack of undo actions: push registers one per step that was set up, flush runs them newest
 * first and empties the stack.
 */
public class HYMCleanup {
    private final String mName;
    private final Deque<Runnable> mActions = new ArrayDeque<>();
    private final Deque<String> mTags = new ArrayDeque<>();

    public HYMCleanup(String name) {
        mName = name;
    }

    public synchronized void push(String tag, Runnable action) {
        mTags.push(tag);
        mActions.push(action);
    }

    public void flush() {
        while (true) {
            Runnable action;
            String tag;
            synchronized (this) {
                if (mActions.isEmpty()) {
                    return;
                }
                action = mActions.pop();
                tag = mTags.pop();
            }
            YCLog.info(mName, "cleanup " + tag);
            action.run();
        }
    }
}
