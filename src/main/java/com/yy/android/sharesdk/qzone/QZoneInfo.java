/*
 * Holds the name and URL that QZoneV2Controller.fetchUserInfo parses from the user-info reply;
 * both fields are write-only here.
 */
package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.impl.BindInfo;

public class QZoneInfo implements BindInfo{
	
	private String name;
	
	private String url;
	
	
	public QZoneInfo(){
		
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setUrl(String url) {
		this.url = url;
	}


}
