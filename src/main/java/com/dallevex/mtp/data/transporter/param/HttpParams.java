package com.dallevex.mtp.data.transporter.param;

import java.util.Map;

/**
 * One HTTP request as a transporter gets it: address, method (0 GET, 1 POST, 2 PUT, 3 DELETE,
 * 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH), headers, form parameters or a body, and how long and how
 * often it may be tried. The transporter reports each retry with updateCurrentRetryTimes before it
 * reads the timeout again.
 */
public interface HttpParams extends Params {

    String getUrl();

    int getMethod();

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    byte[] getBody();

    String getBodyContentType();

    String getCacheKey();

    String getCgi();

    String getReportId();

    int getTimeout();

    int getTimeoutIncrement();

    int getMaxRetryTimes();

    void updateCurrentRetryTimes(int currentRetryTimes);
}
