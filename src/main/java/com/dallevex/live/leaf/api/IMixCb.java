package com.dallevex.live.leaf.api;

import java.util.Map;

/**
 * Supplies the mix parameters for the next leaf start (the cloud stream task's info, e.g. its
 * "forward_cdn_key" mix task JSON); without one, the leaf process builds them from its stream
 * names.
 */
public interface IMixCb {
    Map<String, String> getJson();
}
