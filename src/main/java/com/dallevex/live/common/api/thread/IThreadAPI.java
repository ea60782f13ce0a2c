package com.dallevex.live.common.api.thread;

/**
 * The host's background executor (BaseApi.getThreadAPI()).
 */
public interface IThreadAPI {

    void executorAsync(Runnable runnable);
}
