/*
 * Score board for a running PK. It inflates its own layout, keeps references to the bars, hearts,
 * scores, timer and result badges, and redraws all of them from one MakeFriendsPKInfo in updateUI.
 * The manager calls updateUI on each accepted info, on each timer tick, and with null on stop. A
 * null info, a non-positive session id, or status 1 or 2 hides the whole view. When shown, status
 * 0 displays a countdown and other statuses display the end text; status 3 also adds win, lose or
 * draw badges.
 */
package com.duowan.live.live.living.voicechat.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.MakeFriendsPKInfo;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.util.TimeUtils;

/**
 * PK数据统计图
 */
public class VoiceChatPkInfoContainer extends BaseViewContainer {

    private ImageView mIvLeftBar, mIvRightBar;
    private ImageView mIvLeftHeart, mIvRightHeart;
    private TextView mTvLeftScore, mTvRightScore;
    private ImageView mIvFire;
    private TextView mTvTime;
    private ImageView mIvLeftResult, mIvRightResult;

    public VoiceChatPkInfoContainer(Context context) {
        super(context);
    }

    public VoiceChatPkInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatPkInfoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.voice_chat_pk_info_view, this, true);
        mIvLeftBar = (ImageView)findViewById(R.id.iv_left_bar);
        mIvRightBar = (ImageView)findViewById(R.id.iv_right_bar);
        mIvLeftHeart = (ImageView)findViewById(R.id.iv_left_heart);
        mIvRightHeart = (ImageView)findViewById(R.id.iv_right_heart);
        mTvLeftScore = (TextView)findViewById(R.id.tv_left_score);
        mTvRightScore = (TextView)findViewById(R.id.tv_right_score);
        mIvFire = (ImageView)findViewById(R.id.iv_fire);
        mTvTime = (TextView)findViewById(R.id.tv_time);
        mIvLeftResult = (ImageView)findViewById(R.id.iv_left_result);
        mIvRightResult = (ImageView)findViewById(R.id.iv_right_result);
        // The board starts hidden until a live PK info is supplied.
        updateUI(null);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; the view is driven from outside through updateUI.
        return null;
    }

    @Override
    protected void onDestroy() {

    }

    public void updateUI(MakeFriendsPKInfo pkInfo) {
        // These hide conditions match the ones for which the manager stops a PK, so the board
        // disappears whenever the manager stops.
        if (pkInfo == null || pkInfo.lPKSessionId <= 0 || pkInfo.iStatus == 2 || pkInfo.iStatus == 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Each side uses its bar2/heart2 image for a score of 0 or more and bar1/heart1 for a
            // negative score; these lines read tTeam1 and tTeam2 directly, so any shown info must
            // carry both teams.
            mIvLeftBar.setImageDrawable(getResources().getDrawable(pkInfo.tTeam1.lScore >= 0 ? R.drawable.voice_chat_pk_info_left_bar2 : R.drawable.voice_chat_pk_info_left_bar1));
            mIvRightBar.setImageDrawable(getResources().getDrawable(pkInfo.tTeam2.lScore >= 0 ? R.drawable.voice_chat_pk_info_right_bar2 : R.drawable.voice_chat_pk_info_right_bar1));
            mIvLeftHeart.setImageDrawable(getResources().getDrawable(pkInfo.tTeam1.lScore >= 0 ? R.drawable.voice_chat_pk_info_left_heart2 : R.drawable.voice_chat_pk_info_left_heart1));
            mIvRightHeart.setImageDrawable(getResources().getDrawable(pkInfo.tTeam2.lScore >= 0 ? R.drawable.voice_chat_pk_info_right_heart2 : R.drawable.voice_chat_pk_info_right_heart1));
            mTvLeftScore.setText(String.valueOf(pkInfo.tTeam1.lScore));
            mTvRightScore.setText(String.valueOf(pkInfo.tTeam2.lScore));
            // The fire icon marks the last 30 seconds of a running PK: lRemainingSecond 30 shows
            // it, 31 does not. INVISIBLE rather than GONE keeps its space in the layout.
            mIvFire.setVisibility(pkInfo.iStatus == 0 && pkInfo.lRemainingSecond <= 30 ? VISIBLE : INVISIBLE);

            // Seconds are turned into milliseconds for TimeUtils.shortParseTime; for example, 90
            // becomes 90000.
            mTvTime.setText(pkInfo.iStatus == 0 ?
                    String.valueOf(TimeUtils.shortParseTime(pkInfo.lRemainingSecond * 1000)) :
                    getResources().getString(R.string.pk_end));

            // Status 3 compares the raw scores: 12 against 8 gives win on the left and fail on the
            // right, and equal scores give draw on both sides.
            if (pkInfo.iStatus == 3) {//倒计时结束
                mIvLeftResult.setVisibility(VISIBLE);
                mIvRightResult.setVisibility(VISIBLE);
                if (pkInfo.tTeam1.lScore > pkInfo.tTeam2.lScore) {
                    mIvLeftResult.setImageDrawable(getResources().getDrawable(R.drawable.voice_chat_pk_info_win));
                    mIvRightResult.setImageDrawable(getResources().getDrawable(R.drawable.voice_chat_pk_info_fail));
                } else if (pkInfo.tTeam1.lScore < pkInfo.tTeam2.lScore) {
                    mIvLeftResult.setImageDrawable(getResources().getDrawable(R.drawable.voice_chat_pk_info_fail));
                    mIvRightResult.setImageDrawable(getResources().getDrawable(R.drawable.voice_chat_pk_info_win));
                } else {
                    mIvLeftResult.setImageDrawable(getResources().getDrawable(R.drawable.voice_chat_pk_info_draw));
                    mIvRightResult.setImageDrawable(getResources().getDrawable(R.drawable.voice_chat_pk_info_draw));
                }
            } else {
                mIvLeftResult.setVisibility(INVISIBLE);
                mIvRightResult.setVisibility(INVISIBLE);
            }
        }
    }
}
