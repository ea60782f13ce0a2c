package interceptor;

import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.config.IDownloadInterceptor;

import intercept.InterceptResult;

/**
 * Interceptor in place before init: lets every download through.
 */
public class DefaultDownloadInterceptor implements IDownloadInterceptor {
    @Override
    public InterceptResult intercept(NewDownloadInfo info) {
        return new InterceptResult(false, "");
    }
}
