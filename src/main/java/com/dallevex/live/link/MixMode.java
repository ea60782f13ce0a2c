package com.dallevex.live.link;

/**
 * How a linked stream joins the mixed picture: mixed for all, or kept out of the mix for privacy
 * (with or without its voice).
 */
public enum MixMode {
    ALL_MIX,
    PRIVACY_NO_MIX,
    NOVOICE_PRIVACY_NO_MIX
}
