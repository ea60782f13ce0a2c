package activitystack;

import com.duowan.auk.app.BaseApp;

/**
 * Questions about the app's own running screens, answered from BaseApp's activity stack.
 */
public class PackageHelper {

    /**
     * True when one of the named activities (simple names, matched as in
     * ActivityStack.isContainsActivity) is open.
     */
    public static boolean isActivityInStack(String... activityNames) {
        if (activityNames == null) {
            return false;
        }
        for (String name : activityNames) {
            if (BaseApp.gStack.isContainsActivity(name)) {
                return true;
            }
        }
        return false;
    }
}
