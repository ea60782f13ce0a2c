/*
 * Hosts TextWidgetContainer as a full-screen immersive activity. onCreate gives the container this
 * activity's fragment manager and a callback whose dismiss finishes the activity, then passes the
 * landscape flag from the launching intent. Resume, pause and Back are forwarded to the container.
 */
package com.duowan.live.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;

@IAActivity(R.layout.activity_text_widget)
public class TextWidgetActivity extends BaseActivity {
    private ArkView<TextWidgetContainer> mTextWidgetContainer;

    public static final String EXTRA_LANDSCAPE = "extra_landscape";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTextWidgetContainer.get().setFragmentManager(getFragmentManager());
        mTextWidgetContainer.get().setCallback(new TextWidgetContainer.OnTextWidgetCallback() {

            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public Activity getDialogActivity() {
                return TextWidgetActivity.this;
            }
        });

        // Defaults to portrait when the extra is absent; the flag selects which saved overlay list
        // and image path the container reads and writes.
        boolean isLand = getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false);
        mTextWidgetContainer.get().setLandscape(isLand);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTextWidgetContainer.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTextWidgetContainer.get().onPause();
    }

    /**
     * super is not called, so Back does not finish the activity by itself; the container decides
     * and finishes only through the callback.
     */
    @Override
    public void onBackPressed() {
        mTextWidgetContainer.get().onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied on every focus gain; the sticky mode lets a swipe
        // reveal the system bars only briefly.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
