/*
 * Adds a write-only QQ number to the token record; the inherited JSON methods leave it out.
 */
package com.yy.android.sharesdk.qzone;

public class QTokenInfoV2 extends QTokenInfo {

	private String qqNum;
	
	public QTokenInfoV2() {
		
	}

	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
		
	}

}
