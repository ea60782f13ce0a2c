/*
 * Builds a centered vertical screen in code with the verified phone number and an OK button. Only
 * the button answers the caller: onClick copies the extras the screen was started with into the
 * result and finishes. Leaving with back sets no result.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown once the SMS code of "phone" is verified: confirming hands "phone", "pwd" and "type" back
 * to the caller as the result, so it can sign the account in.
 */
public class VerifySuccessActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView phone = new TextView(this);
        // A missing "phone" extra gives null, which the TextView shows as empty text.
        phone.setText(getIntent().getStringExtra("phone"));
        phone.setTextSize(18);
        root.addView(phone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        // The activity itself is the listener, and this button is the only view it is set on, so
        // onClick is reached only from here.
        ok.setOnClickListener(this);
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        Intent result = new Intent();
        result.putExtra("phone", intent.getStringExtra("phone"));
        result.putExtra("pwd", intent.getStringExtra("pwd"));
        // A missing "type" comes back as 0, the same as an explicit 0. A missing phone or pwd
        // comes back as null.
        result.putExtra("type", intent.getIntExtra("type", 0));
        setResult(RESULT_OK, result);
        finish();
    }
}
