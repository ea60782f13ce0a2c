/*
 * Two singletons give why a node is switched, code 0 for net failure and 1 for blocking, each
 * placed in the values table at its code as the class initialises. The convert methods map a code
 * or exact name back to the shared instance.
 */
package com.duowan.HUYA;

/** 节点切换原因 */
public final class ENodeChangeReason {
	/** 网络失败 */
	public final static int _ECR_NET_FAILED = 0;

	/** 网络阻塞 */
	public final static int _ECR_NET_BLOCK = 1;

	private static ENodeChangeReason[] values = new ENodeChangeReason[2];

	public final static ENodeChangeReason ECR_NET_FAILED = new ENodeChangeReason(_ECR_NET_FAILED, 0, "ECR_NET_FAILED");
	public final static ENodeChangeReason ECR_NET_BLOCK = new ENodeChangeReason(_ECR_NET_BLOCK, 1, "ECR_NET_BLOCK");

	public int value() {
		return __value;
	}

	public static ENodeChangeReason convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Compares with equals, so a name differing only in case, such as ecr_net_block, is not found.
	 */
	public static ENodeChangeReason convert(String value) {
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

	private ENodeChangeReason(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
