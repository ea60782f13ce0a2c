/*
 * Wraps HttpParams so that each retry gets a longer timeout. Every getter forwards to the delegate
 * except getTimeout, which adds the delegate's increment once per retry, and getMaxRetryTimes,
 * which reports 0. The delegate's real limit stays readable through getDelegateMaxRetryTimes.
 * updateCurrentRetryTimes stores the count here and passes it on.
 */
package net.jalvovia;

import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.http.Request;

import java.util.Map;

public class RetryHttpParams implements HttpParams
{
    public HttpParams delegate;

    /**
     * A snapshot of the delegate's timeout at construction, so later changes to the delegate's
     * timeout are not seen.
     */
    public int baseTimeout;

    public int retryCount = 0;

    public RetryHttpParams(HttpParams delegate)
    {
        this.delegate = delegate;
        //原有的delegate的timeout作为初始值
        this.baseTimeout = delegate.getTimeout();
    }

    public int getDelegateMaxRetryTimes()
    {
        return delegate.getMaxRetryTimes();
    }

    public HttpParams getDelegate()
    {
        return delegate;
    }

    @Override
    public byte[] getBody()
    {
        return delegate.getBody();
    }

    @Override
    public String getBodyContentType()
    {
        return delegate.getBodyContentType();
    }

    @Override
    public String getCacheKey()
    {
        return delegate.getCacheKey();
    }

    @Override
    public String getCgi()
    {
        return delegate.getCgi();
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return delegate.getHeaders();
    }

    @Override
    public int getMaxRetryTimes()
    {
        return 0;
    }

    @Override
    public int getMethod()
    {
        return delegate.getMethod();
    }

    @Override
    public Map<String, String> getParams()
    {
        return delegate.getParams();
    }

    @Override
    public Request.Priority getPriority()
    {
        return delegate.getPriority();
    }

    @Override
    public String getReportId()
    {
        return delegate.getReportId();
    }

    @Override
    public int getTimeout()
    {
        //超时增量最多按3次重试计算
        int curRetryTime = retryCount > 3 ? 3 : retryCount;

        return baseTimeout + curRetryTime * getTimeoutIncrement();
    }

    @Override
    public int getTimeoutIncrement()
    {
        return delegate.getTimeoutIncrement();
    }

    @Override
    public String getUrl()
    {
        return delegate.getUrl();
    }

    @Override
    public void updateCurrentRetryTimes(int currentRetryTimes)
    {
        this.retryCount = currentRetryTimes;
        // Forwarded so the delegate's own retry state stays in step with the timeout computed
        // here.
        delegate.updateCurrentRetryTimes(currentRetryTimes);
    }
}
