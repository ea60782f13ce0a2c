/*
 * Wraps an HttpResult as a BaseResponse and adds no fields or behavior.
 */
package app.http;

import com.dallevex.mtp.http.HttpResult;

public class HttpResultResponse extends BaseResponse<HttpResult> {

    public HttpResultResponse(HttpResult response) {
        super(response);
    }

}
