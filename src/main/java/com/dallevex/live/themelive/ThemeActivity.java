/*
 * Hosts the theme-selection screen by handing it to a ThemeContainer, which onCreate builds and
 * attaches to the fl_theme frame and onDestroy releases. Activity results and back presses are
 * forwarded to the container, which reports back through Callback: onFinish closes the activity,
 * and onThemeSelected opens a text input dialog for the chosen overlay.
 */
package com.dallevex.live.themelive;

import common.util.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.sticker.stats.UpdateFlagEvent;
import app.sticker7.StickerEntranceTracker;
import app.sticker7.StickerPrefs;
import app.template.TextOverlay;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.themelive.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.themelive.input.InputDialogFragment;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class ThemeActivity extends BaseFragmentActivity implements ThemeContainer.Callback {

    /**
     * startThemeActivity never sets this extra, so a caller that needs a navigation bundle must
     * build its own Intent.
     */
    public static final String KEY_THEME_NAVIGATION_BUNDLE = "KEY_THEME_NAVIGATION_BUNDLE";
    private ThemeContainer mThemeContainer;

    /**
     * The steps after startActivity run at once, because starting an activity only queues it; they
     * clear the hint for the logged-in uid and broadcast that the flag is now false.
     */
    public static void startThemeActivity(Context context, boolean autoVirtual) {
        Intent intent = new Intent(context, ThemeActivity.class);
        // onCreate reads the same literal key, so the two spellings must stay identical or the
        // flag reads as false.
        intent.putExtra("KEY_CHANNEL_SETTING_AUTO_VIRTUAL", autoVirtual);
        context.startActivity(intent);
        StickerPrefs.setGameThemeHint(LoginApi.getUid(), false);
        ArkUtils.send(new UpdateFlagEvent(false));
        StickerEntranceTracker.INSTANCE.reportTemplateEntrance(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_container_theme;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mThemeContainer != null) {
            mThemeContainer.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With a container present, back is handed entirely to reapplyTheme and super is skipped;
        // the default back behaviour runs only when there is no container, as after the early exit
        // in onCreate.
        if (mThemeContainer != null) {
            mThemeContainer.reapplyTheme();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before the container is built leaves mThemeContainer null, which is why the
        // other callbacks check it.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }

        StatusBarUtils.setActivityStatusBarMode(this, false);

        mThemeContainer = new ThemeContainer();
        mThemeContainer.setNavigationBundle(getIntent().getBundleExtra(KEY_THEME_NAVIGATION_BUNDLE));
        mThemeContainer.setCallback(this);
        mThemeContainer.setupRootView((FrameLayout) findViewById(R.id.fl_theme), false, getIntent().getBooleanExtra("KEY_CHANNEL_SETTING_AUTO_VIRTUAL", false));
        mThemeContainer.attach();
    }

    @Override
    public void onDestroy() {
        if (mThemeContainer != null) {
            mThemeContainer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onThemeSelected(TextOverlay textOverlay, int type) {
        InputDialogFragment.getInstance(getSupportFragmentManager(), textOverlay, true, type)
                .show(getSupportFragmentManager(), InputDialogFragment.TAG);
    }
}
