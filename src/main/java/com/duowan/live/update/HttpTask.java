/*
 * Runs one HTTP request on AsyncTask's background thread, reads the full response body while
 * publishing progress, and hands the status code, headers, body and any exception to an
 * AsyncHttpResponseHandler on the UI thread. performRequest calls sendRequest once. On failure,
 * when params carry a non-empty getEncoding value, it sends again after replacing that value in
 * the URL with getContentType and setting it as the Host header. Subclasses supply buildUrl and
 * configureConnection, which are called in that order on each attempt. The last attempt's results
 * stay in fields that deliverResult reads.
 */
package com.duowan.live.update;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public abstract class HttpTask extends AsyncTask<Void, Integer, Boolean> {
    HttpTask(final String url, final AsyncHttpClient.RequestParams params, final AsyncHttpClient.AsyncHttpResponseHandler handler, final int connectTimeout, final int readTimeout) {
        this.url = url;
        this.params = params;
        this.handler = handler;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    protected Boolean doInBackground(final Void... aParams) {
        return performRequest(aParams);
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        reportProgress(progress);
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        deliverResult(result);
    }

    protected Boolean performRequest(Void... values) {
        boolean result = false;
        result = sendRequest(false);
        // retry with the host replaced, sending the original host as header
        if (!result && params != null && !TextUtils.isEmpty(params.getEncoding())) {
            result = sendRequest(true);            
        }
        return result;
    }

    /**
     * progress[0] is the bytes received so far and progress[1] the content length, which is -1
     * when the server gives none; only a ProgressHandler receives them.
     */
    protected void reportProgress(Integer... progress) {
        if (handler != null && handler instanceof AsyncHttpClient.ProgressHandler) {
            ((AsyncHttpClient.ProgressHandler) handler).onProgress(progress[0], progress[1]);
        }
    }

    protected void deliverResult(Boolean result) {
        if (handler != null) {
            if (result) {
                handler.onSuccess(responseCode, header, body);
            } else {
                handler.onFailure(responseCode, header, body, exception);
            }
        }
    }

    /**
     * When connecting fails, the error stream is still read, so the handler gets the server's
     * error body and status code.
     */
    private boolean sendRequest(boolean useHost) {
        boolean result = false;
        InputStream inputStream = null;
        try {
            if(useHost) {
                // The url field itself is rewritten, so the replaced host persists in the field
                // after this call.
                url = url.replace(params.getEncoding(), params.getContentType());
            }
            
            final URL newUrl = buildUrl(url, params);
            connection = (HttpURLConnection) newUrl.openConnection();

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            configureConnection(connection, params);
            if(useHost){
                // This is set after configureConnection, so it replaces any Host value the
                // subclass set.
                connection.setRequestProperty("Host", params.getEncoding());
            }
            
            // getInputStream throws for an HTTP error status, which sends control to the catch
            // block.
            inputStream = connection.getInputStream();
            result = true;
        } catch (Exception e) {
            exception = e;
            result = false;
            if (connection != null) {
                inputStream = connection.getErrorStream();
            }
        } finally {
            if(connection != null){
                // Headers and status are read in finally so they are recorded on success and
                // failure; if reading the code fails, the previous value, initially 0, stays.
                header = connection.getHeaderFields();
                try {
                    responseCode = connection.getResponseCode();
                }catch (IOException e){
                }
                
                try {
                    if (inputStream != null) {
                        InputStream in = new BufferedInputStream(inputStream);
                        
                        int totalReceived = 0;
                        final int contentLength = connection.getContentLength();
                        final ByteArrayOutputStream out = new ByteArrayOutputStream();
                        final byte[] temp = new byte[16];
    
                        // Each read of up to 16 bytes publishes progress; a 1000-byte body with
                        // Content-Length 1000 gives 63 updates, the last being (1000, 1000).
                        for (int length = in.read(temp); length != -1; length = in.read(temp)) {
                            totalReceived += length;
                            out.write(temp, 0, length);
                            publishProgress(totalReceived, contentLength);
                        }
                        in.close();
                        out.close();
    
                        body = out.toByteArray();
                    }
                    
                    connection.disconnect();
                }catch (IOException e){
                    // A read failure marks the whole request failed even though the connection
                    // succeeded.
                    exception = e;
                    result = false;
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    connection.disconnect();
                }
            }
        }

        return result;
    }

    protected abstract void configureConnection(final HttpURLConnection connection, final AsyncHttpClient.RequestParams params) throws IOException;

    protected abstract URL buildUrl(String url, final AsyncHttpClient.RequestParams params) throws UnsupportedEncodingException, MalformedURLException;

    private HttpURLConnection connection;
    /**
     * Starts as an empty array, so a handler gets a non-null body when no stream could be read.
     */
    private byte[] body = "".getBytes();
    private int responseCode;
    private Throwable exception;
    private Map<String, List<String>> header;
    private int connectTimeout;
    private int readTimeout;
    private String url;
    private AsyncHttpClient.AsyncHttpResponseHandler handler;
    private AsyncHttpClient.RequestParams params;

}
