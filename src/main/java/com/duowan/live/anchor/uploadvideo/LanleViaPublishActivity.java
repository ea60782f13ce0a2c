/*
 * Collects a title from the text field and requires the rules checkbox before it posts the
 * caller's PublishLanleVia object through ArkUtils.send. The reply arrives as an
 * AnchorCallback.PublishLanleVia event in onPublishLanleVia. The release button stays disabled
 * from the send until that reply comes back, so a second tap does nothing while a request is
 * pending.
 */
package com.duowan.live.anchor.uploadvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.report.Report;

/**
 * Asks for a title and consent to the rules, then sends the PublishLanleVia request passed in by
 * the caller. After success and the dialog it finishes with RESULT_OK.
 */
public class LanleViaPublishActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key under which the caller must put the Parcelable PublishLanleVia request.
     */
    public static final String PUBLISH_DATA = "publish_data";
    private EditText mEtVideoName;
    private CheckBox mCbAgreeVideoRules;
    private TextView mTvReleaseVideo;
    private TextView mTvVideoRules;
    /**
     * Request read from the intent, which stays null when the extra is absent; its title is
     * overwritten from the text field just before sending.
     */
    private AnchorInterface.PublishLanleVia mPublishData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onPublishLanleVia receive replies. It is paired with unregister in
        // onDestroy.
        ArkUtils.register(this);
        setContentView(R.layout.activity_video_point_publish);
        if(getIntent() != null){
            // A missing extra leaves mPublishData null, and releaseVideo refuses to send in that
            // case.
            mPublishData = getIntent().getParcelableExtra(PUBLISH_DATA);
        }
        initViews();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    private void initViews(){
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        mEtVideoName = (EditText)findViewById(R.id.et_video_name);

        mCbAgreeVideoRules = (CheckBox) findViewById(R.id.cb_agree_video_rules);
        mCbAgreeVideoRules.setOnClickListener(this);

        mTvReleaseVideo = (TextView) findViewById(R.id.tv_release_video);
        mTvReleaseVideo.setOnClickListener(this);

        mTvVideoRules = (TextView) findViewById(R.id.tv_video_rules);
        mTvVideoRules.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.cb_agree_video_rules:
                agreeVideoRules();
                break;
            case R.id.tv_release_video:

                // Both report events fire on every tap before any validation, so they also count
                // attempts that are later rejected.
                Report.event("Click/MyInformation/Video/Edit/Release", "点击/我的/我的视频/编辑/发布");
                Report.event("Click/MyInformation/Video/liveExcerpt/edit/release", "点击/我的/我的视频/直播节选/编辑/发布");
                releaseVideo();
                break;
            case R.id.tv_video_rules:
                StartActivity.openWebViewActivity(this, "http://m.video.example/agreement.html", R.string.huya_video_rules_title);
                break;
        }
    }

    private void agreeVideoRules(){

    }

    private void releaseVideo(){

        // The checks run in this order: missing request, empty title, then unticked rules box.
        // Each one shows a toast and returns without sending.
        if(mPublishData == null){
            ArkToast.show(R.string.video_name_is_empty);
            return;
        }
        // Trimming makes a whitespace-only name such as "   " become "" and count as empty.
        String videoName = mEtVideoName.getText().toString().trim();
        if(TextUtils.isEmpty(videoName)){
            ArkToast.show(R.string.video_name_is_empty);
            return;
        }
        // The title is stored before the checkbox test, so an attempt rejected for the rules box
        // still leaves the new title in the request.
        mPublishData.title = videoName;
        if(!mCbAgreeVideoRules.isChecked()){
            ArkToast.show(R.string.no_agree_video_rules);
            return;
        }

        // Disabled here and re-enabled only in onPublishLanleVia, whatever the outcome.
        mTvReleaseVideo.setEnabled(false);
        ArkUtils.send(mPublishData);

    }


    @IASlot(executorID = 1)
    public void onPublishLanleVia(AnchorCallback.PublishLanleVia event) {
        if (event == null) {
            return;
        }

        // Re-enabled on both success and failure so the user can try again.
        mTvReleaseVideo.setEnabled(true);
        if( !event.isSuccess){
            // The server's message is preferred, and the generic failure string is used when it is
            // null or empty.
            ArkToast.show(TextUtils.isEmpty(event.msg) ? getString(R.string.publish_video_point_fail) : event.msg);
        }else{
            // Confirming and cancelling the dialog both set RESULT_OK and finish, so the caller
            // sees success however the dialog is closed.
            new LiveAlert.Builder(this).message(R.string.release_video_tip).positive(R.string.confirm).onClickListener(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }).onCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }).show();
        }
    }
}
