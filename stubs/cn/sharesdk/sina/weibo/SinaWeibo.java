package cn.sharesdk.sina.weibo;

/*
 * Stand-in for ShareSDK's Sina Weibo platform name (cn.sharesdk, no served version).
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
