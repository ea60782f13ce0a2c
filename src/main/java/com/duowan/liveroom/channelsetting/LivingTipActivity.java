/*
 * Screen shown while a live broadcast is in progress, started for a result with
 * START_LIVE_REQUEST. The end-live button sends an EndLiveReq for the current user. After a
 * successful response it waits 150 ms, then sets RESULT_OK and finishes. The title-bar back and
 * the back button finish without setting a result, so the caller gets RESULT_CANCELED. A request
 * error is only logged and the screen stays open.
 */
package com.duowan.liveroom.channelsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.ui.base.BaseFragmentActivity;

import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

public class LivingTipActivity extends BaseFragmentActivity {
    private final static String TAG = "LivingTipActivity";

    public static final String LIVEID = "LIVEID";
    public static final String UID = "UID";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String LIVE_DESC = "LIVE_DESC";
    /**
     * Request code a caller compares against in onActivityResult.
     */
    public static final int START_LIVE_REQUEST = 2333;

    /**
     * Read from the LIVEID extra in onCreate, and 0 when the extra is missing.
     */
    private long mLiveId = 0;
    private ArkView<CustomTitleBar> mTitleBar;

    private ArkView<Button> mBtnEndLive;

    private ArkView<Button> mBtnBack;

    private void requestEndLive() {
        EndLiveReq req = new EndLiveReq();
        req.tId = UserApi.getUserId();
        // Sends the user id from UserApi with reason code 0.
        req.iReason = 0;
        GameLiveWupFunction.EndLive killMessage = new GameLiveWupFunction.EndLive(req) {
            @Override
            public void onError(VolleyError error) {
                // The activity stays open after an error, so the user can press end-live again.
                super.onError(error);
                L.error("endLive", error);
            }

            @Override
            public void onResponse(JceStruct rsp, boolean encode) {
                super.onResponse(rsp, encode);
                // Result and finish are posted to the main handler 150 ms after the response
                // arrives.
                ArkValue.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 150);
            }
        };
        killMessage.execute();
    }

    /**
     * Only the title bar's back action does something. Its other actions are empty.
     */
    private void bindClickListeners() {
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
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

        mBtnEndLive.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndLiveClick(LivingTipActivity.this);
            }
        });

        mBtnBack.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void startLivingTip(Activity activity, String gameName, String liveDesc, long uid, long liveId) {
        try {
            // Logs the caller's stack trace to record where the screen was opened from.
            L.info(TAG, "startFROM:" + Log.getStackTraceString(new Throwable()));
            Intent i = new Intent(activity, LivingTipActivity.class);
            i.putExtra(UID, uid);
            i.putExtra(LIVEID, liveId);
            i.putExtra(GAME_NAME, gameName);
            i.putExtra(LIVE_DESC, liveDesc);
            activity.startActivityForResult(i, START_LIVE_REQUEST);
        } catch (Exception e) {
            // Failures to start the activity are printed and swallowed, so the caller receives no
            // error.
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the end-live button's click listener.
     */
    public static void onEndLiveClick(LivingTipActivity activity) {
        activity.requestEndLive();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_qrscan_living_tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLiveId = getIntent().getLongExtra(LIVEID, 0L);
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
