/*
 * Mutable record of one personal message; every flag starts false and sendTime stays a raw string.
 */
package com.duowan.live.one.module.anchor;

public class PersonalMessageDta {
    public int mid;
    public String sendTime;
    public String title;
    public String content;

    public boolean isPrivateMsg;// 是否为私信

    public boolean isOfficialNews;// 是否为官方消息

    public boolean isRead;// 私信是否已阅读
}
