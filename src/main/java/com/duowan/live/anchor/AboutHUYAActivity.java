/*
 * Builds the about screen, which shows the version label, links to agreement pages and the ICP
 * filing page, and a row that triggers an update check. initView fills the views once and adjusts
 * them by the AppFeature flags. onClick routes the update row to the upgrade service and every
 * other registered view to an in-app web page. Two event handlers marked with IASlot react to
 * upgrade results: one toggles the update point, and the other shows an upgrade dialog only while
 * this screen is resumed. onCreate must pass its ArkValue.gContext check before any view is set
 * up.
 */
package com.duowan.live.anchor;

import common.util.StatusBarUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.upgrade.UpgradeSettings;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.liveconfig.api.LiveProperties;

import upgrade.UpgradeShowEvent;
import upgrade.UpgradeDialogEvent;

/**
 * The activity is the click listener for the five rule views, the ICP text and the update row. The
 * back arrow gets its own listener that simply finishes the activity.
 */
public class AboutHUYAActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvCpChinese, mTvCpEng, mTvIcp;
    private LinearLayout mLlCp, mLlRule, mLlCheckUpdate;
    private View mVCheckUpdatePoint;

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.about_huya_back_to_anchor);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView version = findViewById(R.id.version);
        // The label is the version name with a "V" in front of it.
        version.setText("V" + WupHelper.getVersionName());
        mTvCpChinese = findViewById(R.id.cp_chinese);
        mTvCpEng = findViewById(R.id.cp_eng);
        mLlCp = findViewById(R.id.ll_cp);
        mLlRule = findViewById(R.id.ll_rule);
        mTvIcp = findViewById(R.id.tv_icp);
        findViewById(R.id.tv_rule0).setOnClickListener(this);
        findViewById(R.id.tv_rule1).setOnClickListener(this);
        findViewById(R.id.tv_rule2).setOnClickListener(this);
        findViewById(R.id.tv_rule3).setOnClickListener(this);
        findViewById(R.id.tv_rule4).setOnClickListener(this);
        mTvIcp.setOnClickListener(this);

        // The game-app branch runs before the live SDK branch. If both flags are set, the SDK
        // branch overwrites the title, app name and logo, but the ICP text and the rule2 label set
        // here are kept.
        if (AppFeature.isGameApp) {
            ((TextView) findViewById(R.id.tv_rule2)).setText(R.string.hyzs_about_huya_shouyou_rule2);

            TextView tvAbout = findViewById(R.id.tv_about_title);
            tvAbout.setText(R.string.hyzs_anchor_about_huyashoushou);

            ImageView logo = findViewById(R.id.logo);
            logo.setImageResource(R.drawable.hyzs_about_game_logo);

            TextView appName = findViewById(R.id.app_name);
            appName.setText(R.string.hyzs_about_game_app_name);
            appName.setVisibility(View.VISIBLE);

            mTvIcp.setText(R.string.hyzs_game_icp_text);
        } else {
            mTvIcp.setText(R.string.hyzs_live_icp_text);
        }

        mLlCheckUpdate = findViewById(R.id.ll_check_update);
        mLlCheckUpdate.setOnClickListener(this);
        mVCheckUpdatePoint = findViewById(R.id.tv_check_update_point);

        // The update point starts visible only when cached upgrade info exists and its iIsUpdate
        // is exactly 1. Null info, or any other value, hides it.
        boolean isUpgradeEnabled = UpgradeSettings.upgradeInfo.get() != null && UpgradeSettings.upgradeInfo.get().iIsUpdate == 1;
        mVCheckUpdatePoint.setVisibility(isUpgradeEnabled ? View.VISIBLE : View.GONE);

        if (AppFeature.isLiveSdk) {
            mLlCp.setVisibility(View.GONE);
            findViewById(R.id.v_rule1_divider).setVisibility(View.GONE);
            findViewById(R.id.tv_rule2).setVisibility(View.GONE);
            findViewById(R.id.v_rule2_divider).setVisibility(View.GONE);
            findViewById(R.id.tv_rule3).setVisibility(View.GONE);
            findViewById(R.id.v_rule3_divider).setVisibility(View.GONE);
            findViewById(R.id.tv_rule4).setVisibility(View.GONE);
            findViewById(R.id.v_rule4_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_check_update).setVisibility(View.GONE);

            TextView tvAbout = findViewById(R.id.tv_about_title);
            tvAbout.setText(R.string.hyzs_anchor_about_live_sdk);

            TextView appName = findViewById(R.id.app_name);
            appName.setText(R.string.hyzs_about_live_sdk_app_name);
            appName.setVisibility(View.VISIBLE);

            ImageView logo = findViewById(R.id.logo);
            logo.setImageResource(R.drawable.hyzs_about_livesdk_logo);
        }
    }

    /**
     * Any exception from startActivity is printed and swallowed, so a failed launch leaves the
     * caller unchanged.
     */
    public static void launch(FragmentActivity context) {
        try {
            context.startActivity(new Intent(context, AboutHUYAActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_check_update) {
            // The check is requested with true. Its outcome is not read here; nothing happens if
            // the service is absent.
            IUpgradeService service = ServiceManager.getInstance().getService(IUpgradeService.class);
            if (service != null) {
                service.checkUpgrade(true);
            }
        } else {
            String url = null;
            int resId = 0;
            // Each rule view pairs a title string with a fixed agreement page. rule2 picks between
            // two pages by isGameApp.
            if (v.getId() == R.id.tv_rule0) {
                resId = R.string.hyzs_about_huya_rule0;
                url = "https://agreements.example/13593/mobile/index.html";
            } else if (v.getId() == R.id.tv_rule1) {
                resId = R.string.hyzs_about_huya_rule1;
                url = "https://agreements.example/13983/mobile/index.html";
            } else if (v.getId() == R.id.tv_rule2) {
                resId = R.string.hyzs_about_huya_rule2;
                url = AppFeature.isGameApp ? "https://agreements.example/13581/mobile/index.html" : "https://agreements.example/13583/mobile/index.html";
            } else if (v.getId() == R.id.tv_rule3) {
                resId = R.string.hyzs_about_huya_rule3;
                url = "https://agreements.example/14161/mobile/index.html";
            } else if (v.getId() == R.id.tv_rule4) {
                resId = R.string.hyzs_about_huya_rule4;
                url = "https://agreements.example/13587/mobile/index.html";
            } else if (v.getId() == R.id.tv_icp) {
                // The ICP view leaves resId at 0, so its web page opens with an empty title. Its
                // URL comes from the ICP property and may be null.
                url = LiveProperties.icpUrl.get();
            }
            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
            // No page opens when the web view service is missing or url is still null. That covers
            // a click on a view with none of the listed ids, or an unset ICP URL.
            if (service != null && url != null) {
                String title = resId == 0 ? "" : getString(resId);
                service.openWebViewActivity(this, new WebViewInfo.Builder()
                        .setUrl(url)
                        .setTitle(title)
                        .setDynamicTitle(true)
                        .setBindLogin(false)
                        .build());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the global context the activity logs, finishes and returns before
        // setContentView, so initView never runs.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        setContentView(R.layout.hyzs_activity_about_huya);
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
        initView();
    }

    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent upgradeDialogEvent) {
        // mIsResume comes from the base activity. An event that arrives while paused is dropped,
        // not kept for later.
        if (!mIsResume)//在此Activity时才显示对话框
            return;
        IUpgradeService service = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (service != null)
            service.showUpgradeDialog(this, new IUpgradeService.UpgradeCallback() {
                @Override
                public void onCancel() {
                    // Cancelling the upgrade dialog leaves the whole app through the application
                    // service, when that service is available.
                    IApplicationService service = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (service != null) {
                        service.leaveApp();
                    }
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @IASlot(executorID = 1)
    public void onUpgradeArrived(UpgradeDialogEvent event){
        // The point stays visible when the event is not a finished check or an upgrade exists.
        // Only a finished check with no upgrade hides the point and shows the "no upgrade" toast.
        if (!event.checked || event.hasUpgrade) {
            mVCheckUpdatePoint.setVisibility(View.VISIBLE);
        } else {
            mVCheckUpdatePoint.setVisibility(View.GONE);
            ArkToast.show(R.string.hyzs_upgrade_no_upgrade);
        }
    }
}
