/*
 * Checks which Android release the app runs on and which release it targets.
 */
package app.permission9;

import android.content.Context;
import android.os.Build;

public class VersionUtils {
  /**
   * True only when the device runs API 33 or later and the app also targets API 33 or later.
   */
  public static boolean isTargetingAndroid13(Context context){
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
  };
  public static boolean isAndroid14OrAbove(){
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
  };
}
