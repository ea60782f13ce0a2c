package cn.sharesdk.tencent.qq;

/*
 * Stand-in for ShareSDK's QQ platform name (cn.sharesdk, no served version).
 */
public class QQ {
    public static final String NAME = "QQ";
}
