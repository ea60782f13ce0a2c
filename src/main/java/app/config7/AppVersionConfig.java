/*
 * Holds the app version as a static string property with a fixed default value.
 */
package app.config7;

import com.duowan.auk.asignal.StringProperty;

public class AppVersionConfig {

    public static StringProperty appVersion = new StringProperty("5.43.21","");
}
