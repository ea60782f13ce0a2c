/*
 * Lays out the upgrade prompt from hyzs_dialog_upgrade_new_view and exposes text setters,
 * click-listener setters and show methods that switch the update button's text and enabled state
 * and the progress bar's visibility. buttonTextResId holds the button text to restore after a
 * failed download, and limitSize shrinks the inner container to fit the screen.
 */
package com.duowan.live.upgrade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil2;

public class NewUpgradeView extends FrameLayout {

    public TextView versionNameText;
    public TextView patchNoteText;
    public Button upgradeNowButton;
    public ImageButton upgradeCancelButton;
    public ProgressBar progressBar;

    /**
     * Text restored by showDownloadFailed; showFinished and showDownloadDone set it back to the
     * update-now string.
     */
    public int buttonTextResId = R.string.hyzs_update_immediately;

    /**
     * 调整界面尺寸适配更新界面
     */
    public void limitSize(int width, int height) {
        // Only shrinks: a fixed width of 900 px on a 720 px screen becomes 720, while a smaller
        // width stays. MATCH_PARENT and WRAP_CONTENT are negative, so sizes given that way are
        // never changed.
        boolean needSetLayoutParam = false;

        View whiteBg = findViewById(R.id.upgrade_layout);
        // The cast holds only while upgrade_layout's parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) whiteBg.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        if (width < layoutParams.width) {
            layoutParams.width = width;
            needSetLayoutParam = true;
        }

        if (height < layoutParams.height) {
            layoutParams.height = height;
            needSetLayoutParam = true;
        }

        // Parameters are reapplied only when a side was reduced, avoiding a needless layout pass.
        if (needSetLayoutParam) {
            whiteBg.setLayoutParams(layoutParams);
        }
    }

    public NewUpgradeView(Context context) {
        super(context);
        initViews();
    }

    public NewUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    /**
     * Inflates into this view itself; every show and set method dereferences these fields, so this
     * must run first, which both constructors do.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_dialog_upgrade_new_view, this);
        versionNameText = findViewById(R.id.tv_version_name);
        upgradeCancelButton = findViewById(R.id.upgrade_cancel);
        patchNoteText = findViewById(R.id.tv_upgrade_info_prompts);
        upgradeNowButton = findViewById(R.id.upgrade_now);
        progressBar = findViewById(R.id.upgrade_progress);
    }

    public void showDownloadDone() {
        L.info("NewUpgradeView", "onDownloadDone:");
        progressBar.setVisibility(View.GONE);
        upgradeNowButton.setEnabled(true);
        buttonTextResId = R.string.hyzs_update_immediately;
        upgradeNowButton.setText(R.string.hyzs_update_immediately);
    }

    public void showDownloadFailed() {
        L.info("NewUpgradeView", "onFail:");
        progressBar.setVisibility(View.GONE);
        upgradeNowButton.setEnabled(true);
        upgradeNowButton.setText(buttonTextResId);
    }

    public void showFinished() {
        L.info("NewUpgradeView", "onFinish:");
        progressBar.setVisibility(View.GONE);
        upgradeNowButton.setEnabled(true);
        buttonTextResId = R.string.hyzs_update_immediately;
        upgradeNowButton.setText(R.string.hyzs_update_immediately);
    }

    public void showPaused() {
        L.info("NewUpgradeView", "onPause");
        upgradeNowButton.setEnabled(false);
        // A network type of "none" picks the no-network text; any other type picks the no-Wi-Fi
        // text.
        if (NetworkUtil2.getNetworkType(getContext()).equals("none")){
            upgradeNowButton.setText(R.string.hyzs_upgrade_no_net_pause);
        }else{
            upgradeNowButton.setText(R.string.hyzs_upgrade_no_wifi_pause);
        }
    }

    /**
     * Expects a 0–100 percent and does not change the bar's visibility, so the bar appears only
     * after showStarted made it visible.
     */
    public void showDownloading(int progress) {
        progressBar.setProgress(progress);
        progressBar.setMax(100);
        upgradeNowButton.setEnabled(false);
        upgradeNowButton.setText(getResources().getString(R.string.hyzs_upgrade_downloading));
    }

    public void showStarted() {
        L.info("NewUpgradeView", "onStart");
        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until a finished, failed or done state enables it again.
        upgradeNowButton.setEnabled(false);
        upgradeNowButton.setText(getResources().getString(R.string.hyzs_upgrade_downloading));
    }

    public void setUpdateCancelButtonVisibility(int visible) {
        this.upgradeCancelButton.setVisibility(visible);
    }

    public void setUpdateCancelListener(OnClickListener listener) {
        this.upgradeCancelButton.setOnClickListener(listener);
    }

    public void setUpdateNowListener(OnClickListener listener) {
        this.upgradeNowButton.setOnClickListener(listener);
    }

    public void setUpdatePatchNote(String note) {
        this.patchNoteText.setText(note);
    }

    public void setUpdateVersion(String versionName) {
        this.versionNameText.setText(versionName);
    }
}
