/*
 * Four singletons give the reasons a PK ends, codes 0 to 3, each stored at the slot matching its
 * code as the class initialises. The convert methods map a code or exact name back to that
 * instance and otherwise assert or return null.
 */
package com.duowan.HUYA;

/** 结束PK原因 */
public final class EStopPKReason {
	/** 正常结束 */
	public final static int _E_STOPPK_NORMAL = 0;

	/** 强制切换PK主播 */
	public final static int _E_STOPPK_FORCE_TO = 1;

	/** 连麦失败 */
	public final static int _E_STOPPK_LINK_MIC_FAILED = 2;

	/** 其他 */
	public final static int _E_STOPPK_OTHERS = 3;

	/**
	 * Four slots, one per reason; a constructor given an index past the end would throw
	 * ArrayIndexOutOfBoundsException during class initialisation.
	 */
	private static EStopPKReason[] values = new EStopPKReason[4];

	public final static EStopPKReason E_STOPPK_NORMAL = new EStopPKReason(_E_STOPPK_NORMAL, 0, "E_STOPPK_NORMAL");
	public final static EStopPKReason E_STOPPK_FORCE_TO = new EStopPKReason(_E_STOPPK_FORCE_TO, 1, "E_STOPPK_FORCE_TO");
	public final static EStopPKReason E_STOPPK_LINK_MIC_FAILED = new EStopPKReason(_E_STOPPK_LINK_MIC_FAILED, 2, "E_STOPPK_LINK_MIC_FAILED");
	public final static EStopPKReason E_STOPPK_OTHERS = new EStopPKReason(_E_STOPPK_OTHERS, 3, "E_STOPPK_OTHERS");

	public int value() {
		return __value;
	}

	public static EStopPKReason convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Inverts toString: convert(E_STOPPK_OTHERS.toString()) returns E_STOPPK_OTHERS.
	 */
	public static EStopPKReason convert(String value) {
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

	private EStopPKReason(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
