/*
 * A result object that either succeeded, carrying a timestamp, cached flag and message, or failed,
 * carrying a Throwable.
 */
package app.result;

public class Result2 {

    public boolean succeeded;
    public Throwable error;
    public long timestamp;
    public String message;
    public boolean cached = false;

    public long getTimestamp() {
        return timestamp;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public Result2(long timestamp, boolean cached, String message) {
        succeeded = true;
        this.timestamp = timestamp;
        this.cached = cached;
        this.message = message;
    }

    /**
     * The plain error text is wrapped in a RuntimeException, so getError is never null on this
     * path.
     */
    public Result2(String errorMessage) {
        this(new RuntimeException(errorMessage));
    }

    /**
     * A failure leaves the timestamp at 0, the message null and cached false.
     */
    public Result2(Throwable error) {
        succeeded = false;
        this.error = error;
    }

}
