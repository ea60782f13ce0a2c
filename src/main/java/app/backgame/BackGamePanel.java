/*
 * Shows a shortcut to a game installed on the device and launches that game when tapped. The
 * constructor loads the logged-in user's last icon URL and a comma-separated list of candidate
 * packages. setBackgroundMode picks the first installed candidate, stores it in packageName and
 * loads its icon. It then either slides the top panel in and the container out to the left, or
 * slides the top panel out and the container in from the right. Moving to the background sets
 * hiddenByBackground and hides the top panel. Clicks launch packageName, and onCreate and
 * onDestroy add and remove the listeners as a pair.
 */
package app.backgame;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.share.ThirdAppUtil;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.living.game.manager.backgame.IBackGameManager;
import com.dallevex.live.service.LifecycleHandlerManager;

import image.ImageLoader;

public class BackGamePanel extends LifecycleHandlerManager implements IBackGameManager, View.OnClickListener{

    /**
     * Set when the app moves to the background, and nothing in this class clears it. While it is
     * true, showGame only refreshes the icons and updateNoGamePanel keeps the top panel hidden.
     */
    public boolean hiddenByBackground;

    public BackGameViews views;

    /**
     * Package chosen by showGame and launched on click; it stays null until an installed game is
     * found.
     */
    public String packageName;
    /**
     * Comma-separated candidates such as "a.b, c.d", checked in order by findInstalledGame.
     */
    public String gamePackages;
    /**
     * Icon URL passed to showGame; if it is empty, a bundled drawable is used instead.
     */
    public String defaultGame;
    /**
     * Last mode given to setBackgroundMode when candidates exist; showGame uses it to choose
     * between the top-slide and the right-slide animation.
     */
    public boolean showFromTop;

    public BackGamePanel(BackGameViews views) {
        this.views = views;
        defaultGame = ChannelInfoConfig.getLastPcUrl(LoginApi.getUid());
        gamePackages = ChannelInfoConfig.getLastPackageName(LoginApi.getUid());
        // The views are held weakly, so any of them may already be gone; listeners are attached
        // only to the live ones.
        if (this.views.container.get() != null) {
            this.views.container.get().setOnClickListener(this);
        }
        if (views.leftPanel.get() != null) {
            this.views.leftPanel.get().setOnClickListener(this);
        }
    }

    /**
     * Kept in a field so that onDestroy removes the same callback instance that onCreate added.
     */
    public IActivityLifecycleApi.OnAppBackgroundCallback backgroundCallback;

