/*
 * Lists the one-click login providers, pairing each numeric code with the fully qualified name of
 * its IMobileAuthService implementation class; lookups go by code.
 */
package com.dallevex.udb.mobilequicklogin.enums;

import java.util.ArrayList;

/**
 * @Description: 登录认证方式
 */
public enum MobileAuthType {
    CMCC(0, "com.dallevex.udb.mobilequicklogin.mobileauthproxy.impls.CMCCAuthServiceImpl"),
    MOBTECH(1, "com.dallevex.udb.mobilequicklogin.mobileauthproxy.impls.MobTechAuthServiceImpl"),
    /**
     * Codes are not contiguous: 2 is unused.
     */
    NEWCMCC(3,"com.dallevex.udb.mobilequicklogin.mobileauthproxy.impls.NewCMCCAuthServiceImpl");

    private String className;
    private int code;
    private MobileAuthType(int code, String classname){
        this.className = classname;
        this.code = code;
    }


    public String getClassName() {
        return className;
    }

    public int getCode() {
        return code;
    }

    public static MobileAuthType getMobileAuthType(int code){
        for (MobileAuthType authName : values()) {
            if (authName.getCode() == code) {
                return authName;
            }
        }
        // Any code without a match, for example 2 or -1, yields CMCC rather than null.
        return CMCC;
    }

    /**
     * Returns the codes in declaration order: [0, 1, 3].
     */
    public static ArrayList<Integer> getAllTypeCode(){
        ArrayList<Integer> types = new ArrayList<>();
        for (MobileAuthType authName : values()) {
            types.add(authName.getCode());
        }
        return types;
    }
}
