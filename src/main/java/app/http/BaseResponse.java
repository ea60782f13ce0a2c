/*
 * Abstract base that holds one response object of type Rsp in a final field.
 */
package app.http;

public abstract class BaseResponse<Rsp> {

    public final Rsp response;

    public BaseResponse(Rsp response) {
        this.response = response;
    }

}