    public IActivityLifecycleApi.OnAppBackgroundCallback createBackgroundCallback() {
        return background -> onAppBackgroundChanged(background);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        backgroundCallback = createBackgroundCallback();
        // The lifecycle API may be absent; then no callback is added, and onDestroy skips removal
        // in the same way.
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).addBackgroundStateCallback(backgroundCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
            BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(backgroundCallback);
        }
    }


    @Override
    public void setBackgroundMode(boolean mode, Context context) {
        // TextUtils.isEmpty treats null as empty. Without candidates or a context, only the
        // no-game panel is updated and showFromTop keeps its old value.
        if (!TextUtils.isEmpty(gamePackages) && context != null) {
            showFromTop = mode;
            findInstalledGame(context);
            return;
        }
        updateNoGamePanel(mode);
    }

    public static void launchGame(Context context, String packageName) {
        // A null or empty name means no game was found, so the user only sees a toast.
        if (TextUtils.isEmpty(packageName)) {
            ArkToast.show(R.string.hyzs_no_the_game);
            return;
        }
        try {
            // This returns null when the package has no launch activity; in that case nothing
            // happens and no toast is shown.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // NEW_TASK is required when the context is not an Activity; CLEAR_TOP clears any
                // activities above an existing instance of the launched one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            L.error(e.toString());
            ArkToast.show(R.string.hyzs_no_the_game);
        }
    }

    public final void onAppBackgroundChanged(boolean b) {
        // Only the move into the background (b true) is handled, and only while both views are
        // alive; returning to the foreground changes nothing here.
        if (b && views.topPanel.get() != null && views.container.get() != null) {
            hiddenByBackground = true;
            views.topPanel.get().setVisibility(View.GONE);
            // The container is shown only after showGame has picked a package.
            if (!TextUtils.isEmpty(packageName)) {
                views.container.get().setVisibility(View.VISIBLE);
            }
        }
    }

    public final void findInstalledGame(Context context) {
        if (!TextUtils.isEmpty(gamePackages) && context != null) {
            // Example: "a.b, c.d" splits into "a.b" and " c.d", and trimming gives c.d. If only
            // c.d is installed, c.d is shown. Empty pieces are skipped, and if no candidate is
            // installed nothing changes.
            String[] packageNames = gamePackages.split(",");
            for (String entry : packageNames) {
                String packageName = entry.trim();
                if (!TextUtils.isEmpty(packageName) && ThirdAppUtil.isAppInstalled(context, packageName)) {
                    showGame(packageName, defaultGame);
                    // Stops at the first installed match, so the order of the list sets the
                    // priority.
                    break;
                }
            }
        }
    }

    /**
     * The parameter shadows the field and is not stored. leftPanel and topPanel must still be
     * alive, because their get() results are used directly.
     */
    public final void updateNoGamePanel(boolean showFromTop) {
        if (showFromTop && !hiddenByBackground) {
            views.leftPanel.get().setVisibility(View.GONE);
            views.topPanel.get().setVisibility(View.VISIBLE);
        } else {
            views.topPanel.get().setVisibility(View.GONE);
        }
    }


    public final void showGame(String packageName, String iconUrl) {
        // Stored before the view checks, so clicks can still launch the game when the icon views
        // are gone.
        this.packageName = packageName;
        if (views.icon.get() == null || views.container.get() == null || views.topPanel.get() == null || views.secondIcon.get() == null) {
            return;
        }

        if (TextUtils.isEmpty(iconUrl)) {
            views.icon.get().setImageResource(R.drawable.hyzs_ic_channel_live_game);
            views.secondIcon.get().setImageResource(R.drawable.hyzs_ic_channel_live_game);
        } else {
            ImageLoader.load(views.icon.get(), iconUrl);
            ImageLoader.load(views.secondIcon.get(), iconUrl);
        }

        // While hidden by the background, the icons are still refreshed but no panel animation
        // runs.
        if (hiddenByBackground) {
            return;
        }

        if (showFromTop) {
            showPanelFromTop();
        } else {
            hideBottomPanel();
        }

    }

    public final void hideBottomPanel() {
        if (views.topPanel.get() == null) {
            return;
        }

        // If the top panel is already gone, its exit animation is skipped and the container slides
        // in at once. Otherwise the top panel slides out first and the container follows from its
        // end callback.
        if (views.topPanel.get().getVisibility() == View.GONE) {
            showPanelFromRight();
        } else {
            Animation disappearTop = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_slide_bottom_disppear);
            disappearTop.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // View animations do not change visibility, so each end callback sets the
                    // final state.
                    views.topPanel.get().setVisibility(View.GONE);
                    showPanelFromRight();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            views.topPanel.get().startAnimation(disappearTop);
        }
    }

    public final void showPanelFromTop() {
        Animation appearTop = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_slide_top);
        appearTop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                views.topPanel.get().setVisibility(View.VISIBLE);
                // Chained so the container slides out to the left only after the top panel has
                // finished appearing.
                hidePanelToLeft();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        views.topPanel.get().startAnimation(appearTop);
    }

    public final void showPanelFromRight() {
        Animation appearRight = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_slide_right);
        appearRight.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                views.container.get().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        views.container.get().startAnimation(appearRight);
    }

    public final void hidePanelToLeft() {
        Animation disappearLeft = AnimationUtils.loadAnimation(ArkValue.gContext, R.anim.hyzs_slide_left);
        disappearLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                views.container.get().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        views.container.get().startAnimation(disappearLeft);
    }

    @Override
    public void onClick(View v){
        // Only these two ids launch the game; clicks with any other id are ignored.
        if(v.getId() == R.id.vg_back_game || v.getId() == R.id.btn_start_game){
            // Launches the package last chosen by showGame; if there is none, launchGame shows the
            // no-game toast.
            launchGame(v.getContext(), packageName);
        }
    }
}
