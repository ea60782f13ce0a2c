/*
 * Dialog shown between parts of a draw-and-guess game. It shows the top scorer from the notice
 * passed to setGuessData, or a no-winner layout, and offers two buttons. Both buttons send
 * GuessContinueEvent; one stops the game, the other fetches the next question, and either then
 * dismisses the dialog. getInstance and show use TAG and mShown so that one instance is reused and
 * shown only once at a time. Leaving the screen dismisses it in onPause.
 */
package com.duowan.live.live.living.guess;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.FP;

import guess.GuessContinueEvent;

import app.report4.ReportUtils2;

import image.ImageLoader;

import util.SafeLists;

public class NextGuessDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    public static final String TAG       = "NextGuessDialogFragment";
    /**
     * Set in show before the fragment is added and cleared in dismiss; it blocks a second show
     * call that arrives before isAdded turns true.
     */
    private             boolean mShown   = false;
    private             TextView mTvEndGuess;
    private             TextView mTvStartNext;
    private             TextView mTvNick;
    private             TextView mTvScore;
    private             LinearLayout mLlNoWinner;
    private             RelativeLayout mRlHasWinner;
    private NobleAvatarView mAiAvater;
    /**
     * onViewCreated reads this, so setGuessData must be called before the dialog is shown. null
     * means no winner, and part 5 is then used for the next fetch.
     */
    private CharadesRankNotice mCharadesRankNotice = null;

    public static NextGuessDialogFragment getInstance(FragmentManager manager) {
        // Returns the instance already registered under TAG, so repeated calls while it is shown
        // give back the same fragment and its data.
        NextGuessDialogFragment fragment = (NextGuessDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new NextGuessDialogFragment();
        }
        return fragment;
    }

    @Override
    public void onCreatePresenter() {

    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_end_guess) {
            ArkUtils.send(new GuessContinueEvent());
            GuessWupHelper.stopGuess();
            ReportUtils2.reportEvent("Click/Shangjing/Draw/Raceover");
            dismiss();
        } else if (v.getId() == R.id.tv_start_next) {
            ArkUtils.send(new GuessContinueEvent());
            // Falls back to part 5 when no notice was set.
            GuessWupHelper.fetchNextQuestion(mCharadesRankNotice != null ? mCharadesRankNotice.iPart : 5);
            ReportUtils2.reportEvent("Click/Shangjing/Draw/Raceover");
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run even after state has been saved; resetting mShown
        // allows a later show.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setCancelable(false) in onCreateView runs later and replaces this value.
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Guess_Pub_Widget_Share_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, only the two buttons or a pause close the dialog.
        setCancelable(false);
        return inflater.inflate(R.layout.hyzs_fragment_next_guess, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasWinner is false when the notice or its list is null or the list is empty; it guards
        // every index-0 read below.
        boolean hasWinner = !FP.isCollectionEmpty(mCharadesRankNotice != null ? mCharadesRankNotice.vCharadesRank : null);
        mRlHasWinner = view.findViewById(R.id.rl_has_winner);
        mRlHasWinner.setVisibility(hasWinner ? View.VISIBLE : View.GONE);
        mLlNoWinner = view.findViewById(R.id.ll_no_winner);
        mLlNoWinner.setVisibility(hasWinner ? View.GONE : View.VISIBLE);
        mAiAvater = view.findViewById(R.id.ai_avater);
        if (hasWinner && !TextUtils.isEmpty(SafeLists.get(mCharadesRankNotice.vCharadesRank, 0, null).sAvatarUrl)) {
            ImageLoader.displayImage(mAiAvater.getAvatarImageView(), SafeLists.get(mCharadesRankNotice.vCharadesRank, 0, null).sAvatarUrl, R.drawable.default_photo_circle);
        } else {
            mAiAvater.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
        }
        mTvNick = view.findViewById(R.id.tv_nick);
        mTvNick.setText(hasWinner ? SafeLists.get(mCharadesRankNotice.vCharadesRank, 0, null).sNickName : "");
        mTvScore = view.findViewById(R.id.tv_score);
        // Shows only the score, without any bonus.
        String strNoBonus = hasWinner ? getResources().getString(R.string.hyzs_guess_score_str_no_bonus, SafeLists.get(mCharadesRankNotice.vCharadesRank, 0, null).iScore) : "";
        mTvScore.setText(strNoBonus);
        mTvEndGuess = view.findViewById(R.id.tv_end_guess);
        mTvEndGuess.setOnClickListener(this);
        mTvStartNext = view.findViewById(R.id.tv_start_next);
        mTvStartNext.setOnClickListener(this);
    }

    public void setGuessData(CharadesRankNotice charadesRankNotice) {
        mCharadesRankNotice = charadesRankNotice;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Color 0 is fully transparent, so only the inflated layout's own background shows.
            Drawable did = new ColorDrawable(0);
            window.setBackgroundDrawable(did);
        }
    }

    public void show(FragmentManager fm) {
        // A call is ignored while the dialog is added or a show is already pending.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }
}
