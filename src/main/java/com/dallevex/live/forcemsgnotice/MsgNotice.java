/*
 * Plain data for one banner: type picks the default texts and background, and countdownSeconds
 * sets how long the banner waits before timing out.
 */
package com.dallevex.live.forcemsgnotice;

public class MsgNotice {

    public MsgNotice.TYPE type;
    public CharSequence title;
    public int backgroundRes;
    public String subtitle;
    public String label; // 上面的文字
    public String nickName;
    public String avatarUrl;
    public int countdownSeconds;

    public enum TYPE {
        link,
        INTERACT,
        PK_MELEE;
    }
}
