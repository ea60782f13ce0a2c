/*
 * Gates entry to the plugin text editor and hosts a TextWidgetContainer screen. start refuses with
 * a toast when a multi-link or PK mode blocks the widget. Otherwise it saves a PluginStorage flag
 * for the last login uid, broadcasts the orientation, reports the click and launches the portrait
 * or landscape editor for a result under TEXT_WIDGET_CODE. The activity itself wires its container
 * to the fragment manager and forwards resume and pause to it. Back presses go to the container's
 * exit, and the activity finishes only through the container's onExit callback.
 */
package com.duowan.live.textwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.textwidget.activity.PluginEditActivity;
import com.duowan.live.textwidget.activity.PluginEditLandActivity;
import com.duowan.live.textwidget.plugin.PluginStorage;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.common.config.LinkConfigs;
import com.dallevex.live.link.common.config.MultiLinkProperties;

public class TextWidgetActivity extends BaseActivity {
    public static final String EXTRA_LANDSCAPE = "extra_landscape";

    public static void start(Activity activity, boolean landscape) {
        // The checks run in order, and the first one that holds shows its toast and returns before
        // anything is saved or launched.
        boolean isIxleVik = MultiLinkProperties.getInstance().isIxleVik.get();
        if (isIxleVik) {
            ArkToast.show(R.string.pk_text_widget_unable_to_use);
            L.info("multi_pk", "TextWidgetActivity return.");
            return;
        }

        boolean isSameStarShowPk = LinkConfigs.isSameStarShowPk.get();
        if (isSameStarShowPk) {
            ArkToast.show(R.string.pk_text_widget_unable_to_use);
            L.info("starshow_pk","TextWidgetActivity return." );
            return;
        }

        boolean isStarShowType = LinkConfigs.isStarShowType.get();
        // The star-show type blocks the widget only together with multi-link; either one alone
        // lets start continue.
        if (isStarShowType && MultiLinkProperties.getInstance().isMultiLink.get()) {
            ArkToast.show(R.string.multi_link_text_widget_unable_to_use);
            return;
        }

        // Any exception here is printed and swallowed, so the caller gets no signal; steps that
        // already ran, such as the storage save, stay done.
        try {
            PluginStorage.save(LoginApi.getLastLoginUid(), false);
            ArkUtils.send(new PluginEvents.LandscapeEvent(landscape));
            Report.event("Click/Live2/Plugin", "点击/直播间/控件入口");
            Intent intent = new Intent();
            intent.setClass(activity, landscape ? PluginEditLandActivity.class : PluginEditActivity.class);
            intent.putExtra(EXTRA_LANDSCAPE, landscape);
            // The caller's onActivityResult receives request code 102.
            activity.startActivityForResult(intent, TEXT_WIDGET_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int TEXT_WIDGET_CODE = 102;
    private ArkView<TextWidgetContainer> mTextWidgetContainer;

    @Override public int getLayoutId() {
        return R.layout.activity_text_widget;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mTextWidgetContainer.get().setFragmentManager(getFragmentManager());
        mTextWidgetContainer.get().setCallback(new TextWidgetContainer.OnTextWidgetCallback() {
            @Override
            public void onExit() {
                finish();
            }
        });
        // Defaults to portrait when the extra is absent.
        boolean landscape = getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false);
        mTextWidgetContainer.get().setLandscape(landscape);
    }

    @Override protected void onResume() {
        super.onResume();
        mTextWidgetContainer.get().onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        mTextWidgetContainer.get().onPause();
    }

    @Override public void onBackPressed() {
        // super is not called, so back closes the screen only if the container's exit ends in
        // onExit.
        mTextWidgetContainer.get().exit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Fullscreen flags are reapplied each time the window regains focus, so fullscreen is
        // restored whenever focus returns.
        if(hasWindowFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }
}
