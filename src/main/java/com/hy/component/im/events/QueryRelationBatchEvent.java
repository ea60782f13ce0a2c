package com.hy.component.im.events;

import com.duowan.HUYA.GetRelationBatchRsp;

/**
 * Outcome of a batch relation query: the server's response, or null when the request failed.
 */
public class QueryRelationBatchEvent {

    public final GetRelationBatchRsp rsp;

    public QueryRelationBatchEvent(GetRelationBatchRsp rsp) {
        this.rsp = rsp;
    }
}
