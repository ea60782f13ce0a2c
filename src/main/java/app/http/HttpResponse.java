/*
 * Wraps a NetworkResponse as a BaseResponse and adds no state of its own.
 */
package app.http;

import com.dallevex.mtp.http.NetworkResponse;

public class HttpResponse extends BaseResponse<NetworkResponse> {

    public HttpResponse(NetworkResponse response) {
        super(response);
    }

}
