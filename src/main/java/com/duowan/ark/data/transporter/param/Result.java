/*
 * Base holder that fixes one response payload at construction.
 */
package com.duowan.ark.data.transporter.param;

public abstract class Result<Rsp> {

    public final Rsp mRsp;

    public Result(Rsp rsp) {
        mRsp = rsp;
    }
}
