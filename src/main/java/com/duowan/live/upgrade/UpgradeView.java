/*
 * A simpler upgrade panel with no progress bar. It inflates dialog_upgrade_view, fills text and
 * listeners through the setters and shrinks its inner layout to the given bounds. During a
 * download, onStart makes the button unclickable, relabels it and hides the cancel button;
 * onFinish and onFail both undo this in the same way.
 */
package com.duowan.live.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;

public class UpgradeView extends FrameLayout {

    private Button mUpgradeNow;
    private TextView mUpgradeInfoPrompts;
    /**
     * Looked up as an ImageView, so the layout must give upgrade_cancel that type or a subclass of
     * it.
     */
    private ImageView mUpgradeCancel;
    private TextView mTvVersionName;

    public UpgradeView(Context context) {
        super(context);
        init();
    }

    public UpgradeView(Context context, AttributeSet attrs) {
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
     * The same shrink-only rule as in NewUpgradeView. Inside a FrameLayout subclass, LayoutParams
     * resolves to FrameLayout.LayoutParams.
     */
    public void adjustSize(int width, int height){
        View upgradeLayout = findViewById(R.id.upgrade_layout);
        boolean needUpdate = false;
        LayoutParams lp = (LayoutParams) upgradeLayout.getLayoutParams();
        if (lp != null){

            if (width < lp.width) {
                lp.width = width;
                needUpdate = true;
            }

            if (height < lp.height) {
                lp.height = height;
                needUpdate = true;
            }

            if (needUpdate){
                upgradeLayout.setLayoutParams(lp);
            }
        }
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_view, this);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mUpgradeCancel = (ImageView) findViewById(R.id.upgrade_cancel);
        mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_Prompts);
        mUpgradeNow = (Button) findViewById(R.id.upgrade_now);
    }

    //下载开始
    public void onStart(){
        // The cancel button is hidden during the download, so the panel can't be closed from it
        // until onFinish or onFail.
        mUpgradeCancel.setVisibility(GONE);
        // setClickable keeps the enabled look but ignores clicks. Calling setUpdateNowListener
        // afterwards would make the button clickable again.
        mUpgradeNow.setClickable(false);
        mUpgradeNow.setText(R.string.upgrade_downloading);
    }

    //下载完毕
    public void onFinish(){
        mUpgradeNow.setClickable(true);
        mUpgradeNow.setText(R.string.update_now);
        mUpgradeCancel.setVisibility(VISIBLE);
    }

    public void onFail(){
        mUpgradeNow.setClickable(true);
        mUpgradeNow.setText(R.string.update_now);
        mUpgradeCancel.setVisibility(VISIBLE);
    }
}
