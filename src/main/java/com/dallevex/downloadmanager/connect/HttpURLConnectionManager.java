/*
 * Implements ConnectManager over HttpURLConnection. getDownloadFileInputStream opens a GET,
 * accepts only 200 or 206, and records which connection produced the returned stream.
 * cleanDownloadFileInputStream, called later with that same stream, closes it and disconnects the
 * recorded connection. getDownloadFileSize probes with a GET, follows a 302 by recursion, and
 * reports the length and whether the server answered with 206.
 */
package com.dallevex.downloadmanager.connect;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.result.Result2;

import app.util2.IoUtils;
import com.dallevex.mtp.utils.StringUtils;

public class HttpURLConnectionManager implements ConnectManager {

    /**
     * Both timeouts are 30 seconds, applied to the stream and size requests alike.
     */
    private static final int CONNECT_TIME_OUT_MS = 30 * 1000;
    private static final int READ_TIME_OUT_MS = 30 * 1000;

    private static final String METHOD_HEAD = "HEAD";
    private static final String METHOD_GET = "GET";


    /**
     * Links each returned stream to its connection so the connection can be disconnected later;
     * ConcurrentHashMap allows concurrent put and remove.
     */
    private Map<InputStream, HttpURLConnection> streamConnectionMap = new ConcurrentHashMap<>();

    /**
     * A null stream is ignored; otherwise the stream is closed first, then its connection is
     * removed from the map and disconnected.
     */
    @Override
    public void cleanDownloadFileInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }

        try {
            IoUtils.closeStream(inputStream);

            // Streams that did not come from getDownloadFileInputStream have no entry, so for them
            // remove returns null and only the close happens.
            final HttpURLConnection httpURLConnection = streamConnectionMap.remove(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }

        } catch (IOException e) {

        }
    }

    /**
     * Any Range header comes from the caller's map; downloadPartedFile only appears in the error
     * message.
     */
    @Override
    public InputStream getDownloadFileInputStream(String downloadUrl, Boolean downloadPartedFile,
                                                  Map<String, String> httpHeader) throws Exception {
        final URL url = new URL(downloadUrl);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setConnectTimeout(CONNECT_TIME_OUT_MS);
        connection.setReadTimeout(READ_TIME_OUT_MS);

        connection.setRequestMethod(METHOD_GET);
        connection.setDoInput(true);

        setHttpHeader(httpHeader, connection);

        final int responseCode = connection.getResponseCode();

        // 200 and 206 are both accepted, so a server that ignores a range request still yields a
        // stream, starting at the beginning of the body.
        if (responseCode == 206 || responseCode == 200) {
            final InputStream inputStream = connection.getInputStream();
            // The stream must later be passed to cleanDownloadFileInputStream, or its map entry
            // and connection stay held.
            streamConnectionMap.put(inputStream, connection);
            return inputStream;
        }

        // For any other code the connection is released before throwing, since no stream is handed
        // out to clean it up later.
        connection.disconnect();
        throw new RuntimeException("UnSupported response code, downloadPartedFile : " + downloadPartedFile + " code : " + responseCode);
    }

    /**
     * A null header map adds no request properties.
     */
    private void setHttpHeader(Map<String, String> httpHeader, URLConnection connection) {
        if (httpHeader != null) {
            final Set<String> keySet = httpHeader.keySet();
            for (String key : keySet) {
                connection.setRequestProperty(key, httpHeader.get(key));
            }
        }
    }

    /**
     * Probes the size with a GET whose body is never read, and the connection is disconnected in
     * finally. Failures come back inside Result2 instead of being thrown.
     */
    @Override
    public Result2 getDownloadFileSize(String downloadUrl, Map<String, String> httpHeader) {
        try {

            final URL url = new URL(downloadUrl);

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(CONNECT_TIME_OUT_MS);
                connection.setReadTimeout(READ_TIME_OUT_MS);

                connection.setRequestMethod(METHOD_GET);

                if (httpHeader != null) {
                    for (Map.Entry<String, String> entry : httpHeader.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                final int responseCode = connection.getResponseCode();
                // A 200 reply is reported with range support false, and a 206 reply with range
                // support true.
                if (responseCode == 200) {
                    return parseResponse(connection, false);
                }
                if (responseCode == 206) {
                    return parseResponse(connection, true);
                }

                // Only 302 is followed; other redirect codes fall through to the unsupported-code
                // result.
                if (responseCode == 302) {
                    return redirect(connection, httpHeader);
                }

                return new Result2("UnSupported response code:" + responseCode);
            } catch (Exception e) {
                return new Result2(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            // Catches the MalformedURLException from new URL, which is thrown outside the inner
            // try.
            return new Result2(e);
        }
    }

    private Result2 redirect(HttpURLConnection connection, Map<String, String> headers) {
        final String redirectUrl = connection.getHeaderField("Location");
        // The redirected probe runs while the original connection is still open; the finally block
        // disconnects it only after that probe returns.
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            return getDownloadFileSize(redirectUrl, headers);
        }
        return new Result2("redirect url is empty");
    }

    /**
     * Prefers the Content-Length header; for example "1048576" gives 1048576. A missing, "0" or
     * "-1" header falls back to getContentLength.
     */
    private Result2 parseResponse(HttpURLConnection connection, boolean isSupportRange) {
        final String contentLengthHeader = connection.getHeaderField("Content-Length");

        final long contentLength;

        if (!StringUtils.isEmpty(contentLengthHeader) && !contentLengthHeader.equals("0") && !contentLengthHeader.equals("-1")) {
            // A non-numeric header makes parseLong throw NumberFormatException, which the caller's
            // catch turns into an error Result2.
            contentLength = Long.parseLong(contentLengthHeader);
        } else {
            // getContentLength returns -1 when the length is unknown, and the check below turns
            // that into an error Result2.
            contentLength = connection.getContentLength();
        }

        if (contentLength <= 0) {
            return new Result2(new RuntimeException("contentLength <= 0"));
        }

        return new Result2(contentLength, isSupportRange, "");
    }
}
