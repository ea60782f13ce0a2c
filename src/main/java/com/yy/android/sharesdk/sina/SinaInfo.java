/*
 * Holds the screen name, name and profile image URL that SinaSdkController.parseUserInfo extracts
 * from the users/show reply; the fields are write-only here.
 */
package com.yy.android.sharesdk.sina;

import com.yy.android.sharesdk.impl.BindInfo;

public class SinaInfo implements BindInfo{
	
	private String screenName;
	
	private String name;
	
	private String profileImageUrl;
	
	public SinaInfo(){
		
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

}
