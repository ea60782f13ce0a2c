/*
 * Sets out a task's lifecycle callbacks: start, progress, finish with a result of type T, error
 * and removal, each given the task's Progress.
 */
package com.dallevex.live.okgo.okserver;

import com.lzy.okgo.model.Progress;

public interface ProgressListener<T> {

    void onStart(Progress progress);

    void onProgress(Progress progress);

    void onFinish(T t, Progress progress);

    void onError(Progress progress);

    void onRemove(Progress progress);
}
