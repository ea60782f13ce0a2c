/*
 * Implements IThreadAPI by passing each runnable straight to ThreadPoolUtil.executorAsync.
 */
package com.duowan.live.one.util;

import com.dallevex.live.common.api.thread.IThreadAPI;

public class ThreadApiImpl implements IThreadAPI {

    @Override
    public void executorAsync(Runnable runnable) {
        ThreadPoolUtil.executorAsync(runnable);
    }
}
