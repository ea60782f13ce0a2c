/*
 * Shows an anchor's dividend total and a list of dividend entries, one per month. Creating the
 * activity hides the sum row, shows a loading view and sends an AnchorInterface.GetDividendInfo
 * request through ArkUtils.call. The AnchorCallback.GetDividendInfo answer arrives in
 * onGetDividendInfoCallBack, which hides the loading view and fills the list block for every
 * status, but shows the formatted total only on SUCCESS. The nested view model binds one Dividend
 * into a row. The withdraw button opens the withdraw screen, and onDestroy releases the list
 * block.
 */
package com.duowan.live.anchor;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.anchor.Dividend;

import java.util.List;

@IAActivity(R.layout.activity_dividend)
public class DividendActivity extends BaseActivity implements View.OnClickListener {

    private ArkView<CustomTitleBar> mTitleBar;
    private ArkView<LinearLayout> mLlSum;
    private ArkView<TextView> mTvDividendSum;
    private ArkView<TextView> mTvWithdraw;
    private ArkView<CommonListBlock> mCommonListBlock;
    private ArkView<LinearLayout> mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fillViewsData is empty, so setViewActions does all the setup, including sending the
        // request.
        fillViewsData();
        setViewActions();
    }

    private void setViewActions() {
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        // The request goes out before the loading state is set below; its answer is handled by
        // onGetDividendInfoCallBack.
        ArkUtils.call(new AnchorInterface.GetDividendInfo());

        // The sum row stays hidden until a SUCCESS answer makes it visible.
        mLlSum.get().setVisibility(View.GONE);
        mLoading.get().setVisibility(View.VISIBLE);

        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    private void fillViewsData() {

    }


    /**
     * Runs for every answer; the loading view is hidden and the list is updated before the status
     * is checked, so ERROR and NONE also reach the list block.
     */
    @IASlot(executorID = 1)
    public void onGetDividendInfoCallBack(AnchorCallback.GetDividendInfo dividendInfo) {
        mLoading.get().setVisibility(View.GONE);
        // The list gets view type 0 and the reply's dividend list, and the whole reply is passed
        // as well.
        mCommonListBlock.get().updateViewAndDatas(new GeneralViewModel<>(0, dividendInfo.mDividends), dividendInfo);

        switch (dividendInfo.getStatus()) {
            case SUCCESS:
                String content = "¥ " + DigitUtil.longFormat(dividendInfo.total);
                // With a decimal point, for example "¥ 12.50", the span from 0 to 1 sizes "¥" at
                // 17 dip, the space at index 1 keeps the default size, and the span from 2 to the
                // end sizes "12.50" at 20 dip; without a point the text is set plain.
                if (content.indexOf(".") != -1) {
                    SpannableString sp = new SpannableString(content);
                    sp.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(20, true), 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvDividendSum.get().setText(sp);

                } else {
                    mTvDividendSum.get().setText(content);
                }
                mLlSum.get().setVisibility(View.VISIBLE);
                break;
            // ERROR and NONE both hide the sum row; any other status leaves its visibility as it
            // was.
            case ERROR:
                mLlSum.get().setVisibility(View.GONE);
                break;
            case NONE:
                mLlSum.get().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                StartActivity.withdraw(this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list block after the base class has torn down.
        mCommonListBlock.get().onDestory();
    }

    /**
     * Row model for one dividend: the generic info is kept only when it is a Dividend, otherwise
     * info stays null and setViewData leaves the row untouched.
     */
    public static class DividendGeneralViewModel<T> extends AbstractGeneralViewModel {
        public DividendGeneralViewModel(int mViewType, boolean inEdit, int len, int index, T info) {
            super(mViewType, inEdit, len, index, info);
            if (info instanceof Dividend) {
                this.info = (Dividend) info;
            }
        }

        private Dividend info;
        private TextView mTitle;
        private TextView mCount;
        private View mDivider;

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> modelList) {
            if (info != null) {
                mTitle = (TextView) mView.findViewById(R.id.tv_title);
                mCount = (TextView) mView.findViewById(R.id.tv_count);
                mDivider = mView.findViewById(R.id.tv_divider);
                // Made visible on every bind so that only the last-row rule below can hide it.
                mDivider.setVisibility(View.VISIBLE);
                mTitle.setText(info.getMonth());
                String count = info.getAccount();
                // Only a plain decimal number gets the "¥ " prefix and orange colour: "300"
                // becomes "¥ 300" without spans, "12.5" gets 13 dip and 16 dip spans, and text
                // such as "abc" is shown raw in gray66.
                if (count.matches("^\\d+(\\.\\d+)?$")) {
                    count = "¥ " + info.getAccount();
                    if (count.indexOf(".") != -1) {
                        SpannableString sp = new SpannableString(count);
                        sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new AbsoluteSizeSpan(16, true), 2, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCount.setText(sp);
                    } else {
                        mCount.setText(count);
                    }
                    mCount.setTextColor(mView.getContext().getResources().getColor(R.color.orange));
                } else {
                    mCount.setText(count);
                    mCount.setTextColor(mView.getContext().getResources().getColor(R.color.gray66));
                }
                // isEnd and isBegin come from the base model; the divider is hidden on the last
                // row, but a single row that is both first and last keeps it.
                if (isEnd && !isBegin) {
                    mDivider.setVisibility(View.GONE);
                }
            }
        }

    }
}
