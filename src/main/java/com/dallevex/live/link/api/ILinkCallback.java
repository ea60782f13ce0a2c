package com.dallevex.live.link.api;

/**
 * What the live room hands to its LinkManager besides ILink.callback: the room side of the anchor
 * link. The link manager asks nothing of it yet.
 */
public interface ILinkCallback {
}
