/*
 * Overrides the two HttpTask steps. buildUrl keeps the URL exactly as given, because the
 * parameters travel in the body. configureConnection sets POST and writes the whole body to the
 * connection's output stream. The stream is closed in finally on every path, which ends the
 * request body even when a write throws.
 */
package com.duowan.live.update;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The POST form of GetTask: the string parameters go in the body as a form; with stream parameters the body is
 * multipart, each stream a part with its name and content type.
 */
class PostTask extends HttpTask {
    /**
     * The same boundary opens every multipart part and, with a trailing "--", closes the body.
     */
    private static final String BOUNDARY = "----AsyncHttpClientBoundary7MA4YWxkTrZu0gW";

    PostTask(final String url, final AsyncHttpClient.RequestParams params, final AsyncHttpClient.AsyncHttpResponseHandler handler, final int connectTimeout, final int readTimeout) {
        super(url, params, handler, connectTimeout, readTimeout);
    }

    @Override
    protected void configureConnection(HttpURLConnection connection, AsyncHttpClient.RequestParams params) throws IOException {
        connection.setRequestMethod("POST");
        // setDoOutput must be true before getOutputStream. It is set even when params is null.
        connection.setDoOutput(true);
        // With no params, the request is a POST with no Content-Type header and nothing written to
        // the body.
        if (params == null) {
            return;
        }
        // The url-encoded form is used only when there are no stream parameters. A single stream
        // switches the whole body to multipart.
        if (params.getStreamParams().isEmpty()) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
                // The "&" goes before every pair except the first. For example, {a=1, b="x y"}
                // becomes "a=1&b=x+y", since URLEncoder turns a space into "+".
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(sb.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return;
        }
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        try {
            // Text fields are written before any stream part. Their values are written as plain
            // UTF-8, not URL-encoded.
            for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + entry.getValue() + "\r\n");
            }
            for (Map.Entry<String, AsyncHttpClient.StreamWrapper> entry : params.getStreamParams().entrySet()) {
                AsyncHttpClient.StreamWrapper part = entry.getValue();
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + part.name + "\"\r\nContent-Type: " + part.contentType + "\r\n\r\n");
                // Each part's stream is read to its end and closed here, so a given RequestParams
                // stream can be sent only once.
                InputStream in = part.stream;
                byte[] buffer = new byte[16 * 1024];
                try {
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                // The CRLF after the data ends the part, so the next boundary line starts on a
                // line of its own.
                write(out, "\r\n");
            }
            // The final boundary with "--" marks the end of the multipart body.
            write(out, "--" + BOUNDARY + "--\r\n");
        } finally {
            out.close();
        }
    }

    @Override
    protected URL buildUrl(String url, AsyncHttpClient.RequestParams params) throws UnsupportedEncodingException, MalformedURLException {
        return new URL(url);
    }

    private static void write(OutputStream out, String text) throws IOException {
        // All header and field text is written as UTF-8 bytes.
        out.write(text.getBytes("UTF-8"));
    }
}
