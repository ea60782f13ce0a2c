/*
 * Wraps an arbitrary in-memory object as an untyped Result payload.
 */
package com.duowan.ark.data.transporter.param;

public class MemoryResult extends Result<Object> {

    public MemoryResult(Object rsp) {
        super(rsp);
    }
}
