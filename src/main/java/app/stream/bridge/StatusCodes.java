/*
 * Maps integer status codes to named states, and each predicate tests equality with a single
 * value. Together they cover -1 through 7, and any other code makes every predicate return false.
 */
package app.stream.bridge;

public class StatusCodes {

    /**
     * Only 0 counts as success.
     */
    public static boolean isSuccess(int statusCode) {
        return statusCode == 0;
    }

    public static boolean isCancelled(int statusCode) {
        return statusCode == -1;
    }

    public static boolean isTimeout(int statusCode) {
        return statusCode == 6;
    }

    public static boolean isStopped(int statusCode) {
        return statusCode == 3;
    }

    public static boolean isBusy(int statusCode) {
        return statusCode == 5;
    }

    public static boolean isStarted(int statusCode) {
        return statusCode == 1;
    }

    public static boolean isPaused(int statusCode) {
        return statusCode == 2;
    }

    public static boolean isRestarting(int statusCode) {
        return statusCode == 7;
    }

    public static boolean isSwitching(int statusCode) {
        return statusCode == 4;
    }
}
