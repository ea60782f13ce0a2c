/*
 * Shows a draw-and-guess game over the live view: the tip, the countdown, the answer and a ranking
 * of up to three players. It also tells the rest of the app, through ViewHolder events, which
 * region to track. startGuess shows a question and starts the question timer, and ShowAnswerTask
 * reveals the answer 5 seconds later. onGuessPartStop and onGuessRoundStop show the ranking and
 * start a 5-second part or round timer. onTick receives the timer ticks, tells the timers apart by
 * identity, and at zero either fetches the next question or posts the saved notice. init must run
 * before the other methods, because they all use the views it looks up.
 */
package com.duowan.live.live.living.guess;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.CharadesQuestion;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRank;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.WeakRefRunnable;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Locale;

import guess.GuessPresenter;
import guess.RankNoticeHolder;
import guess.ViewHolder;

import app.report4.ReportUtils2;

import image.ImageLoader;

import util.SafeArrays;
import util.SafeLists;

public class GuessViewContainer extends BaseViewContainer<GuessPresenter> implements GuessCountdown.TickListener {
    public ImageView closeButton;
    public TextView answerText, tipsText, answerCountText, timeoutText, noAnswerText;
    public LinearLayout contentLayout;
    public LinearLayout hasAnswerLayout;
    public TextView[] nickViews;
    public TextView[] scoreViews;
    public LinearLayout[] rankViews;
    public NobleAvatarView[] avatarViews;

    /**
     * Word of the current question. showQuestion sets it, and ShowAnswerTask and both stop
     * handlers display it; it is empty until a question arrives.
     */
    public String answer = "";
    /**
     * startGuess posts this on the main handler with a 5000 ms delay; resetUi and stopGuess remove
     * it so it cannot reveal an answer after the game ends.
     */
    public ShowAnswerTask answerTask = new ShowAnswerTask(this);
    /**
     * Runs for the question's iCountDown seconds; when it reaches zero onTick only updates the
     * countdown text.
     */
    public GuessCountdown questionTimer = new GuessCountdown(this, this);
    /**
     * Runs the 5-second pause after a part; at zero onTick fetches the next question for
     * rankNotice.iPart.
     */
    public GuessCountdown partTimer = new GuessCountdown(this, this);
    /**
     * Runs the 5-second pause after a round; at zero onTick posts rankNotice in a RankNoticeHolder
     * event.
     */
    public GuessCountdown roundTimer = new GuessCountdown(this, this);

    public ImageView winnerImage;

    /**
     * Notice saved by the last part or round stop; onTick reads it when that pause timer reaches
     * zero.
     */
    public CharadesRankNotice rankNotice;

    public GuessViewContainer(Context context) {
        super(context);
    }

