/*
 * Records the application and the debug flag in the AppEnvironment singleton.
 */
package beauty;

import android.app.Application;

import app.AppEnvironment;

final public class BeautySdkInitializer {

    public static void initBeautySdk(Application application, boolean isDebug) {
        AppEnvironment.getInstance().setApplication(application);
        AppEnvironment.getInstance().setDebugEnabled(isDebug);
    }

}
