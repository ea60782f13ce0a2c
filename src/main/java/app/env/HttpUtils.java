/*
 * Sends one blocking HTTP request and returns the response body as bytes. doHttpRequest optionally
 * compresses the payload with gzip, writes it for POST, and reads the whole body only when the
 * status is 200. sendRequest passes its arguments through unchanged. Every failure is caught and
 * printed, so callers get null for errors, non-200 statuses and unknown methods alike.
 */
package app.env;

import com.dallevex.security.hydeviceid.NativeBridge;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpUtils {

    /**
     * GZIP压缩字节数组
     */
    public static byte[] gzip(byte[] data) throws IOException {
        // Closing the GZIP stream before toByteArray writes the trailer; reading bos any earlier
        // would give a truncated archive.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
        gzipOutputStream.write(data);
        gzipOutputStream.close();
        byte[] bfrom_request = bos.toByteArray();
        return bfrom_request;
    }

    public static byte[] doHttpRequest(

            int method/*0: POST ; 1: GET*/,
            String urlPath, boolean bNeedGzip,
            boolean bCompress/*是否压缩*/,
            byte[] request,
            String contentType/*= [default | json]*/) {

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        BufferedInputStream bis = null;
        byte[] result = null;

        try {
            NativeBridge.klog("httpRequest url: " + urlPath, "debug");
            URL url = new URL(urlPath);
            // A null request fails here, before any connection is opened, and the method returns
            // null.
            int contentLength = request.length;
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("i-ver", "1");
            // "json" selects application/json; any other value, null included, sends
            // application/octet-stream.
            if ("json".equals(contentType)) {
                connection.setRequestProperty("Content-type", "application/json");
            } else {
                connection.setRequestProperty("Content-type", "application/octet-stream");
            }
            if (bCompress) {
                connection.setRequestProperty("Content-Encoding", "gzip");
                // For GET the body is never written, whether or not it was compressed.
                request = gzip(request);
            }
            // method 1 is GET and 0 is POST; any other value throws into the catch below and
            // yields null.
            if (method == 1) {
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.connect();
            } else if (method == 0) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.write(request);
                outputStream.flush();
            } else {
                throw new Exception("unSupport ContentType");
            }
            // Any status other than 200 leaves result null without reading the body.
            if (connection.getResponseCode() == 200) {
                bis = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream byteWriter = new ByteArrayOutputStream();

                byte[] chunk = new byte[256];
                int read = -1;
                // Copies in 256-byte chunks until read reports the end of the stream.
                while ((read = bis.read(chunk)) > 0) {
                    byteWriter.write(chunk, 0, read);
                }
                result = byteWriter.toByteArray();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Each close is tried on its own, so one failing close does not skip the others or the
            // disconnect.
            if (null != bis) {
                try {
                    bis.close();
                } catch (Exception ignored) {
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (null != connection) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public static byte[] sendRequest(int method, String path, boolean needGzip, boolean isgzip, byte[] content, String contentType) {
        return HttpUtils.doHttpRequest(method, path, needGzip, isgzip, content, contentType);
    }

}
