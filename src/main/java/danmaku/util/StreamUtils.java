/*
 * Closes an input stream, doing nothing for null and swallowing any IOException, so a failed close
 * never reaches the caller.
 */
package danmaku.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
