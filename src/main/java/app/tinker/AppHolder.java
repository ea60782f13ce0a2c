/*
 * Static slots holding the application object and a context, shared across the code.
 */
package app.tinker;

import android.app.Application;
import android.content.Context;

public class AppHolder {
    public static Application application;

    public static Context context;
}
