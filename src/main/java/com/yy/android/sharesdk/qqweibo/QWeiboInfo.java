/*
 * Bind info for a Tencent Weibo user, holding the name and nick parsed from the profile response.
 */
package com.yy.android.sharesdk.qqweibo;

import com.yy.android.sharesdk.impl.BindInfo;

public class QWeiboInfo implements BindInfo {
    private String nick;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
