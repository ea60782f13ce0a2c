package com.yy.hymedia.sttrack106;

import android.content.Context;

/**
 * Stand-in for the SenseTime SDK licence check (a licence of an outside SDK that no registry
 * serves). There is no licence, so the check always refuses.
 */
public class STLicenseUtils {
    public static boolean checkLicense(Context context) {
        return false;
    }
}
