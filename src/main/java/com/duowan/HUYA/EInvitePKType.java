/*
 * Two singletons for the kind of PK invitation, code 0 to invite and 1 to withdraw, are registered
 * in the values table as class initialisation creates them. The convert methods resolve a code or
 * exact name back to the instance, and any other input trips the assert or yields null.
 */
package com.duowan.HUYA;

/** 邀请PK类型 */
public final class EInvitePKType {
	/** 邀请PK */
	public final static int _E_INVITE_PK = 0;

	/** 撤回邀请PK */
	public final static int _E_CANCEL_INVITE_PK = 1;

	private static EInvitePKType[] values = new EInvitePKType[2];

	public final static EInvitePKType E_INVITE_PK = new EInvitePKType(_E_INVITE_PK, 0, "E_INVITE_PK");
	public final static EInvitePKType E_CANCEL_INVITE_PK = new EInvitePKType(_E_CANCEL_INVITE_PK, 1, "E_CANCEL_INVITE_PK");

	public int value() {
		return __value;
	}

	public static EInvitePKType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EInvitePKType convert(String value) {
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

	/**
	 * Slot and code coincide for both instances.
	 */
	private EInvitePKType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
