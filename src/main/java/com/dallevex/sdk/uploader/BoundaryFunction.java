/*
 * Builds a multipart/form-data request body from a RequestParams holder and plugs it into the
 * HttpFunction request cycle, then sends an upload report after each success or error callback.
 * encodeBody calls toBody, which writes every text field, then every stream field, then the
 * closing delimiter into one in-memory byte array. getBodyContentType announces the same
 * per-instance BOUNDARY, so the header and the body only match when both come from one object.
 * Subclasses supply the URL, cache key and the two notify hooks, which run before the report is
 * built. Stream fields are read to the end and closed while the body is encoded.
 */
package com.dallevex.sdk.uploader;

import net.renvanix.HttpTransporter;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.http.HttpFunction;
import com.dallevex.sdk.uploader.report.UploadRequestReport;
import com.dallevex.sdk.uploader.util.YCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import transport.HttpTransport;

/**
 * @desc: form文件上传
 */

public abstract class BoundaryFunction extends HttpFunction {
    private static final String LINE_FEED = "\r\n";
    private static final String CHARSET = "UTF-8";
    private static final String DOUBLE_LINE = "--";
    private static final String TAG = "BoundaryFunction";
    /**
     * The timestamp makes the boundary differ per instance, and getBodyContentType must repeat the
     * exact value used in the body.
     */
    final String BOUNDARY = "===" + System.currentTimeMillis() + "===";
    RequestParams mParams;

    public BoundaryFunction(RequestParams registry) {
        this.mParams = registry;
    }

    /**
     * Writes one file part: delimiter, disposition with name and filename, content type, a blank
     * line, the raw bytes, then CRLF. The writer is flushed before the raw copy because both write
     * into the same byte stream; without the flush the buffered headers would land after the file
     * bytes. The input stream is closed even when the copy fails.
     */
    private void addSteamParams(PrintWriter writer, OutputStream os, String key, StreamWrapper file, String boundary) throws Exception {
        writer.append(DOUBLE_LINE).append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.name + "\"").append(
                LINE_FEED);
        writer.append("Content-Type: " + file.contentType).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.flush();

