package netcall;

/**
 * The outcome of one network call as the long-link task ends it: the error type and the error
 * code (both 0 when it succeeded).
 */
public class NetError {
    public final int errorType;
    public final int errorCode;

    public NetError(int errorType, int errorCode) {
        this.errorType = errorType;
        this.errorCode = errorCode;
    }
}
