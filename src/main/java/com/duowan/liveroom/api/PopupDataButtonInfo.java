/*
 * Plain holder for one popup button's title, action URL and login status, set once in the
 * constructor and exposed both as public fields and through getters.
 */
package com.duowan.liveroom.api;

public class PopupDataButtonInfo {
    public String sTitle;
    public String sActionUrl;
    public int iLoginStatus;

    public PopupDataButtonInfo(String sTitle, String sActionUrl, int iLoginStatus) {
        this.sTitle = sTitle;
        this.sActionUrl = sActionUrl;
        this.iLoginStatus = iLoginStatus;
    }

    public int getiLoginStatus() {
        return iLoginStatus;
    }

    public String getsActionUrl() {
        return sActionUrl;
    }

    public String getsTitle() {
        return sTitle;
    }

}