        InputStream inputStream = file.inputStream;
        byte[] buffer = new byte[4096];
        int bytesRead = -1;
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.flush();
        } finally {
            inputStream.close();
        }

        writer.append(LINE_FEED);
        writer.flush();

    }

    /**
     * Text part with the same delimiter and header layout as a file part, but with a fixed
     * text/plain UTF-8 type and the value written inline.
     */
    private void addUrlParams(PrintWriter writer, String key, String value, String boundary) {
        writer.append(DOUBLE_LINE).append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + key + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + CHARSET).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();

    }

    private byte[] toBody(RequestParams registry, String boundary) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Auto-flush fires only on println, printf and format, never on append, so each helper
        // flushes on its own.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, CHARSET), true);

        // 文本
        Map<String, String> requests = registry.getUrlParams();
        // HashMap iteration, so parts go out in no set order; text parts always come before file
        // parts.
        for (String key : requests.keySet()) {
            addUrlParams(writer, key, requests.get(key), boundary);
        }

        // 文件
        Map<String, StreamWrapper> files = registry.getStreamParams();
        try {
            for (String key : files.keySet()) {
                addSteamParams(writer, os, key, files.get(key), boundary);
            }
        } catch (Exception e) {
            // On failure closes every stream, those already consumed and those not reached, then
            // rethrows the original exception.
            for (StreamWrapper wrapper : files.values()) {
                try {
                    wrapper.inputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw e;
        }

        // 结尾
        writer.append(DOUBLE_LINE).append(boundary).append(DOUBLE_LINE).append(LINE_FEED).close();

        return os.toByteArray();
    }

    @Override
    public byte[] encodeBody() {
        byte[] result = null;
        try {
            // Any encoding failure is only logged and leaves the result null.
            result = toBody(mParams, BOUNDARY);
        } catch (Exception e) {
            YCLog.error(TAG, "get body fail: %s", e);
        }

        return result;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public abstract String getCacheKey();

    @Override
    public abstract String getUrl();

    @Override
    public String getCgi() {
        return "";
    }

    @Override
    public Map<String, String> getHeaders() {
        return mParams.getHeaders();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public HttpTransport initDefaultTransporter() {
        return new HttpTransporter();
    }

    public abstract void onErrorNotify(DataException error, boolean cache);

    @Override
    public void onError(DataException error, boolean cache) {
        onErrorNotify(error, cache);


        // Failure report: empty request id, success 0 and error code "0", with the error message;
        // APPID and TOKEN are looked up in the request headers.
        new UploadRequestReport("/upload/clip", getHeaders().get("APPID"), getHeaders().get("TOKEN"), "", 0, "0", error.getMessage())
                .report();

    }

    public abstract void onResponseNotify(Object result, boolean cache);

    @Override
    public void onResponse(Object result, boolean cache) {
        // The subclass hook runs first, so it still fires when the reply is not valid JSON.
        onResponseNotify(result, cache);
        if (result != null) {
            try {
                // The reply must be a JSON object with success, requestId, errCode and errMsg; any
                // missing key throws JSONException, which is logged and skips the report.
                JSONObject jsonObject = new JSONObject(new JSONTokener((String) result));
                int success = jsonObject.getInt("success");
                String requestId = jsonObject.getString("requestId");
                String errCode = jsonObject.getString("errCode");
                String errMsg = jsonObject.getString("errMsg");


                new UploadRequestReport("/upload/clip", getHeaders().get("APPID"), getHeaders().get("TOKEN"), requestId, success, errCode, errMsg).report();

            } catch (JSONException e) {
                YCLog.error(TAG, "get response fail: %s", e);
            }
        }

    }

    /**
     * One stream field: the open input stream plus the filename and content type written into its
     * part headers.
     */
    public static class StreamWrapper {
        public InputStream inputStream;
        public String contentType;
        public String name;

        /**
         * @param inputStream 数据流
         * @param name file name
         * @param contentType 文件类型
         */
        public StreamWrapper(InputStream inputStream, String name, String contentType) {
            this.inputStream = inputStream;
            this.name = name;
            this.contentType = contentType;
        }
    }

    /**
     * Collects fields, headers and cache key for one request; BoundaryFunction reads the maps
     * directly through the getters.
     */
    public static class RequestParams {
        private String mCacheKey;

        private String mHostUrl = "";
        private String mHostIp = "";
        private Map<String, String> mUrlParams = new HashMap<>();
        private Map<String, StreamWrapper> mStreamParams = new HashMap<>();

        private Map<String, String> mHeaders = new HashMap<>();

        public String getCacheKey() {
            return mCacheKey;
        }

        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        public String getHostIp() {
            return mHostIp;
        }

        public String getHostUrl() {
            return mHostUrl;
        }

        public Map<String, StreamWrapper> getStreamParams() {
            return mStreamParams;
        }

        public Map<String, String> getUrlParams() {
            return mUrlParams;
        }

        /**
         * urlParam
         */
        public void put(String key, String value) {
            mUrlParams.put(key, value);
        }

        /**
         * @param file 文件
         * @throws FileNotFoundException
         */
        public void put(String key, File file) throws FileNotFoundException {
            // A null file is skipped without error.
            if (file == null) {
                return;
            }
            // The type is guessed from the name's extension alone and is null when the extension
            // is unknown.
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            // The file is opened here, not at send time, and stays open until the body is encoded.
            put(key, new FileInputStream(file), file.getName(), contentType);
        }

        /**
         * streamParam
         *
         * @param inputStream 文件数据
         * @param name fileName
         * @param contentType 文件类型
         */
        public void put(String key, InputStream inputStream, String name, String contentType) {
            // A later put with the same key replaces the earlier entry.
            mStreamParams.put(key, new StreamWrapper(inputStream, name, contentType));
        }

        public void setCacheKey(String cacheKey) {
            mCacheKey = cacheKey;
        }

        public void setHeaders(Map<String, String> headers) {
            // Keeps the given map itself, so later changes by the caller show in getHeaders.
            mHeaders = headers;
        }

        /**
         * 设置ip和域名
         *
         * @param hostUrl 域名
         * @param hostIp ip
         */
        @Deprecated
        public void setHost(String hostUrl, String hostIp) {
            mHostUrl = hostUrl;
            mHostIp = hostIp;
        }
    }

}
