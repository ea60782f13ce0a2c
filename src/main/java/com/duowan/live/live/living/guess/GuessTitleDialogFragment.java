/*
 * Shows the current question's part count and word in an untitled dialog with a transparent
 * window, which dismisses itself after a delay that restarts on each show. Callers get it from
 * getInstance, which reuses the fragment already added under TAG. They store data with
 * setGuessData and then call show. The overriding show either adds the fragment or rewrites the
 * texts in place, and it reschedules the dismiss runnable on the main handler. onPause and the
 * runnable both close it through dismiss.
 */
package com.duowan.live.live.living.guess;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public class GuessTitleDialogFragment extends BaseSupportDialogFragment {
    private TextView mTvGuessNumber;
    private TextView mTvGuessTitle;

    /**
     * Set by the one-argument show and cleared in dismiss. It keeps a second add from happening
     * before isAdded becomes true.
     */
    private boolean mShown = false;

    public static final String TAG = "GuessTitleDialogFragment";

    /**
     * If the view is created before setGuessData, the number line is formatted with 0 and 0 and
     * the title is empty.
     */
    private int mGuessNumber = 0;
    private int mGuessCount = 0;
    private String mGuessTitle = "";

    /**
     * A single final instance, so removeCallbacks can cancel a pending dismiss before a new one is
     * posted.
     */
    private final Runnable mAutoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Returns the fragment already added under TAG, or a new unattached one when none is found.
     */
    public static GuessTitleDialogFragment getInstance(FragmentManager fragmentManager) {
        GuessTitleDialogFragment instance = (GuessTitleDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new GuessTitleDialogFragment();
        }
        return instance;
    }

    @Override
    public void dismiss() {
        // The state-loss variant keeps dismiss usable from the delayed runnable or from onPause
        // after the host's state has been saved.
        super.dismissAllowingStateLoss();
        this.mShown = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.Guess_Pub_Widget_Share_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.hyzs_fragment_guess_title, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closing on pause means the dialog does not come back when the host resumes.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvGuessNumber = view.findViewById(R.id.tv_guess_number);
        // Values are read here, and again by the two-argument show once the fragment is added, so
        // setGuessData must be called before the view is created or show is called again.
        mTvGuessNumber.setText(getResources().getString(R.string.hyzs_guess_number_str, mGuessNumber, mGuessCount));
        mTvGuessTitle = view.findViewById(R.id.tv_guess_title);
        mTvGuessTitle.setText(mGuessTitle);
    }

    /**
     * Only stores the values; the visible text changes on the next show or view creation.
     */
    public void setGuessData(int iPart, int iPartsPerRound, String sWord) {
        this.mGuessNumber = iPart;
        this.mGuessCount = iPartsPerRound;
        this.mGuessTitle = sWord;
    }

    public void show(FragmentManager fragmentManager) {
        // Only this overload sets mShown. The two-argument show, which GuessManager uses, shows
        // the new data in place while the fragment is already added.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (!isAdded()) {
            super.show(fragmentManager, tag);
        } else if (mTvGuessTitle != null) {
            mTvGuessNumber.setText(getResources().getString(R.string.hyzs_guess_number_str, mGuessNumber, mGuessCount));
            mTvGuessTitle.setText(mGuessTitle);
        }
        // Auto-dismisses 5 seconds (5 * 1000 ms) after the latest show.
        ArkValue.gMainHandler.removeCallbacks(mAutoDismissRunnable);
        ArkValue.gMainHandler.postDelayed(mAutoDismissRunnable, 5 * 1000);
    }
}
