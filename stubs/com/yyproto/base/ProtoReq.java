package com.yyproto.base;

/*
 * Stand-in for the signal SDK's request base (com.yyproto, not served by any registry): what the
 * app hands to the SDK's login, session or service channel.
 */
public class ProtoReq {
}
