/*
 * Keeps an ordered list of weak references to activities, with the newest at the end, so the last
 * entry counts as the top. add appends an activity only if that same instance is not already
 * present. remove drops the given activity along with any references that have already been
 * cleared. Top and below lookups index backwards from the end of the list. finishAllActivity and
 * clearTop call finish on the activities, and clearTop finishes the first match plus every entry
 * after it.
 */
package com.duowan.auk.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.NoProguard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//Activity栈的管理类
public class ActivityStack {

    /**
     * Insertion order is stack order, so index size-1 is the top; entries whose referent was
     * collected stay here until remove runs.
     */
    private List<WeakReference<Activity>> mActivity = new ArrayList<WeakReference<Activity>>();

    //根据字符串关键字判断栈是否包含这个字符串
    public boolean isContainsActivity(String str) {
        boolean ret = false;
        // A null or empty key, or a stack with no live activity whose toString contains the key,
        // gives false.
        if (!TextUtils.isEmpty(str) && mActivity != null) {
            for (WeakReference<Activity> activity : mActivity) {
                if (activity.get() != null) {
                    if (activity.get() != null && activity.get().toString() != null && activity.get().toString().contains(str)) {
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    //添加一个Activity
    public void add(Activity activity) {
        if (activity == null) {
            return;
        }
        // Compares by identity, so adding the same instance twice keeps one entry; cleared entries
        // are skipped here, not pruned.
        for (WeakReference<Activity> activityItem : mActivity) {
            Activity weakRef = activityItem.get();
            if (weakRef != null && weakRef == activity) {
                return; //防止重复入栈
            }
        }
        mActivity.add(new WeakReference<Activity>(activity));
    }

    //移除指定的Activity,同时清理已被回收的引用
    public void remove(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would raise.
        Iterator<WeakReference<Activity>> iterator = mActivity.iterator();
        while (iterator.hasNext()) {
            Activity weakRef = iterator.next().get();
            if (weakRef == null || weakRef == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the backing list itself, so changes made by callers change the stack.
     */
    public List<WeakReference<Activity>> getActivities() {
        return mActivity;
    }

    //获取当前显示的Activity
    public Context getTopActivity() {
        if (mActivity.size() > 0) {
            // Can be null even when the list is not empty, if the top activity has already been
            // collected.
            return mActivity.get(mActivity.size() - 1).get();
        }
        return null;
    }

    //获取指定的Activity,position=0与getTopActivity()等同
    public Context getBelowActivity(int position) {

        if (position < 0) {
            return null;
        }
        try {
            // With 3 entries, position 1 gives index 1, the entry just below the top; a position
            // past the bottom gives a negative index, and the resulting IndexOutOfBoundsException
            // becomes null.
            return mActivity.get((mActivity.size() - 1) - position).get();
        } catch (Exception e) {
            return null;
        }
    }

    //关闭所有的Activity
    public void finishAllActivity() {
        for (WeakReference<Activity> activityItem : mActivity) {
            Activity weakRef = activityItem.get();
            // Activities already finishing are skipped so finish is not called twice; the list is
            // cleared afterwards in every case.
            if (weakRef != null && !weakRef.isFinishing()) {
                weakRef.finish();
            }
        }
        mActivity.clear();
    }

    //清除栈顶的Activity
    public void clearTop(Matcher matcher) {
        if (matcher == null) {
            return;
        }
        // After the first match, every later live activity is finished without asking the matcher:
        // for [A, B, C, D] where B matches, A stays and B, C and D finish. Entries are not removed
        // from the list here.
        int finishCounter = 0;
        for (int i = 0; i < mActivity.size(); ++i) {
            WeakReference<Activity> activityRef = mActivity.get(i);
            Activity activity = activityRef.get();
            if (activity == null) {
                continue;
            }
            if (finishCounter != 0) {
                activity.finish();
                continue;
            }
            if (matcher.isMatch(activity)) {
                activity.finish();
                finishCounter++;
            }
        }
    }

    /**
     * Supplied to clearTop to pick the activity where finishing starts.
     */
    public static abstract class Matcher implements NoProguard {

        public abstract boolean isMatch(Activity activity);
    }
}
