/*
 * Emulates an enum of share targets with int codes 1 to 7. Each public instance registers itself
 * in a static array under its slot index while it is being built, and the two convert methods
 * search that array by code or by name. The array must be initialized before the instance
 * constants, because their constructors write into it during class initialization.
 */
package com.duowan.HUYA;

/**
 * 直播分享平台的枚举值
 */
public final class LiveSharePlatform
{
    // 定义枚举值
    public static final int _LIVE_SHARE_WEIXIN_ZONE = 1; // 微信朋友圈
    public static final int _LIVE_SHARE_WEIXIN_FRIEND = 2; // 微信好友
    public static final int _LIVE_SHARE_SINA_WEIBO = 3; // 新浪微博
    public static final int _LIVE_SHARE_QQ = 4; // QQ好友
    public static final int _LIVE_SHARE_QQZONE = 5; // QZONE
    public static final int _LIVE_SHARE_BAIDUTIEBA = 6; // 百度贴吧
    public static final int _LIVE_SHARE_COPY_URL = 7; // 复制URL

    // 定义对应的LiveSharePlatform对象
    private static LiveSharePlatform[] values = new LiveSharePlatform[7];

    // 定义LiveSharePlatform对象
    public static final LiveSharePlatform LIVE_SHARE_WEIXIN_ZONE = new LiveSharePlatform(0,
            _LIVE_SHARE_WEIXIN_ZONE, "LIVE_SHARE_WEIXIN_ZONE");
    public static final LiveSharePlatform LIVE_SHARE_WEIXIN_FRIEND = new LiveSharePlatform(1,
            _LIVE_SHARE_WEIXIN_FRIEND, "LIVE_SHARE_WEIXIN_FRIEND");
    public static final LiveSharePlatform LIVE_SHARE_SINA_WEIBO = new LiveSharePlatform(2,
            _LIVE_SHARE_SINA_WEIBO, "LIVE_SHARE_SINA_WEIBO");
    public static final LiveSharePlatform LIVE_SHARE_QQ = new LiveSharePlatform(3,
            _LIVE_SHARE_QQ, "LIVE_SHARE_QQ");
    public static final LiveSharePlatform LIVE_SHARE_QQZONE = new LiveSharePlatform(4,
            _LIVE_SHARE_QQZONE, "LIVE_SHARE_QQZONE");
    public static final LiveSharePlatform LIVE_SHARE_BAIDUTIEBA = new LiveSharePlatform(5,
            _LIVE_SHARE_BAIDUTIEBA, "LIVE_SHARE_BAIDUTIEBA");
    public static final LiveSharePlatform LIVE_SHARE_COPY_URL = new LiveSharePlatform(6,
            _LIVE_SHARE_COPY_URL, "LIVE_SHARE_COPY_URL");

    // 定义成员变量 name
    private String name = new String();

    // 定义成员变量 value
    private int value;

    /**
     * 构造函数，将对应的变量赋值到成员中，
     * @param id 在 values 数组中的下标
     * @param v 枚举值
     * @param n 枚举名称
     */
    private LiveSharePlatform(int id, int v, String n)
    {
        name = n;
        value = v;
        // Registration happens here, so an id of 7 or more would throw
        // ArrayIndexOutOfBoundsException while the class loads.
        values[id] = this;
    }

    /**
     * Linear scan for the matching code; for example, convert(3) returns LIVE_SHARE_SINA_WEIBO
     * from index 2. An unknown code such as 0 fails the assert when assertions are enabled and
     * otherwise yields null.
     */
    public static LiveSharePlatform convert(int value)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].value() == value)
            {
                return values[i];
            }
        }

        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name returned by toString. A null or unknown name ends the
     * same way as an unknown code.
     */
    public static LiveSharePlatform convert(String name)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].toString().equals(name))
            {
                return values[i];
            }
        }

        assert false;
        return null;
    }

    public int value()
    {
        return value;
    }

    public String toString()
    {
        return name;
    }
}
