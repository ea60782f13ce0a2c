package com.dallevex.live.talnoto.api;

/**
 * What a live room hands back when an ext is launched in it: the room-side part of that ext.
 */
public interface IHYExtSub {
}
