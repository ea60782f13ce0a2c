/*
 * Shows a web view error report (its source id, message and line number, taken from the launching
 * Intent) on a screen with a dismiss button that finishes the activity.
 */
package com.dallevex.hybrid.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;

/**
 * 用于展示webview的报错信息
 */
public class RedBoxActivity extends Activity {

    String mSourceId;
    String mMessage;
    int mLineNumber;

    private View mBtnDismiss;
    private TextView mTvLineNumber;
    private TextView mTvMessage;
    private TextView mTvSourceId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oakweb_sdk_activity_red_box);

        // initArgs must run before the setText calls below, and findView after setContentView;
        // otherwise the fields are unset and the views null.
        initArgs();
        findView();

        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing string extra stays null and prints as text, for example "SourceId: null".
        mTvSourceId.setText("SourceId: " + mSourceId);
        mTvMessage.setText("Message: " + mMessage);
        mTvLineNumber.setText("Line: " + mLineNumber);

    }

    private void findView() {
        mBtnDismiss = findViewById(R.id.btn_dimiss);
        mTvLineNumber = (TextView) findViewById(R.id.line_number);
        mTvMessage = (TextView) findViewById(R.id.message);
        mTvSourceId = (TextView) findViewById(R.id.source_id);
    }

    private void initArgs() {

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, shown as "Line: 0".
        mLineNumber = intent.getIntExtra("lineNumber", 0);
        mMessage = intent.getStringExtra("message");
        mSourceId = intent.getStringExtra("sourceId");
    }

}
