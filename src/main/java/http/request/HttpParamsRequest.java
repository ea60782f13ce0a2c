/*
 * Fixes the base request types to HTTP parameters as input and an empty holder as result, and adds
 * no behavior.
 */
package http.request;

import com.duowan.ark.data.transporter.param.HttpParams;

import app.network.holder.EmptyHolder;

import transport.BaseRequest;

public abstract class HttpParamsRequest extends BaseRequest<HttpParams, EmptyHolder> {
}
