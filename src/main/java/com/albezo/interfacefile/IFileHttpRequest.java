package com.albezo.interfacefile;

import android.content.Context;

import com.albezo.model.RequestInfo;

import java.io.InputStream;

/**
 * The file client: upload, download, delete or find a file of a bucket, and suspend the running
 * request. Results go to the given response.
 */
public interface IFileHttpRequest extends ITypeEnum {

    void setContext(Context context);

    /** Forgets the saved upload states. */
    void clear();

    void uploadFile(String fileName, InputStream stream, RequestInfo info, IAsyncHttpResponse response);

    void downloadFile(String fileName, RequestInfo info, IAsyncHttpResponse response);

    void delFile(String fileName, RequestInfo info, IAsyncHttpResponse response);

    void findFile(String fileName, RequestInfo info, FindType type, IAsyncHttpResponse response);

    void suspend(IAsyncHttpResponse response);
}
