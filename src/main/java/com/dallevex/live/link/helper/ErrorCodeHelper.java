package com.dallevex.live.link.helper;

import com.dallevex.mtp.hyns.wup.WupError;

/**
 * The result code of a failed link request: the server's code for a wup error, -1 otherwise.
 */
public class ErrorCodeHelper {

    public static int getErrorCode(Throwable throwable) {
        if (throwable instanceof WupError) {
            return ((WupError) throwable).mCode;
        }
        return -1;
    }
}
