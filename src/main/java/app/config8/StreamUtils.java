/*
 * Stream helpers used by the config reader: copyStream moves all bytes from an input to an output,
 * and closeQuietly closes any number of streams, skipping nulls and printing close failures.
 */
package app.config8;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /**
     * A null array or null elements are skipped, so this can run in finally blocks on streams that
     * were never opened.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 按字节复制流
     */
    public static void copyStream(InputStream input, OutputStream output) {
        if (input == null || output == null) {
            return;
        }
        BufferedInputStream bis = new BufferedInputStream(input);
        BufferedOutputStream bos = new BufferedOutputStream(output);
        // 2 << 13 gives a 16384-byte read buffer.
        byte[] buf = new byte[2 << 13];
        int len = 0;
        try {
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // The flush pushes out the last partial buffer held by BufferedOutputStream. Neither
            // stream is closed here, so the caller still owns both; read or write errors are
            // printed and end the copy early.
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
