/*
 * Keeps activities in push order through weak references, so the list never holds an activity
 * alive; the last entry counts as the top. push moves an activity already present to the end, and
 * remove also purges entries whose activity has been collected.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.content.Context;

import com.duowan.ark.NoProguard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    private List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public Context getTopContext() {
        // Returns null when the list is empty and also when the top entry's activity has been
        // collected.
        return activities.size() > 0 ? activities.get(activities.size() - 1).get() : null;
    }

    public void push(Activity ac) {
        if (ac != null) {
            for (WeakReference<Activity> act : activities) {
                Activity a = act.get();
                if (a != null && a == ac) {
                    // Breaking right after the removal keeps the for-each iterator from throwing
                    // ConcurrentModificationException.
                    activities.remove(act);
                    break;
                }
            }
            activities.add(new WeakReference<Activity>(ac));
        }
    }

    public void remove(Activity ac) {
        if (ac != null) {
            Iterator<WeakReference<Activity>> acs = activities.iterator();
            while (acs.hasNext()) {
                Activity act = acs.next().get();
                if (act == null || act == ac) {
                    acs.remove();
                }
            }
        }
    }

    public static abstract class Matcher implements NoProguard {
        public abstract boolean isMatch(Activity ac);
    }
}
