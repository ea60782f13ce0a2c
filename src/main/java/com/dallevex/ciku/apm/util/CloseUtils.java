package com.dallevex.ciku.apm.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers, ignoring nulls and the errors that closing throws.
 */
public class CloseUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
