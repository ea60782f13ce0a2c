/*
 * Debug screen that triggers a test Java crash or a test native crash through CrashReport. The two
 * crash buttons are gated: this code enables them only when the lock field's text becomes exactly
 * "321". Once enabled, they stay enabled even if the text is later changed. A crash then needs a
 * long press, not a tap. The back button in the title bar finishes the activity.
 */
package com.duowan.live.debug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.mtp.crashreport.CrashReport;

public class TestCrashActivity extends BaseFragmentActivity {
    private static final String TAG = "TestCrashActivity";

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<EditText> mEtLock;
    private ArkView<Button> mTestCrash;
    private ArkView<Button> mTestNativeCrash;

    public static void launch(FragmentActivity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, TestCrashActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_test_crash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onclickRightMenu() {
            }

            @Override
            public void onclickLeft2() {
            }

            @Override
            public void onclickRight2() {
            }
        });

        // Only afterTextChanged does anything. It checks the whole text each time, so "321"
        // unlocks the buttons however it was typed or pasted.
        mEtLock.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // There is no branch that disables the buttons again, so editing "321" into "3210"
                // leaves both buttons enabled.
                if (s != null && s.toString().equals("321")) {
                    mTestCrash.get().setEnabled(true);
                    mTestNativeCrash.get().setEnabled(true);
                }
            }
        });
        // A long click, not a plain click, is needed so a stray tap on an enabled button does not
        // crash the app. Returning true consumes the event.
        mTestCrash.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CrashReport.testJavaCrash();
                return true;
            }
        });

        mTestNativeCrash.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same gate and long-press rule as the Java crash button, but calls the native
                // crash test.
                CrashReport.testNativeCrash();
                return true;
            }
        });
    }
}
