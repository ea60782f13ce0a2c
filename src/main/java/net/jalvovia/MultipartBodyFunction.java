/*
 * Builds an in-memory multipart/form-data body for an HTTP function. encodeBody runs buildBody
 * over the text and file parts in params, and getBodyContentType announces the same per-instance
 * boundary, so header and body agree. Text parts are written before file parts, and each file
 * part's stream is read to its end and closed during the build. A build failure is logged and
 * yields a null body.
 */
package net.jalvovia;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.http.HttpFunction;

import net.renvanix.HttpTransport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MultipartBodyFunction extends HttpFunction
{
    /**
     * Fixed at creation from the current time in milliseconds, for example ===123===. Each part
     * starts with "--" plus this value, and the end marker adds a trailing "--".
     */
    public final String boundary = "===" + System.currentTimeMillis() + "===";

    public MultipartParams params;

    public MultipartBodyFunction(MultipartParams params)
    {
        this.params = params;
    }

    @Override
    public byte[] encodeBody() {
        // Stays null if buildBody throws, so callers get null rather than an exception.
        byte[] body = null;
        try {
            body = buildBody(params, boundary);
        } catch (Exception e) {
            MTPApi.LOGGER.error("BoundaryFunction", "get body onFail: %s", e);
        }
        return body;
    }

    @Override
    public String getCgi()
    {
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public HttpTransport initDefaultTransporter()
    {
        return null;
    }

    @Override
    public String getBodyContentType()
    {
        return "multipart/form-data; boundary=" + boundary;
    }

    public final void addUrlParams(PrintWriter printWriter, String key, String value, String boundary)
    {
        // Text part layout: the delimiter line, Content-Disposition with the key as name, a
        // text/plain UTF-8 Content-Type, a blank line, then the value and a CRLF.
        printWriter.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(key).append("\"")
                .append("\r\n").append("Content-Type: text/plain; charset=").append("UTF-8")
                .append("\r\n").append("\r\n").append(value).append("\r\n").flush();
    }

    public final void writeFilePart(PrintWriter printWriter, OutputStream outputStream, String key, FilePart file, String boundary) throws Exception
    {
        // The header is flushed before the raw bytes go straight to outputStream. Without the
        // flush, the buffered header text would land after the file bytes in the shared byte
        // stream.
        printWriter.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(key)
                .append("\"; filename=\"").append(file.fileName).append("\"")
                .append("\r\n").append("Content-Type: ").append(file.contentType)
                .append("\r\n").append("\r\n").flush();

        InputStream in = file.stream;
        byte[] buf = new byte[4096];
        int i;
        // Copies in 4096-byte chunks until read returns -1. The finally block closes the stream
        // even if reading fails.
        try {
            while ((i = in.read(buf)) != -1)
            {
                outputStream.write(buf, 0, i);
            }
            outputStream.flush();
        } finally {
            in.close();
        }
        // Ends the part with a CRLF so the next delimiter starts on its own line.
        printWriter.append("\r\n").flush();
    }

    public final byte[] buildBody(MultipartParams params, String boundary) throws Exception
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Autoflush is on, and the writer encodes UTF-8 into the same byte stream that
        // writeFilePart writes raw bytes to.
        PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(byteArrayOutputStream, "UTF-8"), true);
        Iterator temp;
        String key;
        // Parts follow HashMap iteration order, not insertion order.
        temp = params.getTextParams().keySet().iterator();
        while (temp.hasNext()) {
            key = (String) temp.next();
            addUrlParams(printWriter, key, params.getTextParams().get(key), boundary);
        }
        temp = params.getFileParams().keySet().iterator();
        while (temp.hasNext()) {
            key = (String) temp.next();
            writeFilePart(printWriter, byteArrayOutputStream, key, params.getFileParams().get(key), boundary);
        }
        // close flushes the writer after the closing delimiter, so toByteArray then holds the
        // whole body.
        printWriter.append("--").append(boundary).append("--").append("\r\n").close();
        return byteArrayOutputStream.toByteArray();
    }

    public static class FilePart {
        public InputStream stream;

        public String fileName;

        public String contentType;

        public FilePart(InputStream stream, String fileName, String contentType) {
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    public static class MultipartParams {
        public String name = "";

        public String value = "";

        public Map<String, String> textParams = new HashMap();

        public Map<String, MultipartBodyFunction.FilePart> fileParams = new HashMap();

        public Map<String, MultipartBodyFunction.FilePart> getFileParams() {
            return this.fileParams;
        }

        public Map<String, String> getTextParams() {
            return this.textParams;
        }

        /**
         * A second addFile with the same key replaces the earlier part.
         */
        public void addFile(String key, InputStream stream, String fileName, String contentType) {
            this.fileParams.put(key, new MultipartBodyFunction.FilePart(stream, fileName, contentType));
        }
    }
}
