/*
 * Enum-like holder that pairs three int codes with named instances. Each instance is built by the
 * private constructor, which records its name and value and registers itself in a static array by
 * index. value() and toString() return what the constructor stored.
 */
package com.duowan.HUYA;

/**
 * Business results of the presenter live-invite calls, carried as the WupError code. Negative codes
 * are not business results.
 */
public final class LiveInviteResultCode {
    // 超过次数限制
    public final static int _OVER_COUNT_LIMIT = 1;
    // 超过频率限制
    public final static int _OVER_FREQUENCY_LIMIT = 2;
    // 超过限制
    public final static int _OVER_LIMIT = 3;

    /**
     * This array must be declared before the three instances below. Static initializers run in
     * source order, so the array already exists when each constructor stores itself. It holds
     * exactly 3 slots, so any index outside 0 to 2 would fail during class initialization.
     */
    private static LiveInviteResultCode[] __values = new LiveInviteResultCode[3];
    public final static LiveInviteResultCode OVER_COUNT_LIMIT = new LiveInviteResultCode(0, _OVER_COUNT_LIMIT, "OVER_COUNT_LIMIT");
    public final static LiveInviteResultCode OVER_FREQUENCY_LIMIT = new LiveInviteResultCode(1, _OVER_FREQUENCY_LIMIT, "OVER_FREQUENCY_LIMIT");
    public final static LiveInviteResultCode OVER_LIMIT = new LiveInviteResultCode(2, _OVER_LIMIT, "OVER_LIMIT");

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }

    /**
     * index picks the array slot and value is the code. For example, OVER_FREQUENCY_LIMIT goes
     * into slot 1 and returns 2 from value().
     */
    private LiveInviteResultCode(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}
