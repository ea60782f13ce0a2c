/*
 * Holds a shared default tag and checks whether a fragment name is one of two ignored names.
 */
package app.fragment2;

import android.text.TextUtils;

public class FragmentFilter {

    public static String defaultTag = "";

    public static boolean isIgnoredFragment(String fragmentName) {
        return TextUtils.equals("SupportRequestManagerFragment", fragmentName)
                || TextUtils.equals("ReportFragment", fragmentName);
    }

}
