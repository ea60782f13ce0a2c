/*
 * Shows the game name and description of a live session passed in through the intent and lets the
 * user end that session. Tapping the end button opens a confirmation dialog, and confirming sends
 * a stop-live request carrying the live id. The screen closes only when the title bar's back
 * action is tapped or when an end-live callback arrives at onEndLiveCallback, not when the request
 * is sent.
 */
package com.duowan.live.qrscan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;

@IAActivity(R.layout.activity_qrscan_living_tip)
public class LivingTipActivity extends BaseActivity
{
    private static final String TAG = "LivingTipActivity";

    /**
     * Intent extra keys: LIVEID is read as a long, GAME_NAME and LIVE_DESC as strings, and UID is
     * not read anywhere in this class.
     */
    public static final String UID = "UID";
    public static final String LIVEID = "LIVEID";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String LIVE_DESC = "LIVE_DESC";

    private ArkView<CustomTitleBar> mTitleBar;
    private ArkView<TextView> mTvLiveInfo;
    private ArkView<Button> mBtnEndLive;
    /**
     * Id put into the stop request; it stays 0 when the intent carries no LIVEID extra.
     */
    private long mLiveId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mLiveId = getIntent().getLongExtra(LIVEID, 0);
        initViews();
    }

    private void initViews()
    {
        // Only the back action does anything; the other three title bar callbacks are left empty.
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction()
        {
            @Override
            public void onClickBack()
            {
                finish();
            }

            @Override
            public void onclickRightMenu()
            {

            }

            @Override
            public void onclickRight2()
            {

            }

            @Override
            public void onclickLeft2()
            {

            }

        });

        // Renders the game name in orange followed by a slash, then the description in grey; a
        // missing extra is concatenated as the text null.
        mTvLiveInfo.get().setText(Html.fromHtml(
                "<font color='#ff9000'>" + getIntent().getStringExtra(GAME_NAME) + "/</font>" +
                        "<font color='#666666'>" + getIntent().getStringExtra(LIVE_DESC) + "</font>"));
        mBtnEndLive.get().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LiveAlert alert = new LiveAlert.Builder(LivingTipActivity.this).title(R.string.tips)
                        .message(R.string.end_live_tips)
                        .cancelable(true)
                        .positive(R.string.confirm)
                        .negative(R.string.cancel)
                        .onClickListener(new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Only the confirm button sends the request; cancel or dismissing
                                // the dialog leaves the live running and this screen open.
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    ArkUtils.send(new LiveInterface.RequestStopLive(mLiveId));
                                }
                            }
                        }).create();
                alert.show();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Closes the screen once the end-live result arrives, whatever it contains, so the screen
     * stays open until the stop request has been answered.
     */
    @IASlot(executorID = 1)
    public void onEndLiveCallback(LiveCallback.EndLiveCallback callback)
    {
        finish();
    }
}