    public GuessViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuessViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.hyzs_guess_video_view, this, true);
        answerText = findViewById(R.id.tv_answer);
        contentLayout = findViewById(R.id.ll_content);
        tipsText = findViewById(R.id.tv_guess_tips);
        answerCountText = findViewById(R.id.tv_answer_count);
        timeoutText = findViewById(R.id.tv_timeout);
        noAnswerText = findViewById(R.id.tv_no_answer);
        hasAnswerLayout = findViewById(R.id.tv_has_answer);
        winnerImage = findViewById(R.id.iv_guess_winner);

        // Each array holds the three ranking rows in display order. updateRankList and
        // trimScoreText index them 0 to 2, so every array must keep length 3.
        rankViews = new LinearLayout[3];
        SafeArrays.setObject(rankViews, 0, findViewById(R.id.tv_rank_view1));
        SafeArrays.setObject(rankViews, 1, findViewById(R.id.tv_rank_view2));
        SafeArrays.setObject(rankViews, 2, findViewById(R.id.tv_rank_view3));

        avatarViews = new NobleAvatarView[3];
        SafeArrays.setObject(avatarViews, 0,  findViewById(R.id.img_avatar1));
        SafeArrays.setObject(avatarViews, 1,  findViewById(R.id.img_avatar2));
        SafeArrays.setObject(avatarViews, 2,  findViewById(R.id.img_avatar3));

        nickViews = new TextView[3];
        SafeArrays.setObject(nickViews, 0,  findViewById(R.id.tv_nick1));
        SafeArrays.setObject(nickViews, 1, findViewById(R.id.tv_nick2));
        SafeArrays.setObject(nickViews, 2,findViewById(R.id.tv_nick3));

        scoreViews = new TextView[3];
        SafeArrays.setObject(scoreViews, 0, findViewById(R.id.tv_score1));
        SafeArrays.setObject(scoreViews, 1, findViewById(R.id.tv_score2));
        SafeArrays.setObject(scoreViews, 2, findViewById(R.id.tv_score3));

        closeButton = (ImageView) findViewById(R.id.iv_close);
        // Closing goes through a confirmation dialog rather than ending the game at once.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Only the positive button
     * stops the game, and both buttons report the same event.
     */
    public final void showExitDialog() {
        new LiveAlert.LiveAlertBuilder(getContext())
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.hyzs_exit_guess_tips)
                .setCancelable(false)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_exit)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            GuessWupHelper.stopGuess();
                            ReportUtils2.reportEvent("Click/Shangjing/Draw/Breakoff");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ReportUtils2.reportEvent("Click/Shangjing/Draw/Breakoff");
                        }
                    }
                })
                .create().show();
    }

    @Override
    public GuessPresenter createPresenter() {
        return new GuessPresenter(this);
    }

    public final void adjustBottomMargin() {
        // Sets the bottom margin to a fifth of the screen height, e.g. 384 px on a 1920 px tall
        // screen. It does nothing before layout params exist, and the cast requires a FrameLayout
        // parent.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if(lp != null) {
            int displayHeight = (int)(getResources().getDisplayMetrics().heightPixels * 0.2f);
            int marginBottom = displayHeight;
            lp.bottomMargin = marginBottom;
        }
    }

    @Override
    public void onTick(GuessCountdown countdown, int countDown) {
        Log.d("GuessViewContainer", "onTimeout, countDown=" + countDown);

        // Every tick from any timer rewrites the countdown text, e.g. 3 becomes "3s".
        timeoutText.setText(String.format(Locale.US, "%ds", countDown));
        if(countDown > 0) {
            // During a part or round pause the whole container is reported, because the answer and
            // ranking are on show; during a question only the content layout is reported.
            refreshOverlay(countdown == partTimer || countdown == roundTimer);
        } else {
            // When the question timer reaches zero neither branch runs, so the view waits for a
            // part or round stop notice.
            if(countdown == partTimer) {
                L.info("GuessViewContainer", "onTimeout PART_END");
                // Uses the notice that was saved just before partTimer started.
                GuessWupHelper.fetchNextQuestion(rankNotice.iPart);
            } else if(countdown == roundTimer) {
                L.info("GuessViewContainer", "onTimeout ROUND_END");

                ArkUtils.send(new RankNoticeHolder(rankNotice));
            }
        }
    }

    public void resetUi() {
        L.info("GuessViewContainer", "clearUI");
        // Builds a blank question and a blank notice and routes them through showQuestion and
        // showResult, so clearing uses the same display paths as real data.
        CharadesQuestion question = new CharadesQuestion();
        question.iId = 0;
        question.sWord = "";
        question.sTips = "";

        CharadesQuestionInfo info = new CharadesQuestionInfo();
        info.iStatus = 0;
        info.iPart = 0;
        info.iCountDown = 0;
        info.iPartsPerRound = 0;
        info.tCharadesQuestion = question;

        showQuestion(info);

        CharadesRankNotice rank = new CharadesRankNotice();
        rank.lUid = 0;
        rank.lChannelId = 0;
        rank.lSubchannel = 0;
        rank.iStatus = 0;
        rank.iPart = 0;
        rank.iPartsPerRound = 0;
        rank.sScoreDesc = "已0人答对";
        rank.sRankDesc = "";
        // A null rank list makes showResult take its no-answer branch, and the empty sRankDesc
        // there selects the default no-answer string.
        rank.vCharadesRank = null;
        rank.iRestTime = 0;

        showResult(rank, false);

        answerText.setText("");
        answerText.setVisibility(View.INVISIBLE);
        refreshOverlay(false);

        // Stops all timers so that none reaches zero after the reset and then fetches a question
        // or posts a notice.
        stopTimers();

        ArkValue.gMainHandler.removeCallbacks(answerTask);
    }

    public final void showQuestion(CharadesQuestionInfo info) {
        // tCharadesQuestion is dereferenced without a check, so callers must pass a question.
        tipsText.setText(info.tCharadesQuestion.sTips);
        timeoutText.setText(String.format(Locale.US, "%ds", info.iCountDown));
        answer = info.tCharadesQuestion.sWord;

        // The answer count shows its default text until a result arrives.
        answerCountText.setText(R.string.hyzs_default_guess_score_desc);
        answerText.setVisibility(View.INVISIBLE);

        // Strips the bonus part from rows still showing the previous result.
        trimScoreText();
    }

    // Cuts the score texts of the visible rank rows at the first '('.
    public final void trimScoreText() {
        for (int i = 0; i < 3; ++i) {
            // Only visible rows are trimmed. For a score text "10(+2)", indexOf returns 2 and the
            // text becomes "10"; text with no '(' is left unchanged.
            if(SafeArrays.getObject(rankViews, i, null).getVisibility() == View.VISIBLE
                    && SafeArrays.getObject(scoreViews, i, null).getText() != null) {
                String scoreStr = SafeArrays.getObject(scoreViews, i, null).getText().toString();
                int pos = scoreStr.indexOf('(');
                if(pos >= 0) {
                    SafeArrays.getObject(scoreViews, i, null).setText(scoreStr.substring(0, pos));
                }
            }
        }
    }

    public void onGuessPartStop(CharadesRankNotice info) {
        if(info == null) {
            return;
        }

        L.info("GuessViewContainer", "onGuessPartStop, iPart=%d", info.iPart);

        // Shows the fixed 5-second pause length at once, matching partTimer.start(5) below.
        timeoutText.setText(String.format(Locale.US, "%ds", 5));
        answerText.setText(answer);
        answerText.setVisibility(View.VISIBLE);

        showResult(info, false);
        refreshOverlay(true);

        // Stopping the other timers keeps a stale timer from running its zero-tick action during
        // this pause.
        questionTimer.stop();
        roundTimer.stop();

        // rankNotice must be set before the timer starts, because onTick reads it at zero.
        rankNotice = info;
        partTimer.start(5);
    }

    public void onGuessRoundStop(CharadesRankNotice info) {
        if(info == null) {
            return;
        }

        L.info("GuessViewContainer", "onGuessRoundStop, iPart=%d", info.iPart);

        timeoutText.setText(String.format(Locale.US, "%ds", 5));
        answerText.setText(answer);
        answerText.setVisibility(View.VISIBLE);

        // true marks the end of the round: the winner image appears and the first row's avatar
        // gets a gold border.
        showResult(info, true);
        refreshOverlay(true);

        questionTimer.stop();
        partTimer.stop();

        rankNotice = info;
        // At zero, onTick posts this notice in a RankNoticeHolder event instead of fetching a
        // question.
        roundTimer.start(5);
    }

    public void startGuess(CharadesQuestionInfo info) {
        // A non-positive countdown is rejected before any state changes, so the presenter, view
        // and timers stay as they were.
        if(info.iCountDown <= 0) {
            L.error("GuessViewContainer", " init, info.iCountDown <= 0");
            return;
        }

        L.info("GuessViewContainer", "startGuess, info=%s", info);

        mBasePresenter.onCreate();

        showQuestion(info);
        // The margin is adjusted only when the view goes from hidden to visible, not on each later
        // question.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            adjustBottomMargin();
        }
        refreshOverlay(false);

        // Stops any pending part or round pause, so its zero tick cannot fetch or post once this
        // question has started.
        roundTimer.stop();
        partTimer.stop();
        questionTimer.start(info.iCountDown);

        // The answer is revealed 5 s after the question starts, independently of questionTimer.
        ArkValue.gMainHandler.postDelayed(answerTask, 5000L);
    }

    public final void stopTimers() {
        questionTimer.stop();
        partTimer.stop();
        roundTimer.stop();
    }

    public void stopGuess() {
        L.info("GuessViewContainer", "stopGuess");
        // The view is hidden and the presenter destroyed before the reset; ViewHolder(null) then
        // tells listeners there is no region to track.
        setVisibility(View.GONE);
        mBasePresenter.onDestroy();
        resetUi();

        ArkUtils.send(new ViewHolder(null));

        ArkValue.gMainHandler.removeCallbacks(answerTask);
    }

    public final void refreshOverlay(boolean isAnswerShown) {
        View refView = isAnswerShown?this:contentLayout;
        // A view that has not been laid out has size 0. No event is sent then, so listeners keep
        // their last region until a call made after layout.
        if(refView.getWidth() != 0 && refView.getHeight() != 0) {
            ArkUtils.send((new ViewHolder(refView)));
        }
    }

    public final void updateRankList(final ArrayList<CharadesRank> list, final boolean isRoundEnd) {
        // A null list is logged and ignored, leaving the rows as they were.
        if (list == null) {
            L.error("GuessViewContainer", "updateRankList, list is null.");
            return;
        }

        for (int i = 0; i < 3; ++i) {
            // Rows past the list length become INVISIBLE rather than GONE, so they keep their
            // space. For example, a two-entry list fills rows 0 and 1 and hides row 2; entries
            // after the third are never shown.
            if(i < list.size()) {
                SafeArrays.getObject(rankViews, i, null).setVisibility(View.VISIBLE);

                CharadesRank charadesRank = SafeLists.get(list, i, null);

                // A null entry leaves its row visible with its previous contents.
                if(charadesRank != null) {
                    if (!TextUtils.isEmpty(charadesRank.sAvatarUrl)) {
                        ImageLoader.displayAvatar(SafeArrays.getObject(avatarViews, i, null).getAvatarImageView(), charadesRank.sAvatarUrl, R.drawable.default_photo_circle);
                    } else {
                        SafeArrays.getObject(avatarViews, i, null).getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
                    }
                    // Only the top row at a round end gets a 5-px gold border. Every other case
                    // sets 0, which clears a border left over from an earlier round end.
                    SafeArrays.getObject(avatarViews, i, null).getAvatarImageView().setBorderWidth(isRoundEnd && i == 0 ? 5 : 0);
                    SafeArrays.getObject(avatarViews, i, null).getAvatarImageView().setBorderColor(isRoundEnd && i == 0 ? Color.parseColor("#ffd562") : 0);
                    SafeArrays.getObject(nickViews, i, null).setText(charadesRank.sNickName);

                    String strFmt = getResources().getString(R.string.hyzs_guess_score_str, charadesRank.iScore, charadesRank.iBonus);
                    String strNoBonus  = getResources().getString(R.string.hyzs_guess_score_str_no_bonus, charadesRank.iScore);
                    // The bonus appears only when iBonus > 0; with iBonus 0 the no-bonus string
                    // shows the score alone.
                    SafeArrays.getObject(scoreViews, i, null).setText( charadesRank.iBonus > 0?strFmt:strNoBonus);
                }
            } else {
                SafeArrays.getObject(rankViews, i, null).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showResult(CharadesRankNotice info, boolean isRoundEnd) {
        answerCountText.setText(info.sScoreDesc);

        // A null or empty rank list shows the no-answer text: sRankDesc when it is non-empty,
        // otherwise the default string.
        if (FP.isCollectionEmpty(info.vCharadesRank)) {
            noAnswerText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.sRankDesc)) {
                noAnswerText.setText(info.sRankDesc);
            } else {
                noAnswerText.setText(R.string.hyzs_no_guess_answer);
            }
            hasAnswerLayout.setVisibility(View.GONE);
        } else {
            noAnswerText.setVisibility(View.GONE);
            hasAnswerLayout.setVisibility(View.VISIBLE);
            // The winner image shows only at a round end.
            winnerImage.setVisibility(isRoundEnd?View.VISIBLE:View.GONE);

            updateRankList(info.vCharadesRank, isRoundEnd);
        }
    }

    // Reveals the answer once the delay after the question start has passed.
    public class ShowAnswerTask extends WeakRefRunnable<GuessViewContainer> {
        public ShowAnswerTask(GuessViewContainer o) {
            super(o);
        }

        @Override
        public void runImpl() {
            // Reads answer when the task runs, so a question that changed during the delay shows
            // the new word.
            answerText.setText(answer);
            answerText.setVisibility(View.VISIBLE);

            refreshOverlay(false);
        }
    }
}
