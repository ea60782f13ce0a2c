/*
 * Closes streams and skips nulls. closeQuietly passes each argument to closeStream, so one failing
 * close does not stop the rest.
 */
package app.util2;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Closes each non-null stream, ignoring the IOExceptions. */
    public static void closeQuietly(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                closeStream(stream);
            } catch (IOException ignored) {
            }
        }
    }

    public static final void closeStream(Closeable stream) throws IOException {
        if (stream != null) {
            // Every closeStream call locks IoUtils.class, so closes done through it run one at a
            // time.
            synchronized (IoUtils.class) {
                stream.close();
            }
        }
    }

}
