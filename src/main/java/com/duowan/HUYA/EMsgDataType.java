/*
 * Enumerates three message data kinds as singletons with codes 0, 1 and 2, each stored in the
 * values table at the slot equal to its code while the class initialises.
 */
package com.duowan.HUYA;

public final class EMsgDataType {
	/**普通单播请求*/
	public final static int _EMSGDATATYPE_COMM = 0;

	/**消息推送通知*/
	public final static int _EMSGDATATYPE_MOMNOTIFY = 1;

	/**用户绑定信道通知类型*/
	public final static int _EMSGDATATYPE_SESSIONNOTIFY = 2;

	private static EMsgDataType[] values = new EMsgDataType[3];

	public final static EMsgDataType EMSGDATATYPE_COMM = new EMsgDataType(_EMSGDATATYPE_COMM, 0, "EMSGDATATYPE_COMM");
	public final static EMsgDataType EMSGDATATYPE_MOMNOTIFY = new EMsgDataType(_EMSGDATATYPE_MOMNOTIFY, 1, "EMSGDATATYPE_MOMNOTIFY");
	public final static EMsgDataType EMSGDATATYPE_SESSIONNOTIFY = new EMsgDataType(_EMSGDATATYPE_SESSIONNOTIFY, 2, "EMSGDATATYPE_SESSIONNOTIFY");

	public int value() {
		return __value;
	}

	/**
	 * Scans in slot order and returns the first match, so convert(2) gives
	 * EMSGDATATYPE_SESSIONNOTIFY; a code outside 0 to 2 asserts or returns null.
	 */
	public static EMsgDataType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EMsgDataType convert(String value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].toString().equals(value)) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public String toString() {
		return __T;
	}

	private EMsgDataType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	/**
	 * The empty-string initialiser is always replaced by the constructor's name argument.
	 */
	private String __T = new String();
	private int __value;
}
