/*
 * Holds the text to share; getText returns an empty string, never null.
 */
package com.yy.android.sharesdk.entity;

public class ShareSnsContent {

    /** 分享内容体 **/
    public String text;

    public String getText() {
        if (text == null) {
            return "";
        }
        return text;
    }

}
