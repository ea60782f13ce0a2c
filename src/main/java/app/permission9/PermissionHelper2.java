/*
 * Holds process-wide permission state: the application context and an activity tracker, set up
 * once by init. createOptions uses the newest live tracked activity as the permission context and
 * falls back to the application context when there is none. The for* methods instead build options
 * from a context the caller supplies. Every path wraps a context in PermissionOptions.
 */
package app.permission9;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.permissions.option.Options;

import app.permission6.ActivityPermissionContext;
import app.permission6.AppPermissionContext;
import app.permission6.SupportFragmentPermissionContext;

import java.io.File;

public final class PermissionHelper2 {

  /**
   * Created eagerly, but it receives lifecycle callbacks only after init registers it.
   */
  public static final ActivityTracker activityTracker = new ActivityTracker();

  public static boolean initialized;
  public static Application appContext;

  /**
   * Repeated calls are ignored, so this method registers the tracker at most once and keeps the
   * first context passed.
   */
  public static void init(Application context) {
    if (initialized) {
      return;
    }
    appContext = context;
    context.registerActivityLifecycleCallbacks(activityTracker);
    initialized = true;
  }

  /**
   * Null, finishing and destroyed activities all count as not alive.
   */
  public static boolean isActivityAlive(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public static Options createOptions() {
    // init must have run first; otherwise the tracker has never been registered and has seen no
    // activity.
    if (!initialized) {
      throw new IllegalStateException("please initial first.");
    }

    final Activity activity = activityTracker.findTopActivity();
    // Without a live tracked activity, fall back to the application context
    if (!isActivityAlive(activity)) {
      if (appContext == null) {
        throw new RuntimeException("the sGlobalContext is null");
      }
      final AppPermissionContext permissionContext = new AppPermissionContext(appContext);
      return new PermissionOptions(permissionContext);
    }

    ActivityPermissionContext permissionContext = new ActivityPermissionContext(activity);
    return new PermissionOptions(permissionContext);
  }

  /**
   * An Activity gets an activity context; any other context, including an Application, gets the
   * app context.
   */
  public static Options forContext(Context context) {
    if (context instanceof Activity) {
      return new PermissionOptions(new ActivityPermissionContext((Activity) context));
    }
    return new PermissionOptions(new AppPermissionContext(context));
  }

  public static Options forFragment(Fragment fragment) {
    return new PermissionOptions(new SupportFragmentPermissionContext(fragment));
  }

  public static Options forSupportFragment(FragmentActivity fragment) {
    return new PermissionOptions(new ActivityPermissionContext(fragment));
  }

  /**
   * The authority is the package name plus ".fileprovider", which must match the provider declared
   * in the manifest. FileProvider throws if the file lies outside its configured paths.
   */
  public static Uri getFileUri(final Context context, final File file) {
    return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
  }
}
