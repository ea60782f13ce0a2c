/*
 * Tracks which activities under the upload-video package prefix are alive. It adds the class name
 * when one is created and removes it when one is destroyed, changing the list only under the
 * instance's lock. init attaches the single shared instance to one application's lifecycle
 * callbacks at a time and also stores the SDK API object that getVideoEditSdkApi returns. Only
 * activities created after registration are seen.
 */
package app.monitor.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.duowan.auk.util.L;
import com.dallevex.live.sdk.videoedit.api.IVideoEditSdkApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the video-edit screens that are open (activities of the upload-video packages),
 * from the application's activity callbacks; set up once by VideoEditSdk.initMonitor.
 */
public class EditActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "EditActivityMonitor";
    private static final String EDIT_PACKAGE = "com.duowan.live.anchor.uploadvideo";

    private static final EditActivityMonitor instance = new EditActivityMonitor();

    private Application application;
    private IVideoEditSdkApi videoEditSdkApi;
    /**
     * Can hold one name twice when two instances of a screen are alive; each destroy removes one
     * occurrence, so the entries still match the live instances.
     */
    private final List<String> openActivities = new ArrayList<>();

    public static EditActivityMonitor getInstance() {
        return instance;
    }

    public synchronized void init(Application application, IVideoEditSdkApi videoEditSdkApi) {
        // Stored before the same-application check, so a repeated call still replaces the API
        // object.
        this.videoEditSdkApi = videoEditSdkApi;
        // Returning here prevents a second registration, which would record every create twice.
        if (this.application == application) {
            return;
        }
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public IVideoEditSdkApi getVideoEditSdkApi() {
        return videoEditSdkApi;
    }

    /**
     * Class names of the edit screens open now, oldest first.
     */
    public synchronized List<String> getOpenActivities() {
        // A copy, so callers can iterate it without holding the lock while the callbacks change
        // the list.
        return new ArrayList<>(openActivities);
    }

    private static boolean isEditActivity(Activity activity) {
        // A prefix match, so classes in subpackages count as edit screens too.
        return activity.getClass().getName().startsWith(EDIT_PACKAGE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isEditActivity(activity)) {
            synchronized (this) {
                openActivities.add(activity.getClass().getName());
            }
            L.info(TAG, "edit activity created: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isEditActivity(activity)) {
            synchronized (this) {
                openActivities.remove(activity.getClass().getName());
            }
            L.info(TAG, "edit activity destroyed: " + activity.getClass().getSimpleName());
        }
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
}
