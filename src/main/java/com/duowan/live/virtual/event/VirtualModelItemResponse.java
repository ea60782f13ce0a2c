package com.duowan.live.virtual.event;

import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;

import java.util.List;

/**
 * Result of the model list request; a null list means the request failed.
 */
public class VirtualModelItemResponse {
    public List<PelsaRiaResource> list;

    public VirtualModelItemResponse(List<PelsaRiaResource> list) {
        this.list = list;
    }
}
