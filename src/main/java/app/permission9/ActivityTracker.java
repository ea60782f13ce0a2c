/*
 * Keeps an ordered list of weak references to created activities so that the newest one still
 * alive can be found without keeping activities in memory. Entries are appended in
 * onActivityCreated and removed in onActivityDestroyed, and PermissionHelper2.init registers the
 * tracker with the application.
 */
package app.permission9;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Ordered oldest to newest by creation. Weak references let destroyed activities be collected
   * even while their entry is still in the list.
   */
  public final List<WeakReference<Activity>> activities = new ArrayList<>();

  // Returns the newest alive activity; if none is alive, the last one checked (may be null)
  public Activity findTopActivity() {
    // With an empty list the loop never runs and null is returned.
    Activity topActivity = null;
    for (int i = activities.size() - 1; i >= 0; --i) {
      topActivity = activities.get(i).get();
      if (PermissionHelper2.isActivityAlive(topActivity)) {
        break;
      }
    }
    return topActivity;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activities.add(new WeakReference<>(activity));
  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Walks from the oldest entry, dropping cleared references on the way, and stops at the
    // destroyed activity. Cleared entries after it stay until a later call.
    Iterator<WeakReference<Activity>> iterator = activities.iterator();
    while (iterator.hasNext()) {
      WeakReference<Activity> reference = iterator.next();
      Activity savedActivity = reference.get();
      if (savedActivity == null) {
        iterator.remove();
      } else if (savedActivity == activity) {
        iterator.remove();
        break;
      }
    }
  }
}
