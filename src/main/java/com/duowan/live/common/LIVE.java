package com.duowan.live.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Process;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.injection.component.ApplicationComponent;
import com.duowan.injection.component.DaggerApplicationComponent;
import com.duowan.injection.component.DaggerGiftVoteComponent;
import com.duowan.injection.component.GiftVoteComponent;
import com.duowan.injection.module.ApplicationModule;
import com.duowan.live.common.popup.PopupData;
import com.duowan.live.common.popup.PopupManager;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.upgrade.UpgradeDialog;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.dallevex.component.user.api.UserApi;

import java.util.Locale;

/**
 * App-wide actions of the older screens: leaving or restarting the app, the progress dialog,
 * strings, the anchor's portrait and time texts, the queued popups, the forced upgrade and the
 * Dagger components of the live screens.
 */
public class LIVE {

    /** Popups waiting for the screen they are meant for (PopupManager.CHANNEL_SETTING ...). */
    private static final PopupManager sPopupManager = new PopupManager();
    private static ApplicationComponent sApplicationComponent;
    private static GiftVoteComponent sGiftVoteComponent;

    /** Closes every screen and ends the process. */
    public static void leaveApp() {
        BaseApp.gStack.finishAllActivity();
        Process.killProcess(Process.myPid());
    }

    /** Ends the process after asking the system to start the app's launcher screen anew. */
    public static void restart() {
        Context context = ArkValue.gContext;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
        leaveApp();
    }

    public static ProgressDialog createProgressDialog(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static String getString(int resId) {
        return BaseApp.gContext.getString(resId);
    }

    /** Shows the anchor's portrait, or the given default while there is none. */
    public static void updatePortrait(ImageView imageView, int defaultResId) {
        UserApi.updatePortrait(imageView, defaultResId);
    }

    /** Shows the image without colour (a user who can't be picked now). */
    public static void makeImageGray(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** A duration in milliseconds as hours:minutes:seconds, e.g. 3725000 -> "01:02:05". */
    public static String toDataFormat(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Queues a popup for the screen of the given type; that screen shows it in showPopups. */
    public static void addPopupData(int activityType, PopupData popupData) {
        sPopupManager.addPopupData(activityType, popupData);
    }

    /** Shows, and drops from the queue, the popups queued for the screen of this type. */
    public static void showPopups(int activityType, Activity activity) {
        sPopupManager.showPopups(activityType, activity);
    }

    /** Shows the upgrade dialog when the pending upgrade is one the user must take. */
    public static void showForceUpgradeIfNeed(Activity activity) {
        UpgradeModule upgradeModule = Helper.getModule(UpgradeModule.class);
        if (upgradeModule != null && upgradeModule.needForceUpgrade()) {
            UpgradeDialog.showInstance(activity);
        }
    }

    /** The app-wide Dagger component over the application, built on first use. */
    public static synchronized ApplicationComponent applicationComponent() {
        if (sApplicationComponent == null) {
            sApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(BaseApp.gContext))
                    .build();
        }
        return sApplicationComponent;
    }

    /** The gift-vote component; its GiftVoteModel is the application component's single one. */
    public static synchronized GiftVoteComponent giftVoteComponent() {
        if (sGiftVoteComponent == null) {
            sGiftVoteComponent = DaggerGiftVoteComponent.builder()
                    .applicationComponent(applicationComponent())
                    .build();
        }
        return sGiftVoteComponent;
    }
}
