package com.sydarel.msg.response;

/**
 * Stand-in for the sign-in SDK's answer to an app-authorisation check (com.sydarel, not served by
 * any registry): a result code (0 authorised) and its description.
 */
public class MsgAuthAppInfoRes {
    private final int code;
    private final String description;

    public MsgAuthAppInfoRes(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MsgAuthAppInfoRes{code=" + code + ", description=" + description + "}";
    }
}
