/*
 * Shows the current user's rank in one tappable label, and a tap opens the ranking dialog. The
 * presenter built in createPresenter pushes the rank and rank change into setMeRank. In the layout
 * editor nothing is inflated, so mTvContent stays null and setMeRank does nothing.
 */
package com.duowan.live.live.living.lovebeans;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;

public class LoveBeansContainer extends BaseViewContainer<LoveBeansPresenter> implements View.OnClickListener{

    private TextView mTvContent;

    public LoveBeansContainer(Context context) {
        super(context);
    }

    public LoveBeansContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveBeansContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Edit mode skips inflation and the lookup, which is why setMeRank null-checks mTvContent
        // instead of assuming init ran.
        if (!isInEditMode()) {
            UIUtils.inflate(getContext(), R.layout.love_beans_container, this, true);
            mTvContent = (TextView) findViewById(R.id.tv_content);
            mTvContent.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_content:
                // getInstance returns the fragment already registered under its tag if there is
                // one, and its show ignores calls while it is added or flagged as shown, so
                // repeated taps reuse one dialog instead of stacking several.
                LoveBeansDialogFragment dialogFragment = LoveBeansDialogFragment.getInstance(getFragmentManager());
                dialogFragment.show(getFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public LoveBeansPresenter createPresenter() {
        return new LoveBeansPresenter(this);
    }


    @Override
    protected void onDestroy() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A positive rank shows the formatted rank string with an up or down arrow for a positive or
     * negative change; a zero change leaves whatever arrow was set by an earlier call. A rank of
     * zero or below shows the no-rank text and clears all drawables, e.g. rank 0 with change 3
     * shows no arrow.
     */
    void setMeRank(int rank, int rankChange) {
        if (mTvContent != null) {
            if (rank > 0) {
                mTvContent.setText(getResources().getString(R.string.love_beans_me_rank, rank));
                if (rankChange > 0) {
                    mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fans_score_up, 0);
                } else if (rankChange < 0) {
                    mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_score_down, 0);
                }
            } else {
                mTvContent.setText(R.string.love_beans_me_no_rank);
                mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
