package com.duowan.auk.http.v2.executor;

import com.duowan.auk.http.v2.HttpFunction;

/**
 * Sends an HttpFunction and delivers its answer back to it (onResponse or onError).
 */
public interface FunctionExecutor {

    <Rsp> void execute(HttpFunction<Rsp> function);
}
