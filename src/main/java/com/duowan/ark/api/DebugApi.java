/*
 * Declares three crashIfDebug overloads: message only, message guarded by a boolean, or message
 * with a Throwable.
 */
package com.duowan.ark.api;

public interface DebugApi {
    public void crashIfDebug(String message, Object... args);

    public void crashIfDebug(boolean requirement, String message, Object... args);

    public void crashIfDebug(Throwable throwable, String message, Object... args);

}
