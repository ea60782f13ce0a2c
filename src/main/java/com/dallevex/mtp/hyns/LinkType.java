/*
 * Defines each link type as a string name paired with a numeric type id, with two lookups that map
 * either key back to a constant. Both lookups return UNKNOWN_LINK for any input they don't match,
 * so callers never receive null.
 */
package com.dallevex.mtp.hyns;

/**
 * 链接类型
 */
public enum LinkType {

    DEF_REQUEST_LONG_LINK("websocket", 2),//默认请求长连接

    DEF_QUIC_LINK("quic", 4),

    DEF_PUSH_LONG_LINK("push", 5),//默认推送长连接

    IA_GAME_LONG_LINK("iagame", 6),      //iagame的链接类型

    CLOUD_GAME_LONG_LINK("zennorio", 7),      //cloudgame的链接类型

    UNKNOWN_LINK("unknown", -1);

    private final String name;

    private final int typeId;

    LinkType(String name, int typeId) {
        this.name = name;
        this.typeId = typeId;
    }

    /**
     * Matching is exact and case-sensitive. Null or empty input returns early because switching on
     * a null String throws NullPointerException.
     */
    public static LinkType getType(String name) {
        if (name == null || name.isEmpty()) {
            return UNKNOWN_LINK;
        }
        switch (name) {
            case "websocket":
                return DEF_REQUEST_LONG_LINK;
            case "push":
                return DEF_PUSH_LONG_LINK;
            case "quic":
                return DEF_QUIC_LINK;
            case "iagame":
                return IA_GAME_LONG_LINK;
            case "zennorio":
                return CLOUD_GAME_LONG_LINK;
            default:
                return UNKNOWN_LINK;
        }
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * This mirrors the name lookup but keys on the id. The ids skip 3, so getType(3) falls through
     * to UNKNOWN_LINK, and getType(-1) also yields UNKNOWN_LINK.
     */
    public static LinkType getType(int typeId) {
        switch (typeId) {
            case 2:
                return DEF_REQUEST_LONG_LINK;
            case 5:
                return DEF_PUSH_LONG_LINK;
            case 4:
                return DEF_QUIC_LINK;
            case 6:
                return IA_GAME_LONG_LINK;
            case 7:
                return CLOUD_GAME_LONG_LINK;
            default:
                return UNKNOWN_LINK;
        }
    }
}
