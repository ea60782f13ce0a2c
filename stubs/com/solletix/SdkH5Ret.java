package com.solletix;

/*
 * Stand-in for the sign-in SDK's result codes of its web pages (com.solletix.SdkH5Ret, not served by any
 * registry): a register, find-password or bind-mobile page reports one of these codes to the app when it is
 * done. The service's web pages have no address on this machine, so no page sends one here.
 */
public enum SdkH5Ret {
    /** Any code that is none of the others. */
    H5Ret_None(0),
    H5Ret_Reg(1),
    H5Ret_FindPassword(2),
    H5Ret_BindMobile(3),
    H5Ret_LgnThird_BindMobile(4);

    public final int value;

    SdkH5Ret(int value) {
        this.value = value;
    }

    public static SdkH5Ret valueOf(int value) {
        for (SdkH5Ret ret : values()) {
            if (ret.value == value) {
                return ret;
            }
        }
        return H5Ret_None;
    }
}
