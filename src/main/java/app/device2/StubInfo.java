/*
 * Returns constant results: 0 from both int getters and an empty string from the text getter,
 * whatever context is passed.
 */
package app.device2;

import android.content.Context;

public class StubInfo {

    public static int getZeroLevel(Context context) {
        return 0;
    }

    public static String getEmptyValue(Context context) {
        return "";
    }

    public static int getZeroInt(Context context) {
        return 0;
    }

}
