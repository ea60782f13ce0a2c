/*
 * Declares what a transporter must do with a TransportRequest. It must run the request and return
 * Rsp, run it asynchronously with the result reported to a DataListener, store a response as
 * cached, and refresh from a cached response through an UpdateListener. Param bounds the request
 * parameters, and RESULT bounds the BaseResponse type.
 */
package net.brilavel;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.transporter.UpdateListener;
import com.dallevex.mtp.data.transporter.param.Params;

import app.http.BaseResponse;
import request.TransportRequest;

public abstract class AbstractTransporter<Param extends Params, RESULT extends BaseResponse<?>, Rsp> {

    public abstract Rsp execute(TransportRequest<? extends Param, RESULT, Rsp> request);

    public abstract void executeAsync(TransportRequest<? extends Param, RESULT, Rsp> request, DataListener<Rsp> dataListener);

    public abstract void cacheResult(TransportRequest<? extends Param, RESULT, Rsp> request, Rsp rsp);

    public abstract void refresh(TransportRequest<? extends Param, RESULT, Rsp> request, Rsp cachedResp, UpdateListener updateListener);
}
