/*
 * Wraps a NetworkResponse together with its body length in bytes. The one-argument constructor
 * takes that length from data, or uses 0 when data is null.
 */
package app.http;

import net.norvivia.NetworkResponse;

public class SizedResponse extends BaseResponse<NetworkResponse> {
    // in bytes
    public int bodyLength;

    public SizedResponse(NetworkResponse response) {
        this(response, response.data == null? 0 : response.data.length);
    }

    public SizedResponse(NetworkResponse response, int bodyLength) {
        super(response);
        this.bodyLength = bodyLength;
    }
}
