package intercept;

/**
 * Answer of an IDownloadInterceptor: whether the download is stopped, and why.
 */
public class InterceptResult {
    public boolean intercepted;
    public String reason;

    public InterceptResult(boolean intercepted, String reason) {
        this.intercepted = intercepted;
        this.reason = reason;
    }
}
