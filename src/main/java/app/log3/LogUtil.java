/*
 * Forwards a tag and message to Android's error or info log level.
 */
package app.log3;

import android.util.Log;

public class LogUtil {

    public static void error(String tag, String content){
        Log.e(tag, content);
    }

    /**
     * Same pass-through as error, but at info priority.
     */
    public static void info(String tag, String content){
        Log.i(tag, content);
    }

}
