package com.dallevex.mtp.hyns.stat;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;

/**
 * Finds the error that a failed NS call really carries: the first WupError in the cause chain,
 * else the exception itself.
 */
public class NetworkErrorMapper {

    public static Throwable convert(DataException exception) {
        Throwable t = exception;
        while (t != null) {
            if (t instanceof WupError) {
                return t;
            }
            if (t.getCause() == t) {
                break;
            }
            t = t.getCause();
        }
        return exception;
    }

    public static Throwable mapError(DataException exception) {
        return convert(exception);
    }

    public static Throwable unwrap(DataException exception) {
        return convert(exception);
    }

    public static Throwable map(DataException exception) {
        return convert(exception);
    }

    public static Throwable extractError(DataException exception) {
        return convert(exception);
    }
}
