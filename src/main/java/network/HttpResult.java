/*
 * Carries the outcome of an OkHttp call: a parsed body or an error, together with the call, the
 * raw response and a success flag. The two factories differ only in whether the body or the error
 * is set. The successful flag is taken from the caller, not derived from the response. Status code
 * and message come from the response, falling back to -1 and null when there is none.
 */
package network;

import okhttp3.Call;
import okhttp3.Response;

public final class HttpResult<T> {
    public T body;
    public boolean successful;
    public Call call;
    public Response response;
    public Throwable error;

    /**
     * Leaves body null; the caller chooses the successful flag, so it is not tied to whether error
     * is set.
     */
    public static <T> HttpResult<T> error(boolean successful, Call call, Response response, Throwable error) {
        HttpResult<T> response1 = new HttpResult<>();
        response1.setSuccessful(successful);
        response1.setCall(call);
        response1.setResponse(response);
        response1.setError(error);
        return response1;
    }

    /**
     * Leaves error null, so getError returns null for results built here.
     */
    public static <T> HttpResult<T> success(boolean successful, T body, Call call, Response response) {
        HttpResult<T> response1 = new HttpResult<>();
        response1.setSuccessful(successful);
        response1.setBody(body);
        response1.setCall(call);
        response1.setResponse(response);
        return response1;
    }

    public T getBody() {
        return body;
    }

    /**
     * The value -1 stands for no response and cannot be an HTTP status.
     */
    public int getStatusCode() {
        if (response == null) {
            return -1;
        }
        return response.code();
    }

    public Throwable getError() {
        return error;
    }

    public Call getCall() {
        return call;
    }

    public Response getResponse() {
        return response;
    }

    public String getMessage() {
        if (response == null) {
            return null;
        }
        return response.message();
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
