/*
 * Fixed service numbers; the YYProtocolHub singleton is built with 88, the value of SERVICE_SVID.
 */
package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

/**
 * svid 是服务号，一个服务使用一个svid。
 */
public class Svid {

	public final static int SESSION_SVID = 2;
	public final static int SERVICE_SVID = 88;
	public final static int SERVICE_C2S_SVID = 99;
	public final static int IMGENERALAPP_SVID = 59;

}
