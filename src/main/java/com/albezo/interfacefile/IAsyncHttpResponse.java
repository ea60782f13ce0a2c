package com.albezo.interfacefile;

/**
 * What an upload, find or delete task reports: start, progress (bytes sent of the total), suspend,
 * success or failure of the file, then of its m3u8 task, and finish.
 */
public interface IAsyncHttpResponse {

    void onStart();

    void onSuspend(int errorCode, byte[] response);

    void onProgress(int progress, int total);

    void onSuccess(int statusCode, byte[] response);

    void onM3u8Success(int statusCode, byte[] response);

    void onM3u8Failure(int statusCode, byte[] response);

    void onFailure(int statusCode, byte[] errorResponse);

    void onFinish();
}
