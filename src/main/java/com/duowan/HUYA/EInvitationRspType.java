/*
 * Maps each possible reply to a PK invitation to a fixed singleton. The int constants carry the
 * codes 0 to 10, and each matching static instance pairs that code with its name. Static
 * initialisation runs top to bottom, so the values table is allocated before the eleven
 * constructors fill it. The two convert methods then search that table by code or by name.
 */
package com.duowan.HUYA;

/** 回复类型 */
public final class EInvitationRspType {
	/** 同意 */
	public final static int _E_INVITATION_ACCPECT_PK = 0;

	/** 拒绝 */
	public final static int _E_INVITATION_REJECT_PK = 1;

	/** 当前正在PK中 */
	public final static int _E_INVITATION_PK_ING_ERR = 2;

	/**对方不是游戏直播*/
	public final static int _E_INVITATION_LIVE_TYPE_ERR = 3;

	/**对方未上线*/
	public final static int _E_INVITATION_NOT_ONLINE_ERR = 4;

	/**对方不支持连麦*/
	public final static int _E_INVITATION_LINK_MIC_NOT_SUPPORTED_ERR = 5;

	/**对方正在连麦*/
	public final static int _E_INVITATION_LINKING_MIC_ERR = 6;

	/**版本不一致*/
	public final static int _E_INVITATION_VERSION_ERR = 7;

	/**其他错误*/
	public final static int _E_INVITATION_OTHER_ERR = 8;

	/**菜单互斥，例如处于挂机或者小玩法当中*/
	public final static int _E_INVITATION_MUTEX_ERR = 9;

	/**不满足PK限制条件*/
	public final static int _E_INVITATION_LIMIT_ERR = 10;

	/**
	 * Sized to exactly eleven slots, one per instance; it must stay declared above the instances,
	 * since each constructor writes into it while the class initialises.
	 */
	private static EInvitationRspType[] values = new EInvitationRspType[11];

	public final static EInvitationRspType E_INVITATION_ACCPECT_PK = new EInvitationRspType(_E_INVITATION_ACCPECT_PK, 0, "E_INVITATION_ACCPECT_PK");
	public final static EInvitationRspType E_INVITATION_REJECT_PK = new EInvitationRspType(_E_INVITATION_REJECT_PK, 1, "E_INVITATION_REJECT_PK");
	public final static EInvitationRspType E_INVITATION_PK_ING_ERR = new EInvitationRspType(_E_INVITATION_PK_ING_ERR, 2, "E_INVITATION_PK_ING_ERR");
	public final static EInvitationRspType E_INVITATION_LIVE_TYPE_ERR = new EInvitationRspType(_E_INVITATION_LIVE_TYPE_ERR, 3, "E_INVITATION_LIVE_TYPE_ERR");
	public final static EInvitationRspType E_INVITATION_NOT_ONLINE_ERR = new EInvitationRspType(_E_INVITATION_NOT_ONLINE_ERR, 4, "E_INVITATION_NOT_ONLINE_ERR");
	public final static EInvitationRspType E_INVITATION_LINK_MIC_NOT_SUPPORTED_ERR = new EInvitationRspType(_E_INVITATION_LINK_MIC_NOT_SUPPORTED_ERR, 5, "E_INVITATION_LINK_MIC_NOT_SUPPORTED_ERR");
	public final static EInvitationRspType E_INVITATION_LINKING_MIC_ERR = new EInvitationRspType(_E_INVITATION_LINKING_MIC_ERR, 6, "E_INVITATION_LINKING_MIC_ERR");
	public final static EInvitationRspType E_INVITATION_VERSION_ERR = new EInvitationRspType(_E_INVITATION_VERSION_ERR, 7, "E_INVITATION_VERSION_ERR");
	public final static EInvitationRspType E_INVITATION_OTHER_ERR = new EInvitationRspType(_E_INVITATION_OTHER_ERR, 8, "E_INVITATION_OTHER_ERR");
	public final static EInvitationRspType E_INVITATION_MUTEX_ERR = new EInvitationRspType(_E_INVITATION_MUTEX_ERR, 9, "E_INVITATION_MUTEX_ERR");
	public final static EInvitationRspType E_INVITATION_LIMIT_ERR = new EInvitationRspType(_E_INVITATION_LIMIT_ERR, 10, "E_INVITATION_LIMIT_ERR");

	public int value() {
		return __value;
	}

	/**
	 * Linear scan over the table comparing codes; for example convert(4) stops at slot 4 and
	 * returns E_INVITATION_NOT_ONLINE_ERR.
	 */
	public static EInvitationRspType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		// An unknown code such as 11 ends up here: with assertions enabled this throws
		// AssertionError, otherwise the caller gets null.
		assert false;
		return null;
	}

	/**
	 * Matches the exact, case-sensitive constant name; a null argument never equals any name and
	 * so falls through to the same assert-or-null ending.
	 */
	public static EInvitationRspType convert(String value) {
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
	 * Index picks the table slot and value is the code; here both come from the same number.
	 */
	private EInvitationRspType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
