/*
 * A final outer class grouping seven empty final nested holder classes.
 */
package com.duowan.sdk.yyprotocol.game;

public final class Constant {

	public static final class PacketType {
		
	}
	
	public static final class ResponseCode {
		
	}
	
	public static final class PayRespCode {
		
	}

	public static final class ItemType { 
		
	}
	
	public static final class CardSubscribeOperation {
		
	}
	
	public static final class CommonYesNo {
		
	}
	
	/**
	 * 道具发送支付方案
	 */
	public static final class SendItemPayPloy {
		
	}
}
