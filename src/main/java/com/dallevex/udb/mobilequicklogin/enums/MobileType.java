/*
 * Maps carrier codes to a display name and a short code name, with a lookup by each of the three.
 * Every lookup returns UNKNOWN (code 0) instead of null when nothing matches.
 */
package com.dallevex.udb.mobilequicklogin.enums;

public enum MobileType {
    UNKNOWN(0,"未知","UNKNOWN"), CMCC(1,"移动","CMCC"), CUCC(2,"联通","CUCC"), CTCC(3,"电信","CTCC");

    private String csName;
    private String name;
    private int code;

    MobileType(int code, String name, String csName){
        this.name = name;
        this.csName = csName;
        this.code = code;
    }


    public String getCsName() {
        return csName;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * The setters mutate the single enum constant for the whole process, so a change alters every
     * later lookup that uses that field.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public void setName(String name) {
        this.name = name;
    }


    public static MobileType getMobileTypeByName(String name){
        for (MobileType mobileType : values()) {
            if (mobileType.getName().equals(name)) {
                return mobileType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Used with the operator string from the verify SDK. The match is case-sensitive, and a null
     * argument matches nothing, giving UNKNOWN.
     */
    public static MobileType getMobileTypeByCsName(String name){
        for (MobileType mobileType : values()) {
            if (mobileType.getCsName().equals(name)) {
                return mobileType;
            }
        }
        return UNKNOWN;
    }

    public static MobileType getMobileTypeByCode(int code){
        for (MobileType mobileType : values()) {
            if (mobileType.getCode() == code) {
                return mobileType;
            }
        }
        return UNKNOWN;
    }
}
