/*
 * A panel that inflates the upgrade layout and keeps its version label, patch-note text, "update
 * now" button, cancel button and progress bar. Callers build it, fill it with the setters, then
 * call the on* methods as a download moves on; these show or hide the progress bar, enable or
 * disable the button and change its label. mUpgradeNowTextRes holds the label that onDownloadDone
 * or onFinish last chose, so onFail can put it back. adjustSize can only shrink the inner layout
 * to fit the bounds it is given.
 */
package com.duowan.live.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil;

public class NewUpgradeView extends FrameLayout {
    private ImageButton mUpgradeCancel;
    private TextView mUpgradeInfoPrompts;
    private Button mUpgradeNow;
    private TextView mTvVersionName;
    private ProgressBar mUpgradeProgress;
    /**
     * Label that onFail restores. It starts as "update immediately", and onDownloadDone and
     * onFinish replace it.
     */
    private int mUpgradeNowTextRes = R.string.update_immediately;

    public NewUpgradeView(Context context) {
        super(context);
        init();
    }

    public NewUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public void setUpdatePatchNote(String patchNote){
        mUpgradeInfoPrompts.setText(patchNote);
    }

    public void setUpdateVersion(String patchNote){
        mTvVersionName.setText(patchNote);
    }

    public void setUpdateNowListener(OnClickListener listener){
        mUpgradeNow.setOnClickListener(listener);
    }

    public void setUpdateCancelListener(OnClickListener listener){
        mUpgradeCancel.setOnClickListener(listener);
    }
    public void setUpdateCancelButtonVisibility(int visibility){
        mUpgradeCancel.setVisibility(visibility);
    }

    /**
     * Shrinks the layout and never grows it. For example, lp.width 600 with width 480 becomes 480,
     * while lp.height 300 with height 400 stays 300. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
     * never larger than a positive bound, so they are left as they are.
     */
    public void adjustSize(int width, int height){
        View upgradeLayout = findViewById(R.id.upgrade_layout);
        boolean needUpdate = false;
        // The cast requires upgrade_layout to sit directly inside a FrameLayout in the inflated
        // layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) upgradeLayout.getLayoutParams();
        if (lp != null){

            if (width < lp.width) {
                lp.width = width;
                needUpdate = true;
            }

            if (height < lp.height) {
                lp.height = height;
                needUpdate = true;
            }

            // New params are applied only when a side changed, so no layout pass is requested for
            // nothing.
            if (needUpdate){
                upgradeLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Both constructors call this. The lookups must follow inflate, because the child views exist
     * only after it.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_new_view, this);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mUpgradeCancel = (ImageButton) findViewById(R.id.upgrade_cancel);
        mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_Prompts);
        mUpgradeNow = (Button) findViewById(R.id.upgrade_now);
        mUpgradeProgress = (ProgressBar) findViewById(R.id.upgrade_progress);
    }

    //下载开始
    public void onStart(){
        mUpgradeProgress.setVisibility(View.VISIBLE);
        mUpgradeNow.setEnabled(false);
    }

    /**
     * The button stays disabled, and its label tells a lost connection (type "none") apart from
     * any other network type.
     */
    public void onPause(){
        mUpgradeNow.setEnabled(false);
        if (NetworkUtil.getNetWorkType(getContext()).equals("none")){
            mUpgradeNow.setText(R.string.upgrade_no_net_pause);
        } else {
            mUpgradeNow.setText(R.string.upgrade_no_wifi_pause);
        }
    }

    /**
     * The download has finished, so the button becomes the enabled "install" action, and a later
     * onFail shows that label again.
     */
    public void onDownloadDone(){
        mUpgradeProgress.setVisibility(View.GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNowTextRes = R.string.update_free_install;
        mUpgradeNow.setText(mUpgradeNowTextRes);
    }

    //下载完毕
    public void onFinish(){
        mUpgradeProgress.setVisibility(View.GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNowTextRes = R.string.update_immediately;
        mUpgradeNow.setText(mUpgradeNowTextRes);
    }

    public void onFail(){
        mUpgradeProgress.setVisibility(View.GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.setText(mUpgradeNowTextRes);
    }

    /**
     * Progress is read against a maximum of 100, so it is a percentage: 45 fills 45% of the bar.
     */
    public void onProgress(int progress){
        mUpgradeProgress.setProgress(progress);
        mUpgradeProgress.setMax(100);
        mUpgradeNow.setEnabled(false);
    }
}
