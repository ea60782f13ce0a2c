package com.albezo.task;

import com.albezo.interfacefile.IAsyncHttpResponse;

/**
 * One request of the file client: run sends it, suspend stops it at the next step it can.
 */
public interface ITask {

    void run(IAsyncHttpResponse response);

    void suspend(IAsyncHttpResponse response);
}
